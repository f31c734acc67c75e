/*
 * Maps each layout resource name to the integer ID that Android calls such as
 * Activity.setContentView and LayoutInflater.inflate take, so code can name a layout by field
 * instead of by number. Every value packs three parts: the top byte 0x7f for the app package, the
 * next byte 0x03 for the layout type, and a 16-bit entry index in the low half. The class holds no
 * state and no methods, and callers only read its static final fields. The 309 entries run from
 * 0x0000 to 0x0134 with no gaps, one per field, in ASCII order of the names.
 */
package com.selritra.mgassistant;

/**
 * Final and made only of constant fields, so it is never subclassed or instantiated. As
 * compile-time constants, the values are copied into each class that reads them, so a changed
 * value reaches those callers only after they are recompiled.
 */
public final class R$layout {
    /**
     * Worked split: 0x7f030000 is package 0x7f, type 0x03 and entry 0x0000, so about_us is entry
     * 0, the first name in sort order, and each field below adds one to the entry.
     */
    public static final int about_us = 0x7f030000;
    /**
     * The type byte 0x03 is shared by every field here and differs from the style type 0x0c and
     * the menu type 0x0d. So a layout ID never equals a style or menu ID even when the entries
     * match, as about_us and the menu's main both have entry 0.
     */
    public static final int action_grid_item = 0x7f030001;
    public static final int action_list_item = 0x7f030002;
    public static final int activity_detail_view = 0x7f030003;
    public static final int activity_grid_view = 0x7f030004;
    public static final int activity_home_old = 0x7f030005;
    public static final int activity_main = 0x7f030006;
    /**
     * When one name is a prefix of another, the shorter sorts first, so add_friend (entry 7)
     * precedes add_friend_header (8). The underscore (0x5f) sorts below the letter s, which puts
     * add_friend_header ahead of add_friends_send_message (9).
     */
    public static final int add_friend = 0x7f030007;
    public static final int add_friend_header = 0x7f030008;
    public static final int add_friends_send_message = 0x7f030009;
    public static final int add_game = 0x7f03000a;
    public static final int advertis_view = 0x7f03000b;
    public static final int binding_phone = 0x7f03000c;
    public static final int bubble = 0x7f03000d;
    public static final int bubble_hide_view = 0x7f03000e;
    /**
     * Entry 0x000f is decimal 15 and this is the sixteenth field, since each entry equals its
     * zero-based position; a value out of that sequence stands out. It opens the cell_ block,
     * which runs to cell_waterfall_image at 0x48, 58 layouts in all.
     */
    public static final int cell_activity_old = 0x7f03000f;
    public static final int cell_advertis = 0x7f030010;
    public static final int cell_checkin_grid = 0x7f030011;
    public static final int cell_comment_all_tag = 0x7f030012;
    public static final int cell_comment_hot_tag = 0x7f030013;
    public static final int cell_convert = 0x7f030014;
    public static final int cell_convert_record = 0x7f030015;
    public static final int cell_divider = 0x7f030016;
    public static final int cell_email = 0x7f030017;
    public static final int cell_feed_apply = 0x7f030018;
    public static final int cell_feed_comment = 0x7f030019;
    public static final int cell_feed_comment_owner = 0x7f03001a;
    public static final int cell_feed_footer = 0x7f03001b;
    public static final int cell_feed_title = 0x7f03001c;
    public static final int cell_game_arealist = 0x7f03001d;
    public static final int cell_game_arealist_login = 0x7f03001e;
    public static final int cell_game_arealist_startgame = 0x7f03001f;
    public static final int cell_game_expand = 0x7f030020;
    /**
     * Because the underscore sorts below lowercase letters, cell_game_gift_title (0x22) lands
     * between cell_game_gift (0x21) and cell_game_giftbag (0x23) rather than after the bag entry.
     */
    public static final int cell_game_gift = 0x7f030021;
    public static final int cell_game_gift_title = 0x7f030022;
    public static final int cell_game_giftbag = 0x7f030023;
    public static final int cell_game_start = 0x7f030024;
    public static final int cell_gamearea_stroll = 0x7f030025;
    public static final int cell_gift_manage = 0x7f030026;
    public static final int cell_giftbag_turn = 0x7f030027;
    public static final int cell_giftbag_upcoming_view = 0x7f030028;
    public static final int cell_guess_game = 0x7f030029;
    public static final int cell_guess_gift = 0x7f03002a;
    public static final int cell_guild = 0x7f03002b;
    public static final int cell_guild_add_game = 0x7f03002c;
    public static final int cell_guild_details_game = 0x7f03002d;
    public static final int cell_guild_details_games = 0x7f03002e;
    public static final int cell_guild_details_notice = 0x7f03002f;
    public static final int cell_guild_details_owner = 0x7f030030;
    public static final int cell_guild_edit_game = 0x7f030031;
    public static final int cell_guild_game = 0x7f030032;
    public static final int cell_guild_memberlist = 0x7f030033;
    public static final int cell_guild_memberlist_select = 0x7f030034;
    public static final int cell_guild_memberlist_title = 0x7f030035;
    public static final int cell_index = 0x7f030036;
    public static final int cell_load = 0x7f030037;
    public static final int cell_my_follow_gamearea = 0x7f030038;
    public static final int cell_my_gift = 0x7f030039;
    public static final int cell_original_image = 0x7f03003a;
    public static final int cell_pickimage = 0x7f03003b;
    public static final int cell_recommend_feed = 0x7f03003c;
    public static final int cell_recommend_guild = 0x7f03003d;
    public static final int cell_recommend_square = 0x7f03003e;
    public static final int cell_relate_gift = 0x7f03003f;
    public static final int cell_reply_footer_getmore = 0x7f030040;
    public static final int cell_square_gift = 0x7f030041;
    public static final int cell_subscribe_gift = 0x7f030042;
    public static final int cell_tab_host = 0x7f030043;
    public static final int cell_tag = 0x7f030044;
    public static final int cell_task = 0x7f030045;
    public static final int cell_ticker_image = 0x7f030046;
    public static final int cell_union_member = 0x7f030047;
    public static final int cell_waterfall_image = 0x7f030048;
    public static final int chat_face_content = 0x7f030049;
    public static final int chat_footer_view = 0x7f03004a;
    /**
     * The left and right forms of each chat list view are distinct entries, 0x4b to 0x4f and 0x50
     * to 0x54. They sit five apart only because of name order, so no ID should be derived from its
     * counterpart by adding an offset.
     */
    public static final int chat_list_left_image_view = 0x7f03004b;
    public static final int chat_list_left_item_view = 0x7f03004c;
    public static final int chat_list_left_rich_view = 0x7f03004d;
    public static final int chat_list_left_text_view = 0x7f03004e;
    public static final int chat_list_left_voice_view = 0x7f03004f;
    public static final int chat_list_right_image_view = 0x7f030050;
    public static final int chat_list_right_item_view = 0x7f030051;
    public static final int chat_list_right_rich_view = 0x7f030052;
    public static final int chat_list_right_text_view = 0x7f030053;
    public static final int chat_list_right_voice_view = 0x7f030054;
    public static final int chat_record_view = 0x7f030055;
    public static final int chat_recording_dialog_view = 0x7f030056;
    public static final int chat_view = 0x7f030057;
    public static final int chat_welfare_answer_view = 0x7f030058;
    public static final int chat_welfare_small_view = 0x7f030059;
    public static final int chat_welfare_view = 0x7f03005a;
    public static final int check_update = 0x7f03005b;
    public static final int com_facebook_login_activity_layout = 0x7f03005c;
    public static final int convert_head_view = 0x7f03005d;
    public static final int convert_info_view = 0x7f03005e;
    public static final int convert_record_view = 0x7f03005f;
    public static final int convert_view = 0x7f030060;
    public static final int crop = 0x7f030061;
    public static final int data_loading_layout = 0x7f030062;
    public static final int data_null_layout = 0x7f030063;
    /**
     * The dialog_ names fill entries 0x64 to 0x7a, 23 layouts. dialog_share (0x72),
     * dialog_share_bottom_view (0x73) and dialog_share_content (0x74) again show a bare name
     * sorted ahead of its longer forms.
     */
    public static final int dialog_buttons = 0x7f030064;
    public static final int dialog_chat_group_setup = 0x7f030065;
    public static final int dialog_checkin_view = 0x7f030066;
    public static final int dialog_convert_view = 0x7f030067;
    public static final int dialog_demand_gift = 0x7f030068;
    public static final int dialog_edit = 0x7f030069;
    public static final int dialog_gift_deal_view = 0x7f03006a;
    public static final int dialog_guess_u_like = 0x7f03006b;
    public static final int dialog_guild_report_view = 0x7f03006c;
    public static final int dialog_modify_icon = 0x7f03006d;
    public static final int dialog_pickimage = 0x7f03006e;
    public static final int dialog_pics = 0x7f03006f;
    public static final int dialog_progress_layout = 0x7f030070;
    public static final int dialog_result = 0x7f030071;
    public static final int dialog_share = 0x7f030072;
    public static final int dialog_share_bottom_view = 0x7f030073;
    public static final int dialog_share_content = 0x7f030074;
    public static final int dialog_sign_in_view = 0x7f030075;
    public static final int dialog_sign_rule_view = 0x7f030076;
    public static final int dialog_tip = 0x7f030077;
    public static final int dialog_title = 0x7f030078;
    public static final int dialog_userportrait = 0x7f030079;
    public static final int dialog_xiaomi = 0x7f03007a;
    public static final int face_layout = 0x7f03007b;
    public static final int feed_apply_list = 0x7f03007c;
    public static final int feed_back = 0x7f03007d;
    public static final int feed_chose_pic_view = 0x7f03007e;
    public static final int feed_footer_view = 0x7f03007f;
    public static final int feed_info = 0x7f030080;
    public static final int feed_post_view = 0x7f030081;
    /**
     * The float_ names take one unbroken block, entries 0x82 through 0xb2 (49 layouts), because
     * they share a prefix. Many have counterparts without the prefix elsewhere, such as feed_info
     * at 0x80 and float_feed_info at 0x8c, and each is its own entry.
     */
    public static final int float_button_tip = 0x7f030082;
    public static final int float_chat_footer_view = 0x7f030083;
    public static final int float_chat_member_list_item = 0x7f030084;
    public static final int float_chat_members_view = 0x7f030085;
    public static final int float_chat_message_view = 0x7f030086;
    public static final int float_chat_view = 0x7f030087;
    public static final int float_chat_welfare_answer_view = 0x7f030088;
    public static final int float_dialog_tip = 0x7f030089;
    public static final int float_feed_apply_list = 0x7f03008a;
    public static final int float_feed_footer_view = 0x7f03008b;
    public static final int float_feed_info = 0x7f03008c;
    public static final int float_feed_post_view = 0x7f03008d;
    public static final int float_feed_view = 0x7f03008e;
    public static final int float_fourm_view = 0x7f03008f;
    public static final int float_game_guild_list = 0x7f030090;
    public static final int float_gift_package_content_view = 0x7f030091;
    public static final int float_gift_package_view = 0x7f030092;
    public static final int float_item_activity_gift_package = 0x7f030093;
    public static final int float_item_my_friends = 0x7f030094;
    public static final int float_item_my_friends_apply = 0x7f030095;
    public static final int float_item_my_friends_search = 0x7f030096;
    public static final int float_item_my_gift_package = 0x7f030097;
    public static final int float_item_normal_gift_package = 0x7f030098;
    public static final int float_item_room_list = 0x7f030099;
    public static final int float_layout = 0x7f03009a;
    public static final int float_me_profile_view = 0x7f03009b;
    public static final int float_message_list_group_item_view = 0x7f03009c;
    public static final int float_message_list_item_view = 0x7f03009d;
    public static final int float_my_feed_view = 0x7f03009e;
    public static final int float_my_friend_list_head_view = 0x7f03009f;
    public static final int float_my_friend_view = 0x7f0300a0;
    public static final int float_my_friends_apply = 0x7f0300a1;
    public static final int float_my_gift_package = 0x7f0300a2;
    public static final int float_normal_giftbag_info_view = 0x7f0300a3;
    public static final int float_options_item = 0x7f0300a4;
    public static final int float_raiders_view = 0x7f0300a5;
    public static final int float_send_request_view = 0x7f0300a6;
    public static final int float_shortcut_chat_picture_view = 0x7f0300a7;
    public static final int float_shortcut_chat_text_view = 0x7f0300a8;
    public static final int float_shortcut_chat_view = 0x7f0300a9;
    public static final int float_tools_list_item = 0x7f0300aa;
    public static final int float_tools_view = 0x7f0300ab;
    public static final int float_top_view = 0x7f0300ac;
    public static final int float_user_add_friend_view = 0x7f0300ad;
    public static final int float_user_game_grid_item_view = 0x7f0300ae;
    public static final int float_user_info_view = 0x7f0300af;
    public static final int float_user_list = 0x7f0300b0;
    public static final int float_view = 0x7f0300b1;
    public static final int float_view_setting = 0x7f0300b2;
    public static final int footer_getmore = 0x7f0300b3;
    public static final int fragment_item = 0x7f0300b4;
    /**
     * After the shared game_area_info_, the letter h sorts below v, so game_area_info_head (0xb5)
     * and game_area_info_head_feed_cell (0xb6) come before game_area_info_view (0xb7).
     * gamearea_search (0xc3) follows every game_ name because the underscore in game_ sorts below
     * the letter a.
     */
    public static final int game_area_info_head = 0x7f0300b5;
    public static final int game_area_info_head_feed_cell = 0x7f0300b6;
    public static final int game_area_info_view = 0x7f0300b7;
    public static final int game_arealist_view = 0x7f0300b8;
    public static final int game_bbs = 0x7f0300b9;
    public static final int game_feed_list_head_view = 0x7f0300ba;
    public static final int game_feed_view = 0x7f0300bb;
    public static final int game_gift_list = 0x7f0300bc;
    public static final int game_giftpackage_view = 0x7f0300bd;
    public static final int game_guild_list = 0x7f0300be;
    public static final int game_raider = 0x7f0300bf;
    public static final int game_search_view = 0x7f0300c0;
    public static final int game_start_list = 0x7f0300c1;
    public static final int game_tools = 0x7f0300c2;
    public static final int gamearea_search = 0x7f0300c3;
    public static final int gamearea_stroll_view = 0x7f0300c4;
    public static final int general_web = 0x7f0300c5;
    public static final int gift_package_content_view = 0x7f0300c6;
    public static final int gift_package_fragment = 0x7f0300c7;
    public static final int gift_package_search = 0x7f0300c8;
    public static final int gift_turn_info_view = 0x7f0300c9;
    public static final int giftbag_action_view = 0x7f0300ca;
    public static final int giftbag_info_view = 0x7f0300cb;
    public static final int giftbag_turn_view = 0x7f0300cc;
    public static final int giftbag_upcoming_view = 0x7f0300cd;
    public static final int giftbag_view = 0x7f0300ce;
    public static final int guide = 0x7f0300cf;
    public static final int guide_view = 0x7f0300d0;
    public static final int guide_view_item = 0x7f0300d1;
    /**
     * guild (0xd2) opens a 13-entry run that ends at guild_verify_view (0xde). guild_add_game
     * (0xd3) sits far from cell_guild_add_game (0x2c) because the cell_ prefix decides where that
     * one goes.
     */
    public static final int guild = 0x7f0300d2;
    public static final int guild_add_game = 0x7f0300d3;
    public static final int guild_create = 0x7f0300d4;
    public static final int guild_data_view = 0x7f0300d5;
    public static final int guild_detail_guide_view = 0x7f0300d6;
    public static final int guild_details_view = 0x7f0300d7;
    public static final int guild_home_head = 0x7f0300d8;
    public static final int guild_list_head_view = 0x7f0300d9;
    public static final int guild_list_view = 0x7f0300da;
    public static final int guild_member_list_view = 0x7f0300db;
    public static final int guild_member_select = 0x7f0300dc;
    public static final int guild_search_view = 0x7f0300dd;
    public static final int guild_verify_view = 0x7f0300de;
    public static final int header_activity = 0x7f0300df;
    public static final int header_feed_apply = 0x7f0300e0;
    public static final int header_guild_banner = 0x7f0300e1;
    public static final int header_recommend = 0x7f0300e2;
    public static final int img_gallery_indicator = 0x7f0300e3;
    /**
     * The item_ names fill 0xe4 to 0xfc, 25 layouts. item_my_friends (0xf1) and
     * float_item_my_friends (0x94) are separate entries 93 apart, so neither stands in for the
     * other.
     */
    public static final int item_activity_gift_package = 0x7f0300e4;
    public static final int item_add_game = 0x7f0300e5;
    public static final int item_convert_share_grid = 0x7f0300e6;
    public static final int item_feed_message_list_view = 0x7f0300e7;
    public static final int item_feed_pic = 0x7f0300e8;
    public static final int item_feed_top = 0x7f0300e9;
    public static final int item_floatview_setting = 0x7f0300ea;
    public static final int item_game_feed_list = 0x7f0300eb;
    public static final int item_game_feed_list_own = 0x7f0300ec;
    public static final int item_game_tools = 0x7f0300ed;
    public static final int item_guild_list_view = 0x7f0300ee;
    public static final int item_guild_top = 0x7f0300ef;
    public static final int item_guild_verify = 0x7f0300f0;
    public static final int item_my_friends = 0x7f0300f1;
    public static final int item_my_friends_apply = 0x7f0300f2;
    public static final int item_my_friends_search = 0x7f0300f3;
    public static final int item_my_gift_package = 0x7f0300f4;
    public static final int item_normal_gift_package = 0x7f0300f5;
    public static final int item_official_message_list_view = 0x7f0300f6;
    public static final int item_popmenu = 0x7f0300f7;
    public static final int item_report_list_view = 0x7f0300f8;
    public static final int item_room_user_list = 0x7f0300f9;
    public static final int item_share_grid = 0x7f0300fa;
    public static final int item_strategy_game = 0x7f0300fb;
    public static final int item_user_list = 0x7f0300fc;
    public static final int layout_pop_left = 0x7f0300fd;
    public static final int letv = 0x7f0300fe;
    public static final int list_popmenu = 0x7f0300ff;
    /**
     * login is entry 0x100, decimal 256. The entry field is 16 bits wide, so list_popmenu at
     * 0x7f0300ff is followed directly by 0x7f030100 without touching the type byte.
     */
    public static final int login = 0x7f030100;
    public static final int main_new_popup_view = 0x7f030101;
    public static final int main_tab_item = 0x7f030102;
    public static final int main_title_layout = 0x7f030103;
    /**
     * main_new_popup_view (0x101) through main_view (0x104) show the entry counting on past 0x100
     * in the same steps of one.
     */
    public static final int main_view = 0x7f030104;
    public static final int mediaplayer = 0x7f030105;
    public static final int message_detail_view = 0x7f030106;
    public static final int message_list_group_item_view = 0x7f030107;
    public static final int message_list_item_view = 0x7f030108;
    public static final int message_list_pop = 0x7f030109;
    public static final int message_list_view = 0x7f03010a;
    public static final int message_view = 0x7f03010b;
    public static final int modify_nick_name = 0x7f03010c;
    public static final int modify_sex = 0x7f03010d;
    public static final int modify_sign = 0x7f03010e;
    public static final int my_feed_view = 0x7f03010f;
    public static final int my_follow_gamearea_list = 0x7f030110;
    public static final int my_friend_header_view = 0x7f030111;
    public static final int my_friend_info = 0x7f030112;
    public static final int my_friends = 0x7f030113;
    public static final int my_friends_apply = 0x7f030114;
    public static final int my_gift_view = 0x7f030115;
    public static final int my_guild_list = 0x7f030116;
    public static final int my_info = 0x7f030117;
    public static final int my_info_activity_title_view = 0x7f030118;
    public static final int my_info_float_title_view = 0x7f030119;
    public static final int notification = 0x7f03011a;
    public static final int personal_info = 0x7f03011b;
    public static final int phone_register = 0x7f03011c;
    public static final int pop_loading = 0x7f03011d;
    public static final int popmenu = 0x7f03011e;
    public static final int popup_action_view = 0x7f03011f;
    public static final int popup_chat_quick_action = 0x7f030120;
    public static final int popup_float_add_speed = 0x7f030121;
    public static final int popup_float_push = 0x7f030122;
    public static final int refresh_footer = 0x7f030123;
    public static final int refresh_header = 0x7f030124;
    public static final int refresh_xscrollview_layout = 0x7f030125;
    public static final int register = 0x7f030126;
    /**
     * register (0x126) and phone_register (0x11c) are ten entries apart only because of name
     * order, so an ID says nothing about which layouts belong together.
     */
    public static final int setting = 0x7f030127;
    public static final int splash_view = 0x7f030128;
    /**
     * square (0x129) sorts ahead of square_feed_view (0x12a) and the other square_ forms. Its
     * value is 0x7f030000 plus its position, here 297.
     */
    public static final int square = 0x7f030129;
    public static final int square_feed_view = 0x7f03012a;
    public static final int square_gift_head_view = 0x7f03012b;
    public static final int square_images_browse_layout = 0x7f03012c;
    public static final int square_show_image_view = 0x7f03012d;
    public static final int task_view = 0x7f03012e;
    public static final int titlebar_layout = 0x7f03012f;
    public static final int toast_layout = 0x7f030130;
    public static final int toast_screen_view = 0x7f030131;
    public static final int user_game_grid_item_view = 0x7f030132;
    public static final int user_list = 0x7f030133;
    /**
     * Last entry, 0x134 or decimal 308, so entries 0 through 308 give 309 layouts. That is far
     * below the 65,536 entries the 16-bit field can hold, so the type byte stays 0x03 throughout.
     */
    public static final int wfeed_date_pop = 0x7f030134;
}
