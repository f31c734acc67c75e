/*
 * Routes share-host links to in-app screens. matchUrlType maps a URL's path prefix to a numeric
 * type, and openUrl or openUrlInOverlay switch on that type, pull ids from the query string and
 * call the matching ViewLauncher, WindowLauncher or ViewManager method, returning true only when
 * the link was handled. Both entry points check isShareUrl first, so links on any other host
 * return false at once. Every failure inside them, including a non-numeric id, is caught and
 * turned into false.
 */
package com.selritra.mgassistant.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selritra.app.AppBootstrap;
import com.selritra.log.Logger;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.ui.chat.ChatFragment;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.mgassistant.window.manager.ViewManager;
import com.selritra.mgassistant.window.manager.WindowLauncher;
import com.selritra.service.model.Coupon;
import com.selritra.service.model.GiftItem;
import com.selritra.service.model.GuildInfo;
import com.selritra.service.model.GuildInfo2;
import com.selritra.service.model.TopicInfo;
import com.selritra.service.model.Community;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.HtmlEntities;

public class UrlRouter {
	
	/**
	 * Not final, yet every URL constant below is built from it once, at class initialization, so
	 * reassigning it later changes isShareUrl but not those constants.
	 */
	public static String shareHost = "http://share.company.example";
	public static String shareHostTw = "http://share-tw.company.example";
	
	/**
	 * Prefixes tested by matchUrlType; some nest inside others (/user/login within /user,
	 * /feed/view within /feed), so the order of tests there matters.
	 */
	public static final String userUrl = shareHost + "/user";
	public static final String userLoginUrl = shareHost + "/user/login";
	public static final String userRegisterUrl = shareHost + "/user/register";
	public static final String chatroomUrl = shareHost + "/chatroom";
	public static final String feedUrl = shareHost + "/feed";
	public static final String feedViewUrl = shareHost + "/feed/view";
	public static final String gonglueUrl = shareHost + "/gonglue";
	public static final String libaoUrl = shareHost + "/libao";	
	public static final String gameUrl = shareHost + "/game";
	public static final String guildUrl = shareHost + "/guild";
	public static final String activityUrl = shareHost + "/activity";
	public static final String activityViewUrl = shareHost + "/activity/view";
	public static final String messageCenterUrl = shareHost + "/messagecenter";
	public static final String myInfoUrl = shareHost + "/myinfo";
	public static final String friendApplyUrl = shareHost + "/friendapply";
	public static final String settingUrl = shareHost + "/setting";
	public static final String exchangeDetailUrl = shareHost + "/exchange/detail";
	public static final String areaDetailUrl = shareHost + "/area/detail";
	
	/**
	 * Same paths on the second host; each matchUrlType branch accepts the prefix on either host.
	 */
	public static final String twUserUrl = shareHostTw + "/user";
	public static final String twUserLoginUrl = shareHostTw + "/user/login";
	public static final String twUserRegisterUrl = shareHostTw + "/user/register";
	public static final String twChatroomUrl = shareHostTw + "/chatroom";
	public static final String twFeedUrl = shareHostTw + "/feed";
	public static final String twFeedViewUrl = shareHostTw + "/feed/view";
	public static final String twGonglueUrl = shareHostTw + "/gonglue";
	public static final String twLibaoUrl = shareHostTw + "/libao";	
	public static final String twGameUrl = shareHostTw + "/game";
	public static final String twGuildUrl = shareHostTw + "/guild";
	public static final String twActivityUrl = shareHostTw + "/activity";
	public static final String twActivityViewUrl = shareHostTw + "/activity/view";
	public static final String twMessageCenterUrl = shareHostTw + "/messagecenter";
	public static final String twMyInfoUrl = shareHostTw + "/myinfo";
	public static final String twFriendApplyUrl = shareHostTw + "/friendapply";
	public static final String twSettingUrl = shareHostTw + "/setting";
	public static final String twExchangeDetailUrl = shareHostTw + "/exchange/detail";
	
	
	/**
	 * Built on shareHostTw, not shareHost; matchUrlType pairs it with areaDetailUrl so both hosts
	 * are covered.
	 */
	public static final String areaDetailShareUrl = shareHostTw + "/area/detail";
	
	
    /**
     * Opens the screen for a share link through ViewLauncher with the given context. Types with no
     * case here (2, 6, 8, 10, 11) leave the switch and return false, as does any case that breaks
     * without finding its parameter.
     */
    public static boolean openUrl(Context context, String url)
    {
    	try {
    		Logger.logInfo("link", "url:" + url);
    		
    		if (!UrlRouter.isShareUrl(url)) return false;
    		
    		int type = UrlRouter.matchUrlType(url);
            
	        switch (type)
	        {
	        	// Login needs no parameters and opens with an empty ActionListener array.
	        	case 1:
	        	{
	        		ViewLauncher.openLogin(context, new ActionListener[0]);
	        		return true;
	        	}
	    	
		        case 3:
		        {
		        	// Each parameter case first needs a query: with no '?' it returns false, and
		        	// an empty query breaks out to the final false.
		        	int iIndex=url.indexOf("?");
					if (iIndex==-1) return false;
					
		        	String params = url.substring(iIndex+1);		    		               
		            if (HtmlEntities.isEmptyOrNull(params)){
		        		break;
		        	}
		            
		            // The query is split on '&' and scanned in order, and the first 'id=' pair
		            // wins; for '/chatroom?x=1&id=42' the loop skips x=1 and opens public chat 42.
		            String[] paramArray = params.split("&");
		            if (paramArray == null || paramArray.length <= 0) return false;
		            
		            String id = null;
		            
		            for (int i = 0; i < paramArray.length; i++)
		        	{
		        		String param = paramArray[i];
		        		if (param.startsWith("id=")){
		        			// A value that is not a number makes parseInt throw; the catch below
		        			// turns that into a false return.
		        			id = param.replaceAll("id=", "").trim();
		        			
		        			ViewLauncher.openPubChat(context, Integer.parseInt(id));
		        			
		        			return true;
		        		}
		        	}
		            
		        	break;
		        }
		    	
		        case 4:
		        {
		        	int iIndex=url.indexOf("?");
					if (iIndex==-1) return false;
					
					String params = url.substring(iIndex + 1);
					if (HtmlEntities.isEmptyOrNull(params)){
		        		break;
		        	}
					
		            String[] arrParams = params.split("&");
		            if (arrParams==null||arrParams.length<=0)
		    		{
		            	return false;
		    		}
					
					for(int i=0; i < arrParams.length; i++){
						String strText=arrParams[i];
						// The fid value goes into GuildInfo2.count, the only field set before the
						// feed reply view opens.
						if (strText.startsWith("fid=")){
							String topic_id=strText.replaceAll("fid=", "").trim();
							int nTopicId=Integer.parseInt(topic_id);
							
							GuildInfo2 gi = new GuildInfo2();
							gi.count = nTopicId;
							ViewLauncher.openFeedReply(context, gi);
							
			        		return true;
		        		}
						
					}
		        	
		        	break;
		        }
		    	
		        case 5:
		        {
		        	int iIndex=url.indexOf("?");
					if (iIndex==-1) return false;
					
					String params = url.substring(iIndex + 1);
					if (HtmlEntities.isEmptyOrNull(params)){
		        		break;
		        	}
					
		            String[] arrParams = params.split("&");
		            if (arrParams==null||arrParams.length<=0)
		    		{
		            	return false;
		    		}
		            
		            // Unlike the single-id cases, this loop runs to the end, so the last tid and
		            // type seen win; type defaults to 0 and is passed on as text, e.g.
		            // '?tid=42&type=2' opens topic 42 with "2".
		            int topic_id = 0;
		            int topicType = 0;
					
					for(int i=0; i < arrParams.length; i++){
						String strText=arrParams[i];
						if (strText.startsWith("tid=")){
							String topic = strText.replaceAll("tid=", "").trim();
							topic_id = Integer.parseInt(topic);
							
						} else if (strText.startsWith("type=")) {
							topicType = Integer.parseInt(strText.replaceAll("type=", "").trim());
						}
					}
					
					// A missing, zero or negative tid breaks out to the false return.
					if (topic_id > 0) {
						TopicInfo ti = new TopicInfo();
						ti.topicId = topic_id;
						ViewLauncher.openFeedPost(context, ti, String.valueOf(topicType));
		        		return true;
					}
		        	
		        	break;
		        }
		    	
		        case 7:
		        {
		        	int iIndex=url.indexOf("?");
					if (iIndex==-1) return false;
					
					String params = url.substring(iIndex + 1);
					if (HtmlEntities.isEmptyOrNull(params)){
		        		break;
		        	}
					
		            String[] arrParams = params.split("&");
		            if (arrParams == null || arrParams.length <= 0) return false;
		            
		            // Both ids default to 0, which stands for absent; only libao_id is required.
		            int coupon_id = 0;
		            int guildId = 0;
		            
					for(int i=0; i < arrParams.length; i++){
						String strText=arrParams[i];
						if (strText.startsWith("libao_id=")){
							String topic = strText.replaceAll("libao_id=", "").trim();
							coupon_id = Integer.parseInt(topic);
							
						} else if (strText.startsWith("guild_id=")) {
							String topic = strText.replaceAll("guild_id=", "").trim();
							guildId = Integer.parseInt(topic);
						}
					}
					
					if (coupon_id > 0) {
						Coupon item = new Coupon();
						item.couponId = coupon_id;
						
						// A positive guild_id opens the gift view for that guild with last
						// argument 2; otherwise it opens with guild 0 and 1, e.g. '?libao_id=7'
						// gives (coupon 7, 0, 1).
						if (guildId > 0) {
							ViewLauncher.openGiftView(context, item, guildId, 2);
						} else {
							ViewLauncher.openGiftView(context, item, 0, 1);
						}
						
		        		return true;
					}
		        	
		        	break;
		        }
		    	
		        case 9:
		        {
		        	int iIndex=url.indexOf("?");
					if (iIndex==-1) return false;
					
					String params = url.substring(iIndex + 1);
					if (HtmlEntities.isEmptyOrNull(params)){
		        		break;
		        	}
					
		            String[] arrParams = params.split("&");
		            if (arrParams==null||arrParams.length<=0)
		    		{
		            	return false;
		    		}
					
					for(int i=0; i < arrParams.length; i++) {
						String strText=arrParams[i];
						// The first guild_id pair opens that guild; all other pairs are ignored.
						if (strText.startsWith("guild_id=")) {
							String topic_id=strText.replaceAll("guild_id=", "").trim();
							int nGuildId=Integer.parseInt(topic_id);
							GuildInfo gi = new GuildInfo();
							gi.guildId = nGuildId;
							ViewLauncher.openGuildView(context, gi);
			        		return true;
		        		}
						
					}
		        	
		        	break;
		        }
		    	
		        case 12:
		        {
		        	// Unlike the other cases, a missing query is valid here and opens grid tab 0;
		        	// a query that lacks 'index=' returns false rather than falling back to tab 0.
		        	int iIndex=url.indexOf("?");
		        	
		        	if (iIndex==-1) {
		        		ViewLauncher.openGameGrid(context, 0);
		        	} else {
		        		String params = url.substring(iIndex + 1);
		                if (HtmlEntities.isEmptyOrNull(params)){
		            		return false;
		            	}
		                
		                String[] paramArray = params.split("&");
		                if (paramArray == null || paramArray.length <= 0) return false;
		                		                
		                for (int i = 0; i < paramArray.length; i++)
		            	{
		            		String param = paramArray[i];
		            		if (param.startsWith("index=")){
		            			String tabIndex = param.replaceAll("index=", "").trim();
		            			
		            			// E.g. '?index=2' opens tab 2.
		            			ViewLauncher.openGameGrid(context, Integer.parseInt(tabIndex));
		            			
		            			return true;
		            		}
		            	}
		                return false;
		                
		        	}
		        	
		        	return true;
		        }
		    	
		        // Cases 13 to 15 take no parameters and ignore any query.
		        case 13:
		        {
		        	ViewLauncher.openDefaultView(context);
		        	return true;
		        }
		    	
		        case 14:
		        {
		        	ViewLauncher.openRankView(context);
		        	return true;
		        }
		    	
		        case 15:
		        {
		        	ViewLauncher.openCgView(context);
		        	return true;
		        }
		    	
		        case 17:
		        {
		        	int iIndex=url.indexOf("?");
					if (iIndex==-1) return false;
					
					String params = url.substring(iIndex + 1);
					if (HtmlEntities.isEmptyOrNull(params)){
		        		break;
		        	}
					
		            String[] arrParams = params.split("&");
		            if (arrParams==null||arrParams.length<=0)
		    		{
		            	return false;
		    		}
					
					for(int i=0; i < arrParams.length; i++) {
						String strText=arrParams[i];
						// The first 'id=' pair becomes the GiftItem id for the convert view.
						if (strText.startsWith("id=")) {
							String id=strText.replaceAll("id=", "").trim();
							int itemId=Integer.parseInt(id);
							
							GiftItem gi = new GiftItem();
							gi.id = itemId;
							ViewLauncher.openConvertView(context, gi);
			        		return true;
		        		}
						
					}
		        	
		        	break;
		        }
		    	
		        case 18:
		        {
		        	int iIndex=url.indexOf("?");
					if (iIndex==-1) return false;
					
					String params = url.substring(iIndex + 1);
					if (HtmlEntities.isEmptyOrNull(params)){
		        		break;
		        	}
					
		            String[] arrParams = params.split("&");
		            if (arrParams==null||arrParams.length<=0)
		    		{
		            	return false;
		    		}
					
					for(int i=0; i < arrParams.length; i++){
						String strText=arrParams[i];
						if (strText.startsWith("id=")){
							String id=strText.replaceAll("id=", "").trim();
							int itemId=Integer.parseInt(id);
							
							// The Community is built with a null argument and only its id set
							// before the area detail opens.
							Community ai = new Community(null);
							ai.id = itemId;			
							
							ViewLauncher.openGameAreaDetail(context, ai);
			        		return true;
		        		}
						
					}
		        	
		        	break;
		        }
	        }
    	
    	} catch (Throwable ex) {
    		// Throwable, not just Exception, is caught, so even errors thrown inside a launcher
    		// call end as false instead of propagating.
    		ex.printStackTrace();
    		
    	}
    	
    	// Reached for every type without a case, every break and every caught failure.
    	return false;
    }
    
    /**
     * Overlay variant: views open inside the given ViewManager instead of through a context. Only
     * types 1, 3, 4, 5, 7, 9 and 12 to 15 have cases, so 17 and 18 fall out as false even though
     * openUrl handles them.
     */
    public static boolean openUrlInOverlay(ViewManager viewManager, String url)
    {
    	try {
    		Logger.logInfo("link", "url:" + url);
    		
    		if (!UrlRouter.isShareUrl(url)) return false;
    		
    		int type = UrlRouter.matchUrlType(url);
            
	        switch (type)
	        {
	        	// Login, and types 12 to 15 below, return true without opening anything, so the
	        	// caller treats the link as handled.
	        	case 1:
	        	{
	        		return true;
	        	}
	    	
		        case 3:
		        {
		        	int iIndex=url.indexOf("?");
					if (iIndex==-1) return false;
					
		        	String params = url.substring(iIndex+1);		    		               
		            if (HtmlEntities.isEmptyOrNull(params)){
		        		break;
		        	}
		            
		            String[] paramArray = params.split("&");
		            if (paramArray == null || paramArray.length <= 0) return false;
		            
		            String id = null;
		            
		            for (int i = 0; i < paramArray.length; i++)
		        	{
		        		String param = paramArray[i];
		        		if (param.startsWith("id=")) {
		        			id = param.replaceAll("id=", "").trim();
		        			
		        			// The chat id is stored as messageId on a ChatItem of type 1, then
		        			// wrapped in a ViewParam with type "pub_chat" and mode 3 for
		        			// ChatFragment.
		        			ChatItem item = new ChatItem();
		        			item.messageId = Integer.parseInt(id);
		        			item.type = 1;

		        			ViewParam viewParam = new ViewParam();
		        			viewParam.type = "pub_chat";
		        			viewParam.mode = 3;
		        			viewParam.data = item;
		        			viewManager.open(ChatFragment.class, viewParam);
		        			
		        			return true;
		        		} 
		        	}
		            
		        	break;
		        }
		    	
		        case 4:
		        {
		        	int iIndex=url.indexOf("?");
					if (iIndex==-1) return false;
					
					String params = url.substring(iIndex + 1);
					if (HtmlEntities.isEmptyOrNull(params)){
		        		break;
		        	}
					
		            String[] arrParams = params.split("&");
		            if (arrParams==null||arrParams.length<=0)
		    		{
		            	return false;
		    		}
					
					for(int i=0; i < arrParams.length; i++){
						String strText=arrParams[i];
						if (strText.startsWith("fid=")){
							String topic_id=strText.replaceAll("fid=", "").trim();
							int nTopicId=Integer.parseInt(topic_id);
							
							GuildInfo2 gi = new GuildInfo2();
							gi.count = nTopicId;
							// The fid is parsed as in openUrl, but the view opens through
							// WindowLauncher on the overlay's ViewManager.
							WindowLauncher.openRecordView(viewManager, gi);
							
			        		return true;
		        		}
						
					}
		        	
		        	break;
		        }
		    	
		        case 5:
		        {
		        	int iIndex=url.indexOf("?");
					if (iIndex==-1) return false;
					
					String params = url.substring(iIndex + 1);
					if (HtmlEntities.isEmptyOrNull(params)){
		        		break;
		        	}
					
		            String[] arrParams = params.split("&");
		            if (arrParams==null||arrParams.length<=0)
		    		{
		            	return false;
		    		}
		            
		            int topic_id = 0;
		            int topicType = 0;
					
					for(int i=0; i < arrParams.length; i++){
						String strText=arrParams[i];
						if (strText.startsWith("tid=")){
							String topic = strText.replaceAll("tid=", "").trim();
							topic_id = Integer.parseInt(topic);
							
						} else if (strText.startsWith("type=")) {
							topicType = Integer.parseInt(strText.replaceAll("type=", "").trim());
							
						} 
					}
					
					if (topic_id > 0) {
						TopicInfo ti = new TopicInfo();
						ti.topicId = topic_id;
						// Same tid and type rules as openUrl: the last value wins and tid must be
						// positive.
						WindowLauncher.openNamedView(viewManager, ti, String.valueOf(topicType));
		        		return true;
					}
		        	
		        	break;
		        }
		    	
		        case 7:
		        {
		        	int iIndex=url.indexOf("?");
					if (iIndex==-1) return false;
					
					String params = url.substring(iIndex + 1);
					if (HtmlEntities.isEmptyOrNull(params)){
		        		break;
		        	}
					
		            String[] arrParams = params.split("&");
		            if (arrParams == null || arrParams.length <= 0) return false;
		            
		            int coupon_id = 0;
		            int guildId = 0;
		            
					for(int i=0; i < arrParams.length; i++){
						String strText=arrParams[i];
						if (strText.startsWith("libao_id=")){
							String topic = strText.replaceAll("libao_id=", "").trim();
							coupon_id = Integer.parseInt(topic);
							
						} else if (strText.startsWith("guild_id=")) {
							String topic = strText.replaceAll("guild_id=", "").trim();
							guildId = Integer.parseInt(topic);
						} 
					}
					
					// Only a positive libao_id opens the entry view, and the coupon carries just
					// that id.
					if (coupon_id > 0) {
						Coupon item = new Coupon();
						item.couponId = coupon_id;
						
						WindowLauncher.openEntryView(viewManager, item);
		        		return true;
					}
		        	
		        	break;
		        }
		    	
		        case 9:
		        {
		        	int iIndex=url.indexOf("?");
					if (iIndex==-1) return false;
					
					String params = url.substring(iIndex + 1);
					if (HtmlEntities.isEmptyOrNull(params)){
		        		break;
		        	}
					
		            String[] arrParams = params.split("&");
		            if (arrParams==null||arrParams.length<=0)
		    		{
		            	return false;
		    		}
					
					for(int i=0; i < arrParams.length; i++) {
						String strText=arrParams[i];
						if (strText.startsWith("guild_id=")) {
							String guildId=strText.replaceAll("guild_id=", "").trim();
							int nGuildId=Integer.parseInt(guildId);
							GuildInfo gi = new GuildInfo();
							gi.guildId = nGuildId;
							
							// 交给应用处理该链接，并关闭悬浮窗功能
							UrlRouter.openAppScheme(AppBootstrap.application, url);
							// The full URL, not the parsed id, is handed over first; both calls go
							// through AppBootstrap.application, so no activity context is needed,
							// and the service then receives the end_function action.
							Intent intent = new Intent(AppBootstrap.application, OverlaysService.class);
							intent.setAction("com.selritra.bubble.end_function");
							AppBootstrap.application.startService(intent);
							
			        		return true;
		        		}
						
					}
		        	
		        	break;
		        }
		    	
		        case 12:
		        {
	        		return true;
		        }
		    	
		        case 13:
		        {
	        		return true;
		        }
		    	
		        case 14:
		        {
	        		return true;
		        }
		    	
		        case 15:
		        {
	        		return true;
		        }
	        }
    	
    	} catch (Throwable ex) {
    		ex.printStackTrace();
    		
    	}
    	
    	return false;
    }
    
    
    /**
     * True when url starts with either share host; null or empty input is rejected first by
     * HtmlEntities.isEmptyOrNull. The check is a plain prefix test on the whole string.
     */
    public static boolean isShareUrl(String url) {
    	if (HtmlEntities.isEmptyOrNull(url)) return false;
    	
    	if (url.startsWith(UrlRouter.shareHost) || url.startsWith(UrlRouter.shareHostTw)) {
    		return true;
    		
    	}
    	
    	return false;
    }
    
    /**
     * Maps a URL to a route type by prefix; 11 is both the default for unmatched URLs and the
     * result of the first branch. Branches run top to bottom and the first match wins, so the
     * longer /feed/view, /user/login and /user/register prefixes are tested before /feed and
     * /user; e.g. '/feed/view?tid=3' yields 5, not 4.
     */
    public static int matchUrlType(String url){
    	int type = 11;
    	
        if (url.startsWith(activityViewUrl) || url.startsWith(twActivityUrl)){
            type=11;
            
        } else if (url.startsWith(activityViewUrl) || url.startsWith(twActivityViewUrl)) {            
        	type=10;
        	
        } else if (url.startsWith(chatroomUrl) || url.startsWith(twChatroomUrl)) {
            type=3;      //聊天室
            
        } else if (url.startsWith(feedViewUrl) || url.startsWith(twFeedViewUrl)) {
            type=5;
            
        } else if (url.startsWith(feedUrl) || url.startsWith(twFeedUrl)) {
            type=4;
            
        } else if (url.startsWith(gameUrl) || url.startsWith(twGameUrl)) {
            type=8;      //进入游戏页
            
        } else if (url.startsWith(libaoUrl) || url.startsWith(twLibaoUrl)) {
            type=7;      //进入礼包页
            
        } else if (url.startsWith(guildUrl) || url.startsWith(twGuildUrl)) {
            type=9;      //进入公会
                    
        } else if (url.startsWith(userLoginUrl) || url.startsWith(twUserLoginUrl)) {
            type=1;      //登录界面
        	
        } else if (url.startsWith(gonglueUrl) || url.startsWith(twGonglueUrl)) {
            type=6;      //攻略信息页面
            
        } else if (url.startsWith(userRegisterUrl) || url.startsWith(twUserRegisterUrl)) {  
        	type=2;      //注册界面
        	
        } else if (url.startsWith(userUrl) || url.startsWith(twUserUrl)){
            // Any other /user path, /user alone included, also yields 2.
            type=2;
            
        } else if (url.startsWith(messageCenterUrl) || url.startsWith(twMessageCenterUrl)) {
            type=12;     //消息中心
            
        } else if (url.startsWith(myInfoUrl) || url.startsWith(twMyInfoUrl)) {
            type=13;     //我的信息
            
        } else if (url.startsWith(settingUrl) || url.startsWith(twSettingUrl)) {
            type=15;     //设置
            
        } else if (url.startsWith(friendApplyUrl) || url.startsWith(twFriendApplyUrl)) {
            type=14;     //加好友
            
        } else if (url.startsWith(exchangeDetailUrl) || url.startsWith(twExchangeDetailUrl)) {
            type=17;     //兑换物品
            
        } else if (url.startsWith(areaDetailUrl) || url.startsWith(areaDetailShareUrl)){
        	type=18;
        }
        
        return type;
    }
    
    public static void openAppScheme(Context context, String link) {
		try {
			Uri uri = Uri.parse("selritra://" + link);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(uri);
			context.startActivity(intent);
		} catch (Exception e) {
			// If no activity handles the URI, startActivity throws ActivityNotFoundException,
			// which is only printed here; the caller gets no signal.
			e.printStackTrace();
		}
	}

}
