/*
 * Maps emoji names to drawable resource ids and exposes them by index, with the index order taken
 * from a string array resource rather than from the map. The names array is loaded on first use
 * through the application object and then shared by all lookups. getEmoji pairs a name with its id
 * for the grid and click code.
 */
package com.selritra.mgassistant.ui.emoji;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.ui.EmojiItem;

import java.util.HashMap;

public class EmojiTable {
	/**
	 * A HashMap has no fixed order, so indexed lookups go through the name array instead of this
	 * map's order.
	 */
	public static HashMap emojiMap = new HashMap();

	static String[] emojiNames;
	static {
		emojiMap.put("嘻哈", 2130837790);
		emojiMap.put("龇牙", 2130837798);
		emojiMap.put("受伤", 2130837783);
		emojiMap.put("大笑", 2130837748);
		emojiMap.put("开心", 2130837761);
		emojiMap.put("笑汗", 2130837792);
		emojiMap.put("讥笑", 2130837758);
		emojiMap.put("天使", 2130837785);
		emojiMap.put("恶魔", 2130837750);
		emojiMap.put("挑逗", 2130837786);
		emojiMap.put("可爱", 2130837762);
		emojiMap.put("微笑", 2130837789);
		emojiMap.put("满意", 2130837770);
		emojiMap.put("色心", 2130837777);
		emojiMap.put("得意", 2130837749);
		emojiMap.put("阴险", 2130837795);
		emojiMap.put("平静", 2130837773);
		emojiMap.put("淡定", 2130837747);
		emojiMap.put("斜视", 2130837794);
		emojiMap.put("尴尬", 2130837753);
		emojiMap.put("失望", 2130837782);
		emojiMap.put("傲慢", 2130837745);
		emojiMap.put("撇嘴", 2130837774);
		emojiMap.put("喜欢", 2130837793);
		emojiMap.put("飞吻", 2130837752);
		emojiMap.put("喜爱", 2130837791);
		emojiMap.put("亲嘴", 2130837776);
		emojiMap.put("快乐", 2130837765);
		emojiMap.put("调皮", 2130837787);
		emojiMap.put("吐舌", 2130837788);
		emojiMap.put("失落", 2130837781);
		emojiMap.put("伤心", 2130837778);
		emojiMap.put("发怒", 2130837751);
		emojiMap.put("生气", 2130837780);
		emojiMap.put("纠结", 2130837757);
		emojiMap.put("喷气", 2130837772);
		emojiMap.put("汗呐", 2130837754);
		emojiMap.put("张嘴", 2130837797);
		emojiMap.put("意外", 2130837796);
		emojiMap.put("恐怖", 2130837763);
		emojiMap.put("大哭", 2130837746);
		emojiMap.put("生病", 2130837779);
		emojiMap.put("难过", 2130837771);
		emojiMap.put("挤笑", 2130837759);
		emojiMap.put("流泪", 2130837769);
		emojiMap.put("惊讶", 2130837756);
		emojiMap.put("期待", 2130837775);
		emojiMap.put("冷汗", 2130837766);
		emojiMap.put("惊悚", 2130837755);
		emojiMap.put("拒绝", 2130837760);
		emojiMap.put("脸红", 2130837768);
		emojiMap.put("睡觉", 2130837784);
		emojiMap.put("冷静", 2130837767);
		emojiMap.put("口罩", 2130837764);
	}

	public static int getEmojiCount() {
		return emojiMap.size();
	}

	public static int getResourceId(int index) {
		String[] names = loadEmojiNames();
		// The index must be below the name array's length. A name absent from the map makes the
		// Integer unboxing throw NullPointerException.
		return ((Integer) emojiMap.get(names[index])).intValue();
	}

	public static int getResourceIdByName(String name) {
		return ((Integer) emojiMap.get(name)).intValue();
	}

	public static EmojiItem getEmoji(int index) {
		EmojiItem emoji = new EmojiItem();
		emoji.emojiName = loadEmojiNames()[index];
		emoji.imageResId = getResourceId(index);
		return emoji;
	}

	private static String[] loadEmojiNames() {
		// Loaded lazily, so AppBootstrap.application must already be set when the first lookup
		// runs.
		if (emojiNames == null) {
			emojiNames = AppBootstrap.application.getResources().getStringArray(2131034120);
		}
		return emojiNames;
	}

}
