package com.selritra.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.ui.emoji.EmojiTable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text with emoji ("[微笑]" shown as its picture) and tappable links.
 */
public class SpannableUtil {
	private static final Pattern EMOJI = Pattern.compile("\\[([^\\[\\]]{1,8})\\]");
	private static final Pattern URL = Pattern.compile(
			"(https?://|selritra://|www\\.)[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");

	/**
	 * Replaces each "[name]" of a known emoji by its picture, sized to about the text height.
	 */
	public static SpannableString toSpannable(Context context, String text) {
		SpannableString ss = new SpannableString(text == null ? "" : text);
		if (text == null)
			return ss;
		int size = DensityUtil.dipToPx(20, context);
		Matcher m = EMOJI.matcher(text);
		while (m.find()) {
			Object id = EmojiTable.emojiMap.get(m.group(1));
			if (id == null)
				continue;
			Drawable d = context.getResources().getDrawable(((Integer) id).intValue());
			if (d == null)
				continue;
			d.setBounds(0, 0, size, size);
			ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	public static SpannableString getSpannable(Context context, String text) {
		return toSpannable(context, text);
	}

	public static SpannableString parse(Context context, String text) {
		return toSpannable(context, text);
	}

	public static SpannableString buildSpannable(Context context, String text) {
		return toSpannable(context, text);
	}

	public static SpannableString buildSpannable(Context context, SpannableString text,
			LinkSpanListener listener) {
		return addLinks(context, text, listener);
	}

	/**
	 * Makes every url in the text tappable; a tap gives the url to the listener (no listener: the
	 * link is only marked).
	 */
	public static SpannableString addLinks(Context context, SpannableString text,
			final LinkSpanListener listener) {
		if (text == null)
			return null;
		Matcher m = URL.matcher(text.toString());
		while (m.find()) {
			final String url = m.group();
			text.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (listener != null)
						listener.onLinkClick(url);
				}
			}, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
	}

	/** A link that the app opens itself (its share pages). */
	public static boolean isAppLink(String url) {
		return UrlRouter.isShareUrl(url);
	}

	public static boolean isShareUrl(String url) {
		return UrlRouter.isShareUrl(url);
	}

	/**
	 * A page on the app's own domain (the domain of the share hosts), opened without asking.
	 */
	public static boolean isTrustedUrl(String url) {
		if (HtmlEntities.isEmptyOrNull(url))
			return false;
		String host = Uri.parse(url.startsWith("www.") ? "http://" + url : url).getHost();
		if (host == null)
			return false;
		return host.equals(domainOf(UrlRouter.shareHost)) || host.endsWith("." + domainOf(UrlRouter.shareHost))
				|| host.equals(domainOf(UrlRouter.shareHostTw)) || host.endsWith("." + domainOf(UrlRouter.shareHostTw));
	}

	public static boolean isSafeLink(String url) {
		return isTrustedUrl(url);
	}

	public static boolean isNoticeUrl(String url) {
		return isTrustedUrl(url);
	}

	/** "http://share.company.example" gives "company.example". */
	private static String domainOf(String base) {
		String host = Uri.parse(base).getHost();
		if (host == null)
			return "";
		String[] parts = host.split("\\.");
		if (parts.length <= 2)
			return host;
		return parts[parts.length - 2] + "." + parts[parts.length - 1];
	}
}
