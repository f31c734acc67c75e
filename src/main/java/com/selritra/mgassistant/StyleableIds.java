/*
 * Holds int arrays of attribute ids for eight groups, plus index constants named Group_attr whose
 * value is that attribute's position in the matching array. The two work as a pair:
 * Group[Group_attr] is the id of the named attribute. Index fields are listed alphabetically, not
 * by position, so their values look shuffled.
 */
package com.selritra.mgassistant;

public final class StyleableIds {
  /**
   * Each group's indices cover 0 to its array length minus one with no gaps or repeats. For
   * example, the nine CirclePageIndicator indices use 0..8, and CirclePageIndicator_strokeWidth =
   * 3 selects the fourth element, 2130771994.
   */
  public static final int CirclePageIndicator_android_background = 1;
  public static final int CirclePageIndicator_android_orientation = 0;
  public static final int CirclePageIndicator_centered = 2;
  public static final int CirclePageIndicator_fillColor = 4;
  public static final int CirclePageIndicator_pageColor = 5;
  public static final int CirclePageIndicator_radius = 6;
  public static final int CirclePageIndicator_snap = 7;
  public static final int CirclePageIndicator_strokeColor = 8;
  public static final int CirclePageIndicator_strokeWidth = 3;
  public static final int RoundProgressBar_max = 5;
  public static final int RoundProgressBar_roundColor = 0;
  public static final int RoundProgressBar_roundProgressColor = 1;
  public static final int RoundProgressBar_roundWidth = 2;
  public static final int RoundProgressBar_style = 7;
  public static final int RoundProgressBar_textColor = 3;
  public static final int RoundProgressBar_textIsDisplayable = 6;
  public static final int RoundProgressBar_textSize = 4;
  public static final int RoundedImageView_android_scaleType = 0;
  public static final int RoundedImageView_border_color = 3;
  public static final int RoundedImageView_border_width = 2;
  public static final int RoundedImageView_corner_radius = 1;
  public static final int RoundedImageView_mutate_background = 4;
  public static final int RoundedImageView_oval = 5;
  public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 1;
  public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0;
  public static final int image_minHeight = 0;
  public static final int indicator_indicator_drawable = 0;
  public static final int indicator_indicator_margin = 1;
  public static final int pull_to_refresh_list_head_height = 0;
  public static final int tab_button_background = 4;
  public static final int tab_button_drawableBottom = 3;
  public static final int tab_button_drawableTop = 2;
  public static final int tab_button_tabtext = 0;
  public static final int tab_button_txtSize = 1;
  /**
   * Unlike the index ints, these arrays are not compile-time constants, so callers read them at
   * run time. Their element order must stay matched to the index values above.
   */
  public static final int[] CirclePageIndicator = new int[] { android.R.attr.orientation, android.R.attr.background, 2130771992, 2130771994, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000 };
  public static final int[] RoundProgressBar = new int[] { 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984 };
  /**
   * The first element is written as the literal 16843037 rather than through android.R.attr, and
   * RoundedImageView_android_scaleType = 0 points at it.
   */
  public static final int[] RoundedImageView = new int[] { 16843037, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989 };
  public static final int[] ViewPagerIndicator = new int[] { 2130771990, 2130771991 };
  public static final int[] image = new int[] { 2130771973 };
  public static final int[] indicator = new int[] { 2130771974, 2130771975 };
  public static final int[] pull_to_refresh_list = new int[] { 2130771976 };
  public static final int[] tab_button = new int[] { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972 };
}
