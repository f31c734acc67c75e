/*
 * Pairs a game with whether the user has checked it.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.service.model.AppInfo2;

public class CheckableGame {
	public AppInfo2 game;
	public boolean checked;
}
