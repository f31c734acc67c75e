package com.selritra.mgassistant.activity;

/**
 * A share request handed to ShareActivity: the target (0 in-app chat, 1 QQ, 2 WeChat, 3 WeChat
 * Moments, 4 Qzone), a title and what to share.
 */
class PendingShare {
	final int type;
	final String title;
	final Object content;

	PendingShare(int type, String title, Object content) {
		this.type = type;
		this.title = title;
		this.content = content;
	}
}
