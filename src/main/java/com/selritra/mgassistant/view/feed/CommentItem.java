/*
 * Holds one comment row's data and the view type that CommentAdapter uses to pick its layout.
 */
package com.selritra.mgassistant.view.feed;

public class CommentItem {
    public Object data;
    public int type = 0;

}
