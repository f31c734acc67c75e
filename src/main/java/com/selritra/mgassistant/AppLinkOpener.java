package com.selritra.mgassistant;

import android.content.Context;

import com.selritra.service.model.ArticleData;
import com.selritra.service.model.Coupon;
import com.selritra.service.model.GiftData;
import com.selritra.service.model.UserInfo2;
import com.selritra.service.model.VideoInfo;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;

import org.lorralix.view.manager.ViewStackManager;

/**
 * Opens pages for views and cells that only know their host as a ViewStackManager (an activity
 * of the page stack, com.selritra.mgassistant.BaseActivity), through the app's ViewLauncher.
 */
public class AppLinkOpener {

	/** Opens the login screen; the pages to open after it are not kept. */
	public static void openLogin(ViewStackManager host, ViewParam... pendingPages) {
		ViewLauncher.openLogin((Context) host);
	}

	/** What a page of a user who is not logged in opens: the login screen. */
	public static void open(ViewStackManager host, ViewParam... pendingPages) {
		openLogin(host, pendingPages);
	}

	/** Opens the article's page in the web page view, under its title. */
	public static void openArticle(ViewStackManager host, ArticleData article) {
		if (article != null) {
			ViewLauncher.openNotice((Context) host, article.title, article.url);
		}
	}

	/** Opens the user's own info page (a swipe past the first page of a pager that shows it). */
	public static void openUserView(ViewStackManager host) {
		ViewLauncher.openDefaultView((Context) host);
	}

	/** Plays the video in the video player. */
	public static void openVideo(ViewStackManager host, VideoInfo video) {
		ViewLauncher.openVideo((Context) host, video);
	}

	/**
	 * Opens the gift's detail page (mode and p as ViewLauncher.openGiftView takes them); the page
	 * loads the rest of the gift by its id.
	 */
	public static void openGift(ViewStackManager host, GiftData gift, int p, int mode) {
		if (gift != null) {
			Coupon coupon = new Coupon();
			coupon.couponId = gift.id;
			coupon.name = gift.name;
			coupon.icon = gift.iconUrl;
			ViewLauncher.openGiftView((Context) host, coupon, p, mode);
		}
	}

	/** Opens the user's page. */
	public static void openUserInfo(ViewStackManager host, UserInfo2 user) {
		ViewLauncher.openPersonal((Context) host, user);
	}
}
