package com.selritra.log;

/**
 * Other name of AppLog used by the video player.
 */
public class Analytics extends AppLog {
}
