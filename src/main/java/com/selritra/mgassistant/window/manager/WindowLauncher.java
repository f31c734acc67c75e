/*
 * Static helpers wrap a model object, plus a title or type string, in a ViewParam and ask a
 * ViewManager to open the matching view class. All but openTaggedView first check their arguments
 * and open nothing if a check fails.
 */
package com.selritra.mgassistant.window.manager;

import com.selritra.mgassistant.ui.comment.FeedPostView2;
import com.selritra.mgassistant.ui.comment.FloatFeedInfoView;
import com.selritra.mgassistant.ui.comment.FloatReplyListView;
import com.selritra.mgassistant.ui.chat.FloatUserInfoView;
import com.selritra.mgassistant.ui.chat.ForumView;
import com.selritra.mgassistant.ui.gift.GiftBagInfoView;
import com.selritra.service.model.Coupon;
import com.selritra.service.model.GuildInfo2;
import com.selritra.service.model.PostInfo;
import com.selritra.service.model.TopicInfo;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.HtmlEntities;

public class WindowLauncher {

	/**
	 * 打开视图
	 * 
	 * @param uiManager
	 *            ViewManager
	 * @param userInfo2
	 *            UserInfo2
	 */
	public static void openItemView(ViewManager uiManager, UserInfo2 userInfo2) {
		// Only the user info is checked here, so uiManager must be non-null.
		if (userInfo2 != null) {
			ViewParam param = new ViewParam();
			param.data = userInfo2;
			uiManager.open(FloatUserInfoView.class,param);
		}
	}

	public static void openEntryView(ViewManager uiManager, Coupon coupon) {
		if (uiManager != null && coupon != null) {
			ViewParam param = new ViewParam();
			param.title = coupon.name;
			param.data = coupon;
			uiManager.open(GiftBagInfoView.class, param);
		}
	}

	public static void openTextView(ViewManager uiManager, String title, String entry) {
		// Nothing opens when HtmlEntities.isEmptyOrNull reports the entry as empty.
		if (uiManager != null && !HtmlEntities.isEmptyOrNull(entry)) {
			ViewParam param = new ViewParam();
			param.title = title;
			param.data = entry;
			uiManager.open(ForumView.class, param);
		}
	}

	public static void openNamedView(ViewManager uiManager, TopicInfo topicInfo, String title) {
		if (uiManager != null && topicInfo != null){
			ViewParam param = new ViewParam();
			// The title argument goes into param.type; param.title is not set here.
			param.type = title;
			param.data = topicInfo;
			uiManager.open(FloatFeedInfoView.class, param);
		}
	}

	public static void openRecordView(ViewManager uiManager, GuildInfo2 guildInfo) {
		if (uiManager != null && guildInfo != null) {
			ViewParam param = new ViewParam();
			param.data = guildInfo;
			uiManager.open(FeedPostView2.class, param);
		}
	}

	public static void openTaggedView(ViewManager uiManager, PostInfo postInfo, String name) {
		// No checks happen here: uiManager must be non-null, and a null postInfo or name passes
		// straight through to the view.
		ViewParam param = new ViewParam();
		param.data = postInfo;
		param.title = name;
		uiManager.open(FloatReplyListView.class, param);
	}
}
