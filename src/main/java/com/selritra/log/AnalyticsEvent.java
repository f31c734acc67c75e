/*
 * A fixed set of analytics constants with no fields or methods; callers pass one to
 * Logger.logEvent, either directly or through Analytics.onEvent and trackEvent.
 */
package com.selritra.log;

/**
 * User actions counted by the analytics agent; Logger.logEvent reports them by name.
 */
public enum AnalyticsEvent {
	AppLogin, AppRegist, AppSignIn, EShopBuy, FeedCollect, FeedCreate, FeedReply, FeedSupport,
	FloatViewHide, FriendAdd, GameZoneFollow, GameZoneUnFollow, GiftGet, GiftOrder, GuildCreate,
	GuildGiftGet, GuildGiftOrder, GuildGiftRelease, GuildJoin, GuildModify, GuildSignIn, HotVideo,
	MyAttentionAll, MyAttentionBanner, MyProfileModify, NewsComment, NewsFavorite, NewsShare,
	ShareClick, ShareToCopyClip, ShareToFacebook, ShareToFriends, ShareToJiaJia, ShareToQQ,
	ShareToQZone, ShareToWeixin, TaskFinish, TodayRecommend, WeekGround,
	/**
	 * Events are reported by name, so renaming a constant changes what gets counted, while moving
	 * it to another place in the list does not.
	 */
	VideoRelatedItemClick, VideoSupport, VideoCollect, VideoShare, VideoRelated, VideoComment, VideoDetails,
	VideoSendComment, FeedGameInfoClick, FeedGameStartClick, FeedGameInstallClick, FeedGameDownloadClick,
	FeedGameResumeClick, FeedGamePauseClick, GameZoneManageModeratorClick, GameZoneVideo
}
