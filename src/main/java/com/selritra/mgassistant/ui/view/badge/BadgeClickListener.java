package com.selritra.mgassistant.ui.view.badge;

import com.selritra.service.model.BadgeData;

/**
 * Hears a tap on the icon of an earned badge in a BadgeCell.
 */
public interface BadgeClickListener {
	void onBadgeIconClick(BadgeData badge, BadgeCell cell);
}
