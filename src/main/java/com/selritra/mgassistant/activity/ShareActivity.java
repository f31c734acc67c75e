/*
 * Opens a share flow and hands the content to one share target. start() stores the request in a
 * static PendingShare and launches this activity. onCreate() then reads that request, turns the
 * content into a FeedItem, takes the share type from a ShareMeta if the content is one, and calls
 * dispatchShare(). Targets 1 to 4 log an analytics event, pass the content to the WeChat or QQ
 * manager, clear the pending request and finish at once. Target 0 shows a chat-picker dialog
 * instead and leaves the activity open.
 */
package com.selritra.mgassistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.ui.dialog.ChoseChatDialog;
import com.selritra.mgassistant.wxapi.WeChatManager;
import com.selritra.service.logic.QqManager;
import com.selritra.service.model.FeedItem;
import com.selritra.service.model.ShareMeta;

import org.lorralix.view.manager.BaseActivity;

public class ShareActivity extends BaseActivity {

	/**
	 * Set to the most recently created instance in onCreate; onDestroy does not reset it.
	 */
	public static ShareActivity instance = null;

	/**
	 * Static hand-off from start() to onCreate(): the Intent carries no share data, so the next
	 * instance created reads this field.
	 */
	private static PendingShare pendingShare;
	private int shareType = ShareMeta.DEFAULT_TYPE;
	private FeedItem shareContent;

	/**
	 * 启动目标 Activity
	 * 
	 * @param context
	 *            context
	 * @param type
	 *            分享目标类型
	 * @param content
	 *            需要立即执行的分享内容,可选
	 */
	public static void start(Context context, int type, String title, Object content) {
		try {
			Intent intent = new Intent(context, ShareActivity.class);
			// Starting an activity from a Context that is not an Activity requires
			// FLAG_ACTIVITY_NEW_TASK. Any exception from the launch is caught and printed rather
			// than thrown.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Assigned before startActivity so the field is already set when the new instance's
			// onCreate runs.
			pendingShare = new PendingShare(type, title, content);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		// With no pending request or no content, the request is cleared, nothing is shared and the
		// activity stays open.
		if (pendingShare != null && pendingShare.content != null) {
			if (pendingShare.content instanceof FeedItem) {
				shareContent = (FeedItem) pendingShare.content;
			} else {
				shareContent = FeedItem.fromObject(pendingShare.content);
			}
			// Only ShareMeta content overrides the default shareType. Any other content keeps
			// ShareMeta.DEFAULT_TYPE.
			if (pendingShare.content instanceof ShareMeta) {
				shareType = ((ShareMeta) pendingShare.content).type;
			}
			dispatchShare(pendingShare.type, shareContent, shareType);
		} else {
			pendingShare = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean canGoBack() {
		if (super.canGoBack()) {
			// When the base class allows going back, this activity closes itself and reports the
			// back press as handled.
			finish();
			return true;
		} else {
			return false;
		}
	}

	private void dispatchShare(int orignType, final FeedItem content, final int shareType) {

		// 0: JiaJia, 1: QQ, 2: 微信, 3: 微信朋友圈, 4: QQ空间
		switch (orignType) {
		case 3:
			Logger.logEvent(AnalyticsEvent.ShareToFriends, shareContent.id + "");
			// The WeChat cases 3 and 2 differ only in the last argument passed to shareToWeChat.
			WeChatManager.getInstance().shareToWeChat(content, 1, 1);
			pendingShare = null;
			finish();
			break;
		case 2:
			Logger.logEvent(AnalyticsEvent.ShareToWeixin, shareContent.id + "");
			WeChatManager.getInstance().shareToWeChat(content, 1, 0);
			pendingShare = null;
			finish();
			break;
		case 4:
			Logger.logEvent(AnalyticsEvent.ShareToQZone, shareContent.id + "");
			QqManager.getInstance().shareToQzone2(this, content);
			pendingShare = null;
			finish();
			break;
		case 1:
			Logger.logEvent(AnalyticsEvent.ShareToQQ, shareContent.id + "");
			QqManager.getInstance().shareToQq(this, content);
			pendingShare = null;
			finish();
			break;
		// Unlike the other targets, this case neither clears pendingShare nor finishes. A
		// DismissListener holding this activity is attached after the dialog is shown.
		case 0:
			Logger.logEvent(AnalyticsEvent.ShareToJiaJia, shareContent.id + "");
			ChoseChatDialog dialog = new ChoseChatDialog(this, shareContent);
			dialog.show();
			dialog.setOnDismissListener(new DismissListener(this));
			break;
		default:
			break;
		}
	}

}
