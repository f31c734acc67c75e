package com.selritra.mgassistant.home;

import com.selritra.service.model.AppInfo;

/**
 * One row of the game search list: the game it shows.
 */
public class GameListItem {

	public AppInfo game;
}
