/*
 * Field-only holder tying a message id and ChatMessage to text, state and flag.
 */
package com.selritra.mgassistant.chat.model;

public class ChatItem {

	public long messageId;

	public int type = 1;

	public String text = "";

	public String content = "";

	public ChatMessage chat;

	public int state;
	
	public int flag = 0;
}
