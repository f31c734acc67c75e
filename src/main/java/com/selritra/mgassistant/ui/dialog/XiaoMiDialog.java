package com.selritra.mgassistant.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

/**
 * MIUI keeps floating windows off for new apps. This prompt opens MIUI's permission editor for the
 * app (or the app's system details page where that editor is missing) and then enables and starts
 * the overlay service through XiaoMiEnableServiceTask.
 */
public class XiaoMiDialog extends TipDialog {

	public XiaoMiDialog(Context context) {
		super(context);
		setTitle("开启悬浮窗");
		setMessage("MIUI 默认关闭了悬浮窗权限，请在权限管理中打开“显示悬浮窗”，游戏中才能使用悬浮助手。");
		setFirstButton("取消", new DialogButtonListener() {
			@Override
			public void onButtonClick(View view, DMCommonDialog dialog) {
				dialog.dismiss();
			}
		});
		setSecondButton("去开启", new DialogButtonListener() {
			@Override
			public void onButtonClick(View view, DMCommonDialog dialog) {
				openPermissionEditor();
				new Handler().post(new XiaoMiEnableServiceTask(XiaoMiDialog.this));
				dialog.dismiss();
			}
		});
	}

	void openPermissionEditor() {
		Context context = getContext();
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intent.setClassName("com.miui.securitycenter",
				"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
		intent.putExtra("extra_pkgname", context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", context.getPackageName(), null));
			details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(details);
			} catch (ActivityNotFoundException ignored) {
			}
		}
	}
}
