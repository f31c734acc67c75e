/*
 * Declares one int constant per drawable name, 303 in all, with values running consecutively from
 * 2130837504 to 2130837806 in the same lexicographic order as the names. The class computes
 * nothing; it only supplies fixed numbers that other code can name instead of writing literals.
 * Each field is a static final int with a constant initializer, so Java copies the value into
 * every class that reads it, and a caller compiled earlier keeps the old number until it is
 * recompiled. Every value is distinct, so any of these names can sit together as case labels in
 * one switch.
 */
package com.selritra.mgassistant;

/**
 * Final, so no subclass can add to this set of constants.
 */
public final class DrawableIds {
  /**
   * First and lowest value. Each later field is exactly one more than the field above it, so a
   * name's value is 2130837504 plus its zero-based position in this list; for example, bg_dialog
   * at position 12 gives 2130837516.
   */
  public static final int arrow_green = 2130837504;
  public static final int bg_add_game_selector = 2130837505;
  public static final int bg_btn_black_transparent = 2130837506;
  public static final int bg_btn_green_big = 2130837507;
  public static final int bg_button_cancel = 2130837508;
  public static final int bg_button_white = 2130837509;
  public static final int bg_cancel = 2130837510;
  public static final int bg_cancel_p = 2130837511;
  public static final int bg_chat_photo_btn = 2130837512;
  /**
   * The _normal and _normal_pressed pair sit on adjacent values, and the pressed form is one
   * higher because it sorts after its own prefix.
   */
  public static final int bg_chat_photo_normal = 2130837513;
  public static final int bg_chat_photo_normal_pressed = 2130837514;
  public static final int bg_coin_diamond = 2130837515;
  public static final int bg_dialog = 2130837516;
  public static final int bg_dialog_btns_white = 2130837517;
  public static final int bg_green = 2130837518;
  public static final int bg_green_btn = 2130837519;
  public static final int bg_green_login = 2130837520;
  public static final int bg_green_p = 2130837521;
  public static final int bg_img = 2130837522;
  public static final int bg_img_left = 2130837523;
  public static final int bg_img_left_white = 2130837524;
  public static final int bg_img_white = 2130837525;
  public static final int bg_input_register = 2130837526;
  public static final int bg_mf_dialog = 2130837527;
  public static final int bg_rect_stroke = 2130837528;
  public static final int bg_register = 2130837529;
  public static final int bg_register_btn = 2130837530;
  public static final int bg_register_email = 2130837531;
  public static final int bg_register_p = 2130837532;
  public static final int bg_register_phone = 2130837533;
  public static final int bg_take_photo = 2130837534;
  public static final int bg_toast = 2130837535;
  public static final int bg_white = 2130837536;
  public static final int bg_white_p = 2130837537;
  public static final int btn_display_pwd = 2130837538;
  public static final int btn_friends_add = 2130837539;
  public static final int btn_login_selector = 2130837540;
  public static final int btn_phone_register_shape = 2130837541;
  public static final int btn_register_selector = 2130837542;
  public static final int btn_switch_selector = 2130837543;
  public static final int button_gray_bg_selector = 2130837544;
  public static final int button_green_bg_selector = 2130837545;
  public static final int button_orange_bg_selector = 2130837546;
  /**
   * The left and right balloon sets each hold six names with the same suffixes in the same order
   * (bg, image_bg, image_normal, image_pressed, normal, pressed). A right-hand value is therefore
   * its left-hand counterpart plus 6; for example, chat_balloon_left_normal 2130837551 maps to
   * chat_balloon_right_normal 2130837557.
   */
  public static final int chat_balloon_left_bg = 2130837547;
  public static final int chat_balloon_left_image_bg = 2130837548;
  public static final int chat_balloon_left_image_normal = 2130837549;
  public static final int chat_balloon_left_image_pressed = 2130837550;
  public static final int chat_balloon_left_normal = 2130837551;
  public static final int chat_balloon_left_pressed = 2130837552;
  public static final int chat_balloon_right_bg = 2130837553;
  public static final int chat_balloon_right_image_bg = 2130837554;
  public static final int chat_balloon_right_image_normal = 2130837555;
  public static final int chat_balloon_right_image_pressed = 2130837556;
  public static final int chat_balloon_right_normal = 2130837557;
  public static final int chat_balloon_right_pressed = 2130837558;
  public static final int chat_bottom_face_btn_bg = 2130837559;
  public static final int chat_bottom_face_click = 2130837560;
  public static final int chat_bottom_face_nor = 2130837561;
  public static final int chat_bottom_keyboard_btn_bg = 2130837562;
  public static final int chat_bottom_more_btn_bg = 2130837563;
  public static final int chat_bottom_voice_btn_bg = 2130837564;
  public static final int chat_carema = 2130837565;
  public static final int chat_face_bg = 2130837566;
  public static final int chat_gallery = 2130837567;
  public static final int chat_griditem_sel = 2130837568;
  public static final int chat_image_default_round = 2130837569;
  public static final int chat_image_fail_round = 2130837570;
  public static final int chat_input_bar_bg_active = 2130837571;
  public static final int chat_input_bar_bg_normal = 2130837572;
  public static final int chat_input_bg_selector = 2130837573;
  public static final int chat_input_bg_shape = 2130837574;
  public static final int chat_input_voice_icon_nor = 2130837575;
  public static final int chat_input_voice_icon_pressed = 2130837576;
  public static final int chat_input_voice_icon_selector = 2130837577;
  public static final int chat_keyboard_nor = 2130837578;
  public static final int chat_keyboard_pressed = 2130837579;
  public static final int chat_more_nor = 2130837580;
  public static final int chat_more_pressed = 2130837581;
  public static final int chat_net_error = 2130837582;
  public static final int chat_record_btn_bg_nor_shape = 2130837583;
  public static final int chat_record_btn_bg_pressed_shape = 2130837584;
  public static final int chat_record_cancle = 2130837585;
  /**
   * chat_record_num_2 to chat_record_num_5 are four consecutive values, so digit n in 2..5 is
   * chat_record_num_2 + (n - 2). There is no _1 entry, so n = 1 lands on chat_record_cancle
   * instead.
   */
  public static final int chat_record_num_2 = 2130837586;
  public static final int chat_record_num_3 = 2130837587;
  public static final int chat_record_num_4 = 2130837588;
  public static final int chat_record_num_5 = 2130837589;
  public static final int chat_record_short_time = 2130837590;
  public static final int chat_time_block = 2130837591;
  public static final int chat_tool_mask = 2130837592;
  public static final int chat_voicd_dialog_bg_shape = 2130837593;
  /**
   * The l and r voice-action frames each run 1..3 back to back, so left frame k is
   * chat_voice_action_l_1 + (k - 1), and adding 3 gives the matching right frame; for example, l_2
   * 2130837595 plus 3 is r_2 2130837598.
   */
  public static final int chat_voice_action_l_1 = 2130837594;
  public static final int chat_voice_action_l_2 = 2130837595;
  public static final int chat_voice_action_l_3 = 2130837596;
  public static final int chat_voice_action_r_1 = 2130837597;
  public static final int chat_voice_action_r_2 = 2130837598;
  public static final int chat_voice_action_r_3 = 2130837599;
  public static final int chat_voice_btn_bg = 2130837600;
  public static final int chat_voice_dialog_bg_shape = 2130837601;
  public static final int chat_voice_nor = 2130837602;
  public static final int chat_voice_pressed = 2130837603;
  public static final int dialog_button_bg_selectors = 2130837604;
  /**
   * emoji_000 through emoji_039 are forty consecutive values. The zero-padded suffixes keep
   * lexicographic order equal to numeric order, so emoji_000 + i is emoji i for i from 0 to 39;
   * for example, i = 7 gives 2130837612, which is emoji_007.
   */
  public static final int emoji_000 = 2130837605;
  public static final int emoji_001 = 2130837606;
  public static final int emoji_002 = 2130837607;
  public static final int emoji_003 = 2130837608;
  public static final int emoji_004 = 2130837609;
  public static final int emoji_005 = 2130837610;
  public static final int emoji_006 = 2130837611;
  public static final int emoji_007 = 2130837612;
  public static final int emoji_008 = 2130837613;
  public static final int emoji_009 = 2130837614;
  public static final int emoji_010 = 2130837615;
  public static final int emoji_011 = 2130837616;
  public static final int emoji_012 = 2130837617;
  public static final int emoji_013 = 2130837618;
  public static final int emoji_014 = 2130837619;
  public static final int emoji_015 = 2130837620;
  public static final int emoji_016 = 2130837621;
  public static final int emoji_017 = 2130837622;
  public static final int emoji_018 = 2130837623;
  public static final int emoji_019 = 2130837624;
  public static final int emoji_020 = 2130837625;
  public static final int emoji_021 = 2130837626;
  public static final int emoji_022 = 2130837627;
  public static final int emoji_023 = 2130837628;
  public static final int emoji_024 = 2130837629;
  public static final int emoji_025 = 2130837630;
  public static final int emoji_026 = 2130837631;
  public static final int emoji_027 = 2130837632;
  public static final int emoji_028 = 2130837633;
  public static final int emoji_029 = 2130837634;
  public static final int emoji_030 = 2130837635;
  public static final int emoji_031 = 2130837636;
  public static final int emoji_032 = 2130837637;
  public static final int emoji_033 = 2130837638;
  public static final int emoji_034 = 2130837639;
  public static final int emoji_035 = 2130837640;
  public static final int emoji_036 = 2130837641;
  public static final int emoji_037 = 2130837642;
  public static final int emoji_038 = 2130837643;
  /**
   * Last of the emoji run. emoji_000 + 40 already lands on float_add_speed_popup_bg, so any index
   * above 39 falls outside the emoji set.
   */
  public static final int emoji_039 = 2130837644;
  public static final int float_add_speed_popup_bg = 2130837645;
  public static final int float_content_white_bg = 2130837646;
  public static final int float_face_bg = 2130837647;
  public static final int float_input_bg = 2130837648;
  public static final int float_search_bg = 2130837649;
  public static final int float_shadow_shape = 2130837650;
  public static final int float_shortcut_me_voice_bg = 2130837651;
  public static final int float_text_selector = 2130837652;
  public static final int float_voice_selector = 2130837653;
  public static final int game_option_chat_bg = 2130837654;
  public static final int game_option_forum_bg = 2130837655;
  public static final int game_option_giftpackage_bg = 2130837656;
  public static final int game_option_raiders_bg = 2130837657;
  public static final int game_option_tool_bg = 2130837658;
  /**
   * The black and white search menu backgrounds are adjacent, with white one above black.
   */
  public static final int game_search_menu_black_bg = 2130837659;
  public static final int game_search_menu_white_bg = 2130837660;
  public static final int ic_activity = 2130837661;
  public static final int ic_add_speed = 2130837662;
  public static final int ic_add_white = 2130837663;
  public static final int ic_arrow_black = 2130837664;
  public static final int ic_arrow_black_up = 2130837665;
  public static final int ic_arrow_green = 2130837666;
  public static final int ic_arrow_white = 2130837667;
  public static final int ic_chat_popup_bg = 2130837668;
  public static final int ic_close = 2130837669;
  public static final int ic_data_null = 2130837670;
  public static final int ic_default_game_icon = 2130837671;
  public static final int ic_defualt_avatar = 2130837672;
  public static final int ic_download = 2130837673;
  public static final int ic_download_continue = 2130837674;
  public static final int ic_download_pause = 2130837675;
  public static final int ic_float_add = 2130837676;
  public static final int ic_float_gray_back = 2130837677;
  public static final int ic_float_green_back = 2130837678;
  public static final int ic_float_group_icon = 2130837679;
  public static final int ic_float_logo_bg = 2130837680;
  public static final int ic_float_logo_big = 2130837681;
  public static final int ic_float_logo_big_alpha = 2130837682;
  /**
   * Each float option appears as a _nor and _sel pair, with _sel exactly one above _nor. The six
   * pairs (chat, forum, gift_package, raiders, tools, user) are contiguous, so zero-based pair p
   * starts at ic_float_options_chat_nor + 2p; for example, p = 3 gives 2130837689, which is
   * ic_float_options_raiders_nor.
   */
  public static final int ic_float_options_chat_nor = 2130837683;
  public static final int ic_float_options_chat_sel = 2130837684;
  public static final int ic_float_options_forum_nor = 2130837685;
  public static final int ic_float_options_forum_sel = 2130837686;
  public static final int ic_float_options_gift_package_nor = 2130837687;
  public static final int ic_float_options_gift_package_sel = 2130837688;
  public static final int ic_float_options_raiders_nor = 2130837689;
  public static final int ic_float_options_raiders_sel = 2130837690;
  public static final int ic_float_options_tools_nor = 2130837691;
  public static final int ic_float_options_tools_sel = 2130837692;
  public static final int ic_float_options_user_nor = 2130837693;
  public static final int ic_float_options_user_sel = 2130837694;
  public static final int ic_float_orange_arrow = 2130837695;
  /**
   * The left, plain and right push popup backgrounds follow in that order, so the plain variant
   * sits one above the left one and one below the right one.
   */
  public static final int ic_float_push_l_pop_bg = 2130837696;
  public static final int ic_float_push_pop_bg = 2130837697;
  public static final int ic_float_push_r_pop_bg = 2130837698;
  public static final int ic_float_right_arrow = 2130837699;
  public static final int ic_float_shortcut_chat = 2130837700;
  public static final int ic_float_text_green = 2130837701;
  public static final int ic_float_text_white = 2130837702;
  public static final int ic_float_voice_green = 2130837703;
  public static final int ic_float_voice_white = 2130837704;
  public static final int ic_float_white_arrow = 2130837705;
  public static final int ic_float_white_bg = 2130837706;
  public static final int ic_go = 2130837707;
  /**
   * The guide images 01 to 03 are consecutive, so zero-based page k is ic_guide_01 + k for k in
   * 0..2.
   */
  public static final int ic_guide_01 = 2130837708;
  public static final int ic_guide_02 = 2130837709;
  public static final int ic_guide_03 = 2130837710;
  public static final int ic_launcher = 2130837711;
  public static final int ic_logo_about = 2130837712;
  public static final int ic_logo_small = 2130837713;
  public static final int ic_main_tab_bg = 2130837714;
  /**
   * Here the selected form comes before the unselected one because selected sorts first, so
   * unselected is selected + 1. The four tabs (game, gift_package, raiders, user) start at
   * 2130837715 and step by 2.
   */
  public static final int ic_main_tab_game_selected = 2130837715;
  public static final int ic_main_tab_game_unselected = 2130837716;
  public static final int ic_main_tab_gift_package_selected = 2130837717;
  public static final int ic_main_tab_gift_package_unselected = 2130837718;
  public static final int ic_main_tab_raiders_selected = 2130837719;
  public static final int ic_main_tab_raiders_unselected = 2130837720;
  public static final int ic_main_tab_user_selected = 2130837721;
  public static final int ic_main_tab_user_unselected = 2130837722;
  public static final int ic_members = 2130837723;
  public static final int ic_menu_add = 2130837724;
  public static final int ic_menu_dropdown_panel_bg = 2130837725;
  public static final int ic_menu_message = 2130837726;
  public static final int ic_menu_search = 2130837727;
  public static final int ic_new_friend = 2130837728;
  /**
   * The non-float option pairs cover only five options, with no user pair, and the last one is
   * named tool rather than tools. They start at 2130837729 and also keep _sel one above _nor.
   */
  public static final int ic_options_chat_nor = 2130837729;
  public static final int ic_options_chat_sel = 2130837730;
  public static final int ic_options_forum_nor = 2130837731;
  public static final int ic_options_forum_sel = 2130837732;
  public static final int ic_options_gift_package_nor = 2130837733;
  public static final int ic_options_gift_package_sel = 2130837734;
  public static final int ic_options_raiders_nor = 2130837735;
  public static final int ic_options_raiders_sel = 2130837736;
  public static final int ic_options_tool_nor = 2130837737;
  public static final int ic_options_tool_sel = 2130837738;
  public static final int ic_orange_popup_bg = 2130837739;
  /**
   * The three static progress bar colors are consecutive in the order gray, green, white. The
   * three _rotate entries from 2130837780 use the same order, so one offset of 0, 1 or 2 picks the
   * same color in both runs.
   */
  public static final int ic_progressbar_gray = 2130837740;
  public static final int ic_progressbar_green = 2130837741;
  public static final int ic_progressbar_white = 2130837742;
  public static final int ic_public_account = 2130837743;
  public static final int ic_right_arrow = 2130837744;
  public static final int ic_search_icon = 2130837745;
  public static final int ic_sign_v = 2130837746;
  public static final int ic_splash = 2130837747;
  public static final int icon_arrow_friend_info = 2130837748;
  public static final int icon_coin = 2130837749;
  public static final int icon_contact_person = 2130837750;
  public static final int icon_defualt_pwd = 2130837751;
  public static final int icon_delete = 2130837752;
  public static final int icon_dialog_close = 2130837753;
  public static final int icon_diamond = 2130837754;
  public static final int icon_edit_clean = 2130837755;
  public static final int icon_female = 2130837756;
  public static final int icon_game_not_selected = 2130837757;
  public static final int icon_game_selected = 2130837758;
  public static final int icon_left = 2130837759;
  public static final int icon_male = 2130837760;
  public static final int icon_not_display_pwd = 2130837761;
  public static final int icon_phone = 2130837762;
  public static final int icon_right = 2130837763;
  public static final int icon_search = 2130837764;
  public static final int icon_show_display_pwd = 2130837765;
  /**
   * off sorts before on, so the on state is off + 1.
   */
  public static final int icon_switch_off = 2130837766;
  public static final int icon_switch_on = 2130837767;
  public static final int icon_user = 2130837768;
  public static final int icon_xiaomi = 2130837769;
  public static final int icon_zoom_in = 2130837770;
  public static final int icon_zoom_out = 2130837771;
  public static final int indicator_search_guide = 2130837772;
  public static final int list_selector_bg = 2130837773;
  public static final int logout_bg_selector = 2130837774;
  public static final int main_tab_game_bg_selector = 2130837775;
  public static final int main_tab_gift_bg_selector = 2130837776;
  public static final int main_tab_me_bg_selector = 2130837777;
  public static final int main_tab_raiders_bg_selector = 2130837778;
  public static final int popup_toast_bg = 2130837779;
  public static final int progressbar_gray_rotate = 2130837780;
  public static final int progressbar_green_rotate = 2130837781;
  public static final int progressbar_white_rotate = 2130837782;
  /**
   * Lexicographic order puts record_volume_10 directly after record_volume_1, so the values do not
   * follow the numeric suffix. record_volume_1 + 1 is 2130837784, which is level 10, while level n
   * for n in 2..9 is record_volume_1 + n; for example, level 2 is 2130837785.
   */
  public static final int record_volume_1 = 2130837783;
  public static final int record_volume_10 = 2130837784;
  public static final int record_volume_2 = 2130837785;
  public static final int record_volume_3 = 2130837786;
  public static final int record_volume_4 = 2130837787;
  public static final int record_volume_5 = 2130837788;
  public static final int record_volume_6 = 2130837789;
  public static final int record_volume_7 = 2130837790;
  public static final int record_volume_8 = 2130837791;
  public static final int record_volume_9 = 2130837792;
  public static final int search_bg_selector = 2130837793;
  public static final int search_edit_background = 2130837794;
  /**
   * The three me frames are consecutive, so frame k in 1..3 is shortcut_chat_voice_action_me_1 +
   * (k - 1).
   */
  public static final int shortcut_chat_voice_action_me_1 = 2130837795;
  public static final int shortcut_chat_voice_action_me_2 = 2130837796;
  public static final int shortcut_chat_voice_action_me_3 = 2130837797;
  public static final int tip_round_red_bg = 2130837798;
  public static final int tip_round_red_bg_shape = 2130837799;
  public static final int title_back = 2130837800;
  public static final int titlebar_actionbutton_bg_selector = 2130837801;
  public static final int titlebar_actionbutton_selected_shape = 2130837802;
  public static final int welfare_answer_item_bg_nor_shape = 2130837803;
  public static final int welfare_answer_item_bg_sel_shape = 2130837804;
  public static final int welfare_dialog_white_bg = 2130837805;
  /**
   * Last and highest value, 302 above arrow_green. A number outside 2130837504..2130837806 matches
   * none of these names.
   */
  public static final int xiaomi = 2130837806;
}
