package com.selritra.service.model;

/**
 * A reply under a comment: who wrote it, when, and its text (with emoji codes and links).
 */
public class CommentReplyData {
	public String userName = "";
	/** Milliseconds since 1970. */
	public long time = 0;
	public String content = "";
}
