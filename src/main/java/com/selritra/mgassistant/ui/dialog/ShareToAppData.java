package com.selritra.mgassistant.ui.dialog;

import com.selritra.service.model.FeedItem;

/**
 * 分享到应用的数据
 */
public class ShareToAppData {
	/**
	 * 分享内容
	 */
	public String content;

	/**
	 * 分享信息
	 */
	public FeedItem shareInfo;
}
