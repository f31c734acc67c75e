/*
 * Session entity. SessionListCallback fills targetId, nickName, avatar and userType from a
 * message's sender.
 */
package com.selritra.mgassistant.chat.core.model;

/**
 * 类说明: 会话实体
 */
public class SessionInfo {

	public long targetId;
	public int state = 1;
	public int unreadCount;
	public ChatMessage lastMessage;
	public String nickName = "";
	public String avatar = "";
	public int userType = 0;
}
