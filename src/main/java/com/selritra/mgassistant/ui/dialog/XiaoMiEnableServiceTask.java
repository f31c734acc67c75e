/*
 * Enables the OverlaysService component through the package manager, without killing the app, and
 * then starts it, using the dialog's owner activity for both steps.
 */
package com.selritra.mgassistant.ui.dialog;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.selritra.mgassistant.window.OverlaysService;

class XiaoMiEnableServiceTask implements Runnable {
	/**
	 * 所属引导对话框
	 */
	private final XiaoMiDialog dialog;
	
	/**
	 * 启用并启动悬浮窗服务
	 */
	XiaoMiEnableServiceTask(XiaoMiDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		ComponentName componentName = new ComponentName(dialog.getOwnerActivity(), OverlaysService.class);
		// Enabling comes first because Android does not start a service whose component is
		// disabled.
		dialog.getOwnerActivity().getPackageManager().setComponentEnabledSetting(componentName,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		Intent service = new Intent();
		service.setClass(dialog.getOwnerActivity(), OverlaysService.class);
		dialog.getOwnerActivity().startService(service);
	}

}
