/*
 * Holds one recommended entry: image URL, title and link, each empty by default.
 */
package com.selritra.mgassistant.ui.cell.feed;

/**
 * 推荐项
 */
public class RecommendItem {
    public String imageUrl = "";

    public String title = "";

    public String url = "";
}
