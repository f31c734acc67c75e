/*
 * Plain holder for one friend request row, filled from JSON by FriendApplyLoadHandler.
 */
package com.selritra.mgassistant.ui;

import com.selritra.service.model.UserInfo2;

public class FriendApplyItem {
    public UserInfo2 user;
    public String message;
    public long fromUid = 0;
    public int status;

}
