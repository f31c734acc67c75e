package com.selritra.service.model;

/**
 * One condition a user must meet to apply as moderator, and whether the user meets it.
 */
public class ModeratorCondition {
	private String content = "";
	private boolean completed = false;

	public String getContent() {
		return content;
	}

	public boolean isCompleted() {
		return completed;
	}
}
