/*
 * Gives many content kinds one common list-entry shape with an id, a type code, a title, a
 * description, an icon, a local image path and a link URL. The JSON constructor and toJson use the
 * same keys ("desc" for description, "linkUrl", "localImage"), so a serialized item reads back
 * into an equal item. fromObject converts a guild, activity, coupon, topic, shortcut or gift into
 * this shape and sets a fixed type code for each source type. Link URLs use one of two UrlRouter
 * bases, picked by whether the app version string ends in "TW".
 */
package com.selritra.service.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.app.AppBootstrap;
import com.selritra.app.AppInfo;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.HtmlEntities;
import com.selritra.util.image.ImageRequest;

public class FeedItem
{
	public int id;
	public int type;
	public String title;
	public String description;
	public String linkUrl;
	public String icon;
    public String localImage;
	/** A pinned topic that is marked as essence (set by whoever builds the item, not read from JSON). */
	public boolean isEssence;

	public FeedItem()
	{
	}

	public FeedItem(JSONObject json)
	{
		if (json != null)
		{
			id = json.optInt("id");
			type = json.optInt("type");
			title = json.optString("title");
			icon = json.optString("icon");
            localImage = json.optString("localImage");
			description = json.optString("desc");
			linkUrl = json.optString("linkUrl");
		}
	}

    /**
     * Returns the JSON text; isEssence is not written. If a put throws, the stack trace is printed
     * and the fields added so far are still returned.
     */
    public String toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            json.put("id", id);
            json.put("type", type);
            json.put("title", title);
            json.put("icon", icon);
            json.put("localImage", localImage);
            json.put("desc", description);
            json.put("linkUrl", linkUrl);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return json.toString();
    }

	/**
	 * Returns null for null input or for any type not matched below, so callers must check the
	 * result.
	 */
	public static FeedItem fromObject(Object item)
	{
		FeedItem feedItem = null;
		if (item != null)
		{
			if (item instanceof GuildInfo)
			{
				GuildInfo guild = (GuildInfo) item;
				feedItem = new FeedItem();
				feedItem.id = guild.guildId;
				feedItem.type = 9;
				feedItem.icon = guild.avatar;
				// The title wraps the guild name in curly quotes after a localized label.
				feedItem.title = AppBootstrap.getResourceString(R.string.text_guild) + "“" + guild.name + "”";
				feedItem.description = guild.intro;
				// Gives the chosen base URL followed by "?guild_id=<id>".
				feedItem.linkUrl = (AppInfo.version.endsWith("TW") ? UrlRouter.twGuildUrl : UrlRouter.guildUrl).concat("?")
						.concat("guild_id=" + guild.guildId);
			}
			else if (item instanceof Activity2)
			{
				Activity2 activity = (Activity2) item;
				feedItem = new FeedItem();
				// The activity has no link built here, so its own url is used as is at the end of
				// this branch.
				feedItem.id = activity.activityId;
				feedItem.type = 11;
                // Uses the icon when present and falls back to the thumbnail otherwise.
                if (!HtmlEntities.isEmptyOrNull(activity.icon)){
                    feedItem.icon = activity.icon;
                }else{
                    feedItem.icon = activity.thumb;
                }
				feedItem.title = activity.title;
				if (!HtmlEntities.isEmptyOrNull(activity.description)){
					feedItem.description = activity.description;
				}else{
					// Used when there is no description, this builds a date text with formatDay;
					// the timestamp is in seconds, so it is multiplied by 1000L first.
					feedItem.description = DateTimeUtils.formatDay(activity.beginTime * 1000L) + "~" + DateTimeUtils.formatDay(activity.beginTime * 1000L);
				}

				feedItem.linkUrl = activity.url;
			}
			else if (item instanceof Coupon)
			{
				Coupon coupon = (Coupon) item;
				feedItem = new FeedItem();
				feedItem.id = coupon.couponId;
				feedItem.type = 7;
				feedItem.icon = coupon.icon;
				feedItem.title = coupon.name;
				feedItem.description = coupon.description;

				String guildParam = "";
				// Adds the guild parameter only for a positive kind: for couponId 42 and kind 3
				// the link is base + "?libao_id=42&guild_id=3".
				if (coupon.kind > 0)
				{
					guildParam = "&guild_id=" + coupon.kind;
				}
				feedItem.linkUrl = (AppInfo.version.endsWith("TW") ? UrlRouter.twLibaoUrl : UrlRouter.libaoUrl).concat("?")
						.concat("libao_id=" + coupon.couponId) + guildParam;

				// Gets the local cache path for the coupon icon through ImageRequest so the item
				// can point at a local copy.
				ImageRequest imRequest = new ImageRequest(coupon.icon, 2, 2);
                feedItem.localImage = imRequest.getLocalPath();
			}
			else if (item instanceof TopicInfo)
			{
				TopicInfo topic = (TopicInfo) item;
				feedItem = new FeedItem();
				feedItem.id = topic.topicId;
				feedItem.type = 5;
				// Picks the icon from the first picture, else the author's avatar; if both are
				// missing the icon stays null.
				if (topic.pics != null && topic.pics.size() > 0)
				{
					feedItem.icon = (String) topic.pics.get(0);
				}
				else if (topic.author != null)
				{
					feedItem.icon = topic.author.avatar;
				}
				feedItem.title = topic.title;
				feedItem.description = topic.content;
				feedItem.linkUrl = (AppInfo.version.endsWith("TW") ? UrlRouter.twFeedViewUrl : UrlRouter.feedViewUrl).concat("?")
						.concat("tid=" + topic.topicId);
			}
			else if (item instanceof ShortcutItem)
			{
				ShortcutItem feed = (ShortcutItem) item;
				feedItem = new FeedItem();
				// Shortcuts have no id, so id stays 0.
				feedItem.type = 16;
				feedItem.title = feed.title;
				feedItem.description = feed.description;
				feedItem.icon = feed.icon;
				feedItem.linkUrl = feed.linkUrl;
			}
			else if (item instanceof GiftItem)
			{
				GiftItem gift = (GiftItem) item;
				feedItem = new FeedItem();
				feedItem.id = gift.id;
				feedItem.type = 17;
				feedItem.icon = gift.icon;
				feedItem.title = gift.name;
				feedItem.description = gift.description;
				feedItem.linkUrl = (AppInfo.version.endsWith("TW") ? UrlRouter.twExchangeDetailUrl : UrlRouter.exchangeDetailUrl).concat("?")
						.concat("id=" + gift.id);

				// Works like the coupon branch: the local image path comes from the gift icon.
				ImageRequest imRequest = new ImageRequest(gift.icon, 2, 2);
                feedItem.localImage = imRequest.getLocalPath();
			}
		}
		return feedItem;
	}
}
