/*
 * Maps each style and theme name to its resource ID, the kind of int that Activity.setTheme and
 * the Dialog(Context, int) constructor take. Each value is 0x7f, then type byte 0x0c, then a
 * 16-bit entry, and the 38 entries fill 0x0000 through 0x0025 with no gap. Unlike the layout IDs,
 * these numbers do not follow the names' sort order.
 */
package com.selritra.mgassistant;

public final class R$style {
    /**
     * Listed first but holding entry 0x1a, decimal 26, so a field's place in this list and its ID
     * are unrelated here.
     */
    public static final int AnimationCustomToast = 0x7f0c001a;
    public static final int AnimationDialogIphone = 0x7f0c0019;
    public static final int AnimationDialogSign = 0x7f0c0018;
    public static final int AppBaseTheme = 0x7f0c0000;
    public static final int AppTheme = 0x7f0c0001;
    public static final int CommonDialog = 0x7f0c0016;
    public static final int DialogBtnText = 0x7f0c001c;
    public static final int DialogContentText = 0x7f0c001e;
    public static final int DialogLayout = 0x7f0c001f;
    public static final int DialogTitleText = 0x7f0c001d;
    public static final int DialogWithOutAnimation = 0x7f0c0015;
    public static final int FloatBackStyle = 0x7f0c0006;
    public static final int FloatTitleLineStyle = 0x7f0c0008;
    public static final int FloatTitleStyle = 0x7f0c0004;
    public static final int FloatTitleTextStyle = 0x7f0c0005;
    public static final int FloatTtitleAddStyle = 0x7f0c0007;
    public static final int GameOptionsItemIconStyle = 0x7f0c000e;
    public static final int GameOptionsItemTextStyle = 0x7f0c000f;
    public static final int IphoneDialog = 0x7f0c001b;
    public static final int PopupAnimationStyle = 0x7f0c0010;
    public static final int RightArrowStyle = 0x7f0c0023;
    public static final int SignDialog = 0x7f0c0017;
    public static final int TipTextStyle = 0x7f0c0024;
    public static final int TitleBarStyle = 0x7f0c0009;
    public static final int TitleButtonStyle = 0x7f0c000b;
    public static final int TitleButtonTextStyle = 0x7f0c000c;
    public static final int TitlePopupItemTextStyle = 0x7f0c000d;
    public static final int TitleTextStyle = 0x7f0c000a;
    public static final int ViewTheme = 0x7f0c0002;
    public static final int WindowAnimation = 0x7f0c0003;
    /**
     * Names that start in lowercase come after all uppercase ones because ASCII orders capitals
     * first, which is why chatNicknameTextStyle follows WindowAnimation. foodRatingBar holds the
     * highest entry, 0x25 or 37.
     */
    public static final int chatNicknameTextStyle = 0x7f0c0022;
    public static final int chat_voice_dialog_style = 0x7f0c0012;
    public static final int datetimeTextStyle = 0x7f0c0021;
    public static final int dialog = 0x7f0c0014;
    public static final int float_dialog_style = 0x7f0c0013;
    public static final int foodRatingBar = 0x7f0c0025;
    public static final int iphone_progress_dialog = 0x7f0c0020;
    public static final int listview = 0x7f0c0011;
}
