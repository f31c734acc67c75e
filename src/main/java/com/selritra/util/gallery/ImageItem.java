package com.selritra.util.gallery;

/**
 * One entry of the photo picker grid: an image file (type 0) or the take-photo entry (type 1).
 */
public class ImageItem {
	private String path;
	/** Shown date of the file, already formatted. */
	private String date;
	private String group;
	private int type;
	private boolean selected;
	private boolean selectable = true;

	public ImageItem(String path, String date) {
		this.path = path;
		this.date = date;
	}

	public String getPath() {
		return path;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/** Image entries of a selectable picker carry the selection badge; the take-photo entry does not. */
	public boolean isBadgeVisible() {
		return type == 0 && selectable;
	}
}
