/*
 * Static helpers that pack an app object into a ViewParam and push the matching page class onto
 * the calling BaseActivity's page stack. Most do nothing unless the context is an Activity, and
 * then cast it to BaseActivity. A few helpers start activities through Intents instead, for video
 * playback and login. openFeedPost opens a floating window through MFWindowManager when it is
 * given the application context. The chosen page reads its inputs from the ViewParam fields set
 * here.
 */
package com.selritra.ui.view.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.MFApplication;
import com.selritra.mgassistant.activity.VideoPlayerActivity;
import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.ui.GeneralWebView;
import com.selritra.mgassistant.ui.FriendApplyView;
import com.selritra.mgassistant.ui.FriendInfoView;
import com.selritra.mgassistant.ui.MyInfoView;
import com.selritra.mgassistant.ui.SettingView;
import com.selritra.mgassistant.ui.GameGiftPackageView;
import com.selritra.mgassistant.ui.comment.FloatFeedInfoView;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.mgassistant.ui.login.BindingPhoneView;
import com.selritra.mgassistant.view.convert.ConvertGiftView;
import com.selritra.mgassistant.view.feed.FeedInfoView;
import com.selritra.mgassistant.view.feed.GameFeedView;
import com.selritra.mgassistant.view.feed.FeedReplyView;
import com.selritra.mgassistant.view.gamearea.GameStartListView;
import com.selritra.mgassistant.view.gamearea.GameAreainfoView;
import com.selritra.mgassistant.view.gift.GiftBagInfoView2;
import com.selritra.mgassistant.view.gift.PresidentGiftInfoView;
import com.selritra.mgassistant.view.gift.GiftManageView;
import com.selritra.mgassistant.view.gift.GuildGiftBagInfoView;
import com.selritra.mgassistant.view.gift.GuildGameGiftListView;
import com.selritra.mgassistant.view.guild.GuildDetailsView;
import com.selritra.mgassistant.view.guild.GuildMemberListView;
import com.selritra.mgassistant.view.guild.GuildVerifyView;
import com.selritra.mgassistant.view.guild.GuildVerifyParam;
import com.selritra.mgassistant.view.guild.GuildDataPage;
import com.selritra.mgassistant.view.message.MessageView;
import com.selritra.mgassistant.view.squareshowimage.SquareImageBrowseDialog;
import com.selritra.mgassistant.view.ChatView2;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.Coupon;
import com.selritra.service.model.GuildInfo;
import com.selritra.service.model.GuildGame;
import com.selritra.service.model.UserInfo2;
import com.selritra.service.model.VideoInfo;
import com.selritra.service.model.GuildInfo2;
import com.selritra.service.model.AppInfo2;
import com.selritra.service.model.Community;
import com.selritra.service.model.GiftItem;
import com.selritra.service.model.PostInfo;
import com.selritra.service.model.TopicInfo;
import com.selritra.util.HtmlEntities;

import java.util.ArrayList;

public class ViewLauncher {
	
	/**
	 * mode becomes the param's type and resMode its extra; a context that is not a BaseActivity is
	 * ignored.
	 */
	public static void openFeedPostWithTitle(Context cn, TopicInfo ti, String mode, String resMode){
		if(cn instanceof BaseActivity){
			BaseActivity act = (BaseActivity) cn;
			ViewParam vp = new ViewParam();
			vp.type = mode;
			vp.data = ti;
			vp.extra = resMode;
			act.pushPage(FeedInfoView.class, vp);
		}
	}
	
	/**
	 * Pushes GameFeedView with the guild info as data.
	 */
	public static void openFeedReply(Context cn, GuildInfo2 guildInfo){
		if (cn instanceof Activity) {
			BaseActivity ba = ((BaseActivity) cn);
			ViewParam vp = new ViewParam();
			vp.data = guildInfo;
			ba.pushPage(GameFeedView.class, vp);
		}
	}
	
	/**
	 * Pushes GameGiftPackageView with the app info as data.
	 */
	public static void openPersonal(Context cn, AppInfo2 ai){
		if (cn instanceof Activity) {
			BaseActivity ba = ((BaseActivity) cn);
			ViewParam vp = new ViewParam();
			vp.data = ai;
			ba.pushPage(GameGiftPackageView.class, vp);
		}
	}
	
	/**
	 * A BaseActivity gets a pushed page. The application context gets the floating variant through
	 * MFWindowManager, and any other context is ignored.
	 */
	public static void openFeedPost(Context context, TopicInfo topic, String mode) {
		if (context instanceof BaseActivity) {
			BaseActivity ba = ((BaseActivity) context);
			ViewParam vp = new ViewParam();
			vp.type = mode;
			vp.data = topic;
			ba.pushPage(FeedInfoView.class, vp);
		}else if (context instanceof MFApplication){
			ViewParam vp = new ViewParam();
			vp.type = mode;
			vp.data = topic;
			MFWindowManager.getInstance().open(FloatFeedInfoView.class, vp);
		}
	}

	/**
	 * Needs non-null info with a non-empty url. Type 1 starts the player with media 0, type 2 with
	 * media 1, and any other type starts nothing. FLAG_ACTIVITY_NEW_TASK lets the start work from
	 * a context that is not an Activity.
	 */
	public static void openVideo(Context context, VideoInfo info) {
		if ((info != null) && !HtmlEntities.isEmptyOrNull(info.url)){
			Bundle bundle;
			Intent intent;
			if(info.type == 1){
				bundle = new Bundle();
				bundle.putString("url", info.url);
				bundle.putInt("media", 0);
				intent = new Intent(context, VideoPlayerActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				intent.putExtras(bundle);
				context.startActivity(intent);
			}else if(info.type == 2){
				bundle = new Bundle();
				bundle.putString("url", info.url);
				bundle.putInt("media", 1);
				intent = new Intent(context, VideoPlayerActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * The guild list and the selected guild travel together in one GuildVerifyParam as data.
	 */
	public static void openGuildMembers(Context context, ArrayList guilds, GuildInfo guild) {
		if (context instanceof Activity) {
			BaseActivity ba = ((BaseActivity) context);
			ViewParam vp = new ViewParam();
			GuildVerifyParam bVP = new GuildVerifyParam();
			bVP.guilds = guilds;
			bVP.guild = guild;
			vp.data = bVP;
			ba.pushPage(GuildVerifyView.class, vp);
		}
	}
	
	/**
	 * The title goes in through the ViewParam(String) constructor and the url as data.
	 */
	public static void openNotice(Context context, String title, String url) {
		if (context instanceof Activity) {
			BaseActivity ba = ((BaseActivity) context);
			ViewParam vp = new ViewParam(title);			
			vp.data = url;
			ba.pushPage(GeneralWebView.class, vp);
		}
	}
	
	/**
	 * Like openNotice, but the game id also rides in dataType.
	 */
	public static void openNoticeWithType(Context context, String title, String url, int gameId) {
		if (context instanceof Activity) {
			BaseActivity ba = ((BaseActivity) context);
			ViewParam vp = new ViewParam(title);			
			vp.data = url;
			vp.dataType = gameId;
			ba.pushPage(GeneralWebView.class, vp);
		}
	}

	/**
	 * Pushes GuildDataPage with the guild info as data.
	 */
	public static void openGuildData(Context context, GuildInfo guildInfo) {
		if (context instanceof Activity) {
			BaseActivity ba = ((BaseActivity) context);
			ViewParam vp = new ViewParam();
			vp.data = guildInfo;
			ba.pushPage(GuildDataPage.class, vp);
		}
	}

	/**
	 * Pushes GuildDetailsView with the guild info as data.
	 */
	public static void openGuildView(Context context, GuildInfo guildInfo) {
		if (context instanceof Activity) {
			BaseActivity ba = ((BaseActivity) context);
			ViewParam vp = new ViewParam();
			vp.data = guildInfo;
			ba.pushPage(GuildDetailsView.class, vp);
		}
	}
	
	/**
	 * Pushes GuildMemberListView with the guild info as data.
	 */
	public static void openGuildList(Context context, GuildInfo guildInfo) {
		if (context instanceof Activity) {
			BaseActivity ba = ((BaseActivity) context);
			ViewParam vp = new ViewParam();
			vp.data = guildInfo;
			ba.pushPage(GuildMemberListView.class, vp);
		}
	}
	
	/**
	 * Pushes FriendApplyView with an empty ViewParam.
	 */
	public static void openRankView(Context context) {
		if (context instanceof Activity) {
			((BaseActivity) context).pushPage(FriendApplyView.class, new ViewParam());
		}
	}

	/**
	 * A null userInfo opens nothing.
	 */
	public static void openPersonal(Context context, UserInfo2 userInfo) {
		if (userInfo != null)
			if (context instanceof Activity) {
				BaseActivity ba = ((BaseActivity) context);
				ViewParam vp = new ViewParam();
				vp.data = userInfo;
				ba.pushPage(FriendInfoView.class, vp);
			}
	}

	/** The chat portrait's name for openPersonal. */
	public static void openNoticeDetail(Context context, UserInfo2 userInfo) {
		openPersonal(context, userInfo);
	}

	/** The guild recruiter's name for openPersonal. */
	public static void openUserView(Context context, UserInfo2 userInfo) {
		openPersonal(context, userInfo);
	}

	/**
	 * Pushes MyInfoView with an empty ViewParam.
	 */
	public static void openDefaultView(Context context) {
		if (context instanceof Activity) {
			((BaseActivity) context).pushPage(MyInfoView.class, new ViewParam());
		}
	}
	
	/**
	 * guildInfo must be non-null, since its guildId is copied into dataType alongside the full
	 * object.
	 */
	public static void openGiftDetail(Context context, GuildInfo guildInfo) {
		if (context instanceof Activity) {
			BaseActivity ba = ((BaseActivity) context);
			ViewParam vp = new ViewParam();
			vp.dataType = guildInfo.guildId;
			vp.data = guildInfo;
			ba.pushPage(GiftManageView.class, vp);
		}
	}

	/**
	 * Pushes SettingView with an empty ViewParam.
	 */
	public static void openCgView(Context context) {
		if (context instanceof Activity) {
			((BaseActivity) context).pushPage(SettingView.class, new ViewParam());
		}
	}
	

	/**
	 * Only the first listener is kept, in the static LoginActivity.pendingPage. With none given,
	 * an earlier pendingPage is left in place. FLAG_ACTIVITY_BROUGHT_TO_FRONT is added to the
	 * Intent.
	 */
	public static void openLogin(Context context, ActionListener ...pendingPage) {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        if(pendingPage!=null && pendingPage.length > 0){
        	LoginActivity.pendingPage = pendingPage[0];
        }	        
        context.startActivity(intent);
	}

	/**
	 * Needs both a logged-in state and a loginUser. The context is then cast to BaseActivity
	 * without a check; otherwise login opens with no pending listener.
	 */
	public static void openPersonalOrLogin(Context context) {
		if(AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().loginUser != null){
			BaseActivity ba = ((BaseActivity) context);
			ba.pushPage(BindingPhoneView.class, new ViewParam());
		}
		else
			openLogin(context, (ActionListener[]) null);
	}
	
	/**
	 * Pushes ConvertGiftView with the gift item as data.
	 */
	public static void openConvertView(Context context, GiftItem gi) {
		if (context instanceof Activity) {
			BaseActivity ba = ((BaseActivity) context);
			ViewParam vp = new ViewParam();
			vp.data = gi;
			ba.pushPage(ConvertGiftView.class, vp);
		}
	}
	
	/**
	 * The topic title rides in vp.title and the post as data.
	 */
	public static void openFeedDetail(Context context, PostInfo info, String topicTitle) {
		if (context instanceof Activity) {
			BaseActivity ba = ((BaseActivity) context);
			ViewParam vp = new ViewParam();
			vp.data = info;
			vp.title = topicTitle;
			ba.pushPage(FeedReplyView.class, vp);
		}
	}
	
	/**
	 * Pushes GameStartListView with an empty ViewParam.
	 */
	public static void openGameAreaView(Context context) {
		if (context instanceof Activity) {
			BaseActivity ba = ((BaseActivity) context);
			ba.pushPage(GameStartListView.class,new ViewParam());
		}
	}
	
	/**
	 * coupon must be non-null, since its name becomes the title. Mode 1 opens GiftBagInfoView2
	 * without p, modes 2 and 3 put p in dataType, and any other mode pushes nothing.
	 */
	public static void openGiftView(Context context, Coupon coupon, int p, int mode) {
		if (context instanceof Activity) {
			BaseActivity ba = ((BaseActivity) context);
			ViewParam vp = new ViewParam();
			vp.title = coupon.name;
			vp.data = coupon;
			switch(mode){
			case 1:
				ba.pushPage(GiftBagInfoView2.class, vp);
				break;
			case 2:
				vp.dataType = p;
				ba.pushPage(GuildGiftBagInfoView.class, vp);
				break;
			case 3:
				vp.dataType = p;
				ba.pushPage(PresidentGiftInfoView.class, vp);
				break;
			}
		}
	}

	/**
	 * Pushes GameAreainfoView with the community as data.
	 */
	public static void openGameAreaDetail(Context context, Community community) {
		if (context instanceof Activity) {
			BaseActivity ba = ((BaseActivity) context);
			ViewParam vp = new ViewParam();
			vp.data = community;
			ba.pushPage(GameAreainfoView.class, vp);
		}
	}
	
	/**
	 * Pushes GuildGameGiftListView with the guild game as data.
	 */
	public static void openGiftEntry(Context context, GuildGame community) {
		if (context instanceof Activity) {
			BaseActivity ba = ((BaseActivity) context);
			ViewParam vp = new ViewParam();
			vp.data = community;
			ba.pushPage(GuildGameGiftListView.class, vp);
		}
	}

	/**
	 * pm is passed in vp.mode, the only field set.
	 */
	public static void openGameGrid(Context context, int pm) {
		if (context instanceof Activity) {
			BaseActivity ba = ((BaseActivity) context);
			ViewParam vp = new ViewParam();
			vp.mode = pm;
			ba.pushPage(MessageView.class, vp);
		}
	}
	
	/**
	 * Unlike its neighbours there is no Activity check; the context is cast to BaseActivity
	 * directly.
	 */
	public static void openTopic(Context context, TopicInfo topic) {
		BaseActivity ba = ((BaseActivity) context);
		ViewParam vp = new ViewParam();
		vp.data = topic;
		ba.pushPage(SquareImageBrowseDialog.class, vp);
	}
	
	/**
	 * Ids of zero or below open nothing. The ChatItem carries only type 1 and the message id, and
	 * the param type "pub_chat" marks the chat kind.
	 */
	public static void openPubChat(Context cn, int ChatItemId){
		if (ChatItemId > 0 && cn instanceof Activity) {
			BaseActivity context = (BaseActivity) cn;
			ViewParam receiveParam = new ViewParam();
			ChatItem ci = new ChatItem();
			ci.type = 1;
			receiveParam.type = "pub_chat";
			ci.messageId = ChatItemId;
			receiveParam.data = ci;
			context.pushPage(ChatView2.class, receiveParam);
		}
	}
}
