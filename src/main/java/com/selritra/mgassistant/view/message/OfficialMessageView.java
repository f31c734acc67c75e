/*
 * Lists official notices. show2 clears the shared messages list, fills it from SystemMessageDao,
 * asks MessageManager for new messages, and marks the stored ones as shown in the background. The
 * load callback prepends server results to the same list and stores them, so the adapter sees
 * every change after notifyDataSetChanged. A tap marks the message read, then opens a link, a
 * detail view, or a post, guild or gift view chosen by its category or source type. Bus listeners
 * are added in onInit and removed when the view leaves the window.
 */
package com.selritra.mgassistant.view.message;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.NotificationSource;
import com.selritra.mgassistant.chat.model.PushMessage;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.store.SystemMessageDao;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.service.model.Coupon;
import com.selritra.service.model.GuildInfo;
import com.selritra.service.model.TopicInfo;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.HtmlEntities;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: OfficialMessageView.java
 * <p/>
 * Description: 官方消息View
 * 
 */
public class OfficialMessageView extends BaseView implements
		AdapterView.OnItemClickListener, XListViewListener {

	private TextView titleText;
	private Button actionButton;

	/**
	 * Created on the first show2 and then reused; the load callback also notifies it.
	 */
	OfficialMessageAdapter adapter;

	/**
	 * PushMessage rows shared by the adapter and the load callback. They are created once in show2
	 * and later cleared and refilled in place.
	 */
	ArrayList messages;

	/**
	 * Package-visible so the stop-refresh and load-more runnables can end its indicators.
	 */
	XListView listView;
	/**
	 * Toggled by the load callback depending on whether the list has rows.
	 */
	View emptyView;

	private BaseActivity activity;

	/**
	 * Held in a field so the very same instance can be removed from the bus on detach.
	 */
	EventListener eventListener = new OfficialMessageListener(this);

	/**
	 * One callback instance is reused for every server request made in show2.
	 */
	ResponseCallback loadCallback = new OfficialMessageLoadCallback(this);

	public OfficialMessageView(Context context) {
		super(context);
	}

	/**
	 * Reloading is exactly a call to show2.
	 */
	public void reloadData() {
		this.show2();
	}

	@Override
	public void onInit() {
		super.onInit();

		// Every lookup below searches this layout, so it must be set first.
		this.setContentView(R.layout.message_view);
		// Later used to open views; the hosting context must be a BaseActivity or this cast fails.
		activity = (BaseActivity) this.getContext();

		listView = (XListView) this.findViewById(R.id.message_list);

		emptyView = this.findViewById(R.id.empty_item);

		titleText = (TextView) findViewById(R.id.action_title);
		titleText.setText(this.getContext().getString(
				R.string.msg_center_official));
		actionButton = (Button) findViewById(R.id.btn_submit);
		// The shared layout's submit button has no use on this screen.
		actionButton.setVisibility(View.GONE);

		// The footer carries the load-more state that OfficialLoadMoreRunnable ends.
		listView.setFooterView(new XFooterView(getContext()));

		listView.setXListViewListener(this);

		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setAutoLoadEnable(false);

		listView.setOnItemClickListener(this);

		// Must stay in step with OfficialMessageListener's cases and the three removeListener
		// calls in onDetachedFromWindow.
		EventBus.getInstance().addListener(4119, eventListener);
		EventBus.getInstance().addListener(8193, eventListener);
		EventBus.getInstance().addListener(8194, eventListener);
	}

	@Override
	public void show2() {
		super.show2();

		// Made lazily so later calls keep the list the adapter already holds.
		if (messages == null) {
			messages = new ArrayList();
		}

		if (adapter == null) {
			adapter = new OfficialMessageAdapter(this);
			adapter.setItems(messages);
		}

		// Old rows are dropped before the adapter is attached or notified.
		messages.clear();

		// The adapter is attached once; later calls only notify it.
		if (listView.getAdapter() == null) {
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

        // Stored messages go in first, and the server reply later prepends newer ones above them.
        List list = SystemMessageDao.getInstance().queryAll();

        // Inserting at index 0 into the just-cleared list keeps the query order.
        messages.addAll(0, list);

		// Results arrive through loadCallback, which updates messages, the adapter and the empty
		// view.
		MessageManager.getInstance()
				.pullPostReplyNotify(loadCallback);

        // Only stored messages are marked here, because server results are already flagged seen by
        // the callback before being saved.
        new MarkReadTask(this).execute(list);
	}

	@Override
	public void onLoadMore() {
		// Nothing is loaded; the runnable just stops the footer's loading state one second later.
		// A Handler built this way posts to the calling thread's looper.
		Handler handler = new Handler();
		handler.postDelayed(new OfficialLoadMoreRunnable(this), 1000);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws rows from the current list without reloading, so changes made to row objects in
		// the meantime, such as hasNew cleared by a tap, appear.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// Nothing is reloaded; the refresh indicator is simply stopped after one second.
		Handler handler = new Handler();
		handler.postDelayed(new OfficialStopRefreshRunnable(this), 1000);
	}

	@Override
	public String getTag() {
		return "OfficialMessageView";
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// The same listener instance must be removed for each type added in onInit, so the bus
		// stops calling this view once it has left the window.
		EventBus.getInstance().removeListener(4119,
				eventListener);
		EventBus.getInstance().removeListener(8193, eventListener);
		EventBus.getInstance()
				.removeListener(8194, eventListener);
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		ViewParam param;

		// The tapped position is looked up through the list's own adapter.
		PushMessage message = (PushMessage) arg0.getAdapter().getItem(arg2);

        // Only the first tap on a new message writes the read flag; later taps skip storage.
        if (message.hasNew) {
            message.hasNew = false;

            SystemMessageDao.getInstance().markRead(message.notifyId);
        }

		// Messages with no body, no source or a target id of 0 are routed by clickAction rather
		// than by category.
		if (message.body == null || message.body.source == null
				|| message.body.source.targetId == 0) {
			// A non-empty clickAction that does not point back into the message center is opened
			// as a link. If UrlRouter cannot handle it, it is shown as a notice.
			if (!HtmlEntities.isEmptyOrNull(message.clickAction)
					&& !message.clickAction.startsWith(UrlRouter.messageCenterUrl)
                    && !message.clickAction.startsWith(UrlRouter.twMessageCenterUrl)) {
				if (!UrlRouter.openUrl(this.getContext(), message.clickAction)) {
					ViewLauncher.openNotice(activity, "",
							message.clickAction);
				}
			} else {
				// Reached when clickAction is empty or is a message-center link; the message
				// itself is shown in MessageDetailView.
				param = new ViewParam();
				param.data = message;

				activity.showView(MessageDetailView.class, param);
			}
		} else {
			// Non-null here, because the branch above took every message with a null body or
			// source.
			NotificationSource source = message.body.source;
			// Named categories are matched first; the source-type switch at the end only sees
			// categories not listed here.
			if ("del_post".equals(message.category)) {
				// The post categories all open the post whose id is the source target id, each
				// with the same "0" argument.
				TopicInfo topic = new TopicInfo();
				topic.topicId = source.targetId;
				ViewLauncher.openFeedPost(getContext(), topic, "0");
            } else if ("del_post_reply".equals(message.category)) {
                TopicInfo topic = new TopicInfo();
                topic.topicId = source.targetId;
                ViewLauncher.openFeedPost(getContext(), topic, "0");
            } else if ("prohibit_user".equals(message.category)) {
                // no view is opened for this category
            } else if("post_close".equals(message.category)) {
                TopicInfo topic = new TopicInfo();
                topic.topicId = source.targetId;
                ViewLauncher.openFeedPost(getContext(), topic, "0");
            } else if("post_open".equals(message.category)) {
                TopicInfo topic = new TopicInfo();
                topic.topicId = source.targetId;
                ViewLauncher.openFeedPost(getContext(), topic, "0");
            } else if("post_top".equals(message.category)) {
                TopicInfo topic = new TopicInfo();
                topic.topicId = source.targetId;
                ViewLauncher.openFeedPost(getContext(), topic, "0");
            } else if("dismiss_guild".equals(message.category)) {
                // The guild categories pass the target id and the source role to the guild
                // launcher.
                GuildInfo guild = new GuildInfo();
                guild.guildId = source.targetId;
                guild.role = source.role;

                if ("apply_join_guild".equals(message.category) && guild.role > -1) {
                    ViewLauncher.openGuildList(getContext(), guild);
                } else {
                    ViewLauncher.openGuildView(getContext(), guild);
                }
            } else if("apply_join_guild".equals(message.category)) {
                GuildInfo guild = new GuildInfo();
                guild.guildId = source.targetId;
                guild.role = source.role;

                // For apply_join_guild, a role of 0 or more opens the guild list and a role below
                // 0 opens the guild view; for example, role -1 opens the view.
                if ("apply_join_guild".equals(message.category) && guild.role > -1) {
                    ViewLauncher.openGuildList(getContext(), guild);
                } else {
                    ViewLauncher.openGuildView(getContext(), guild);
                }
            } else if("join_guild_success".equals(message.category)) {
                GuildInfo guild = new GuildInfo();
                guild.guildId = source.targetId;
                guild.role = source.role;

                if ("apply_join_guild".equals(message.category) && guild.role > -1) {
                    ViewLauncher.openGuildList(getContext(), guild);
                } else {
                    ViewLauncher.openGuildView(getContext(), guild);
                }
            } else if("set_member_to_admin".equals(message.category)) {
                GuildInfo guild = new GuildInfo();
                guild.guildId = source.targetId;
                guild.role = source.role;

                if ("apply_join_guild".equals(message.category) && guild.role > -1) {
                    ViewLauncher.openGuildList(getContext(), guild);
                } else {
                    ViewLauncher.openGuildView(getContext(), guild);
                }
            } else if("set_admin_to_member".equals(message.category)) {
                GuildInfo guild = new GuildInfo();
                guild.guildId = source.targetId;
                guild.role = source.role;

                if ("apply_join_guild".equals(message.category) && guild.role > -1) {
                    ViewLauncher.openGuildList(getContext(), guild);
                } else {
                    ViewLauncher.openGuildView(getContext(), guild);
                }
            } else if("quit_guild".equals(message.category)) {
                GuildInfo guild = new GuildInfo();
                guild.guildId = source.targetId;
                guild.role = source.role;

                if ("apply_join_guild".equals(message.category) && guild.role > -1) {
                    ViewLauncher.openGuildList(getContext(), guild);
                } else {
                    ViewLauncher.openGuildView(getContext(), guild);
                }
            } else if("guild_gift_arrival".equals(message.category)) {
                // The target id becomes the coupon id. For the two guild gift categories here, a
                // positive role passes 3 as the last argument and any other role passes 1: role 2
                // gives (coupon, 2, 3), role 0 gives (coupon, 0, 1).
                Coupon coupon = new Coupon();
                coupon.couponId = source.targetId;
                int role = source.role;

                if (role > 0) {
                    ViewLauncher.openGiftView(getContext(), coupon, role, 3);
                } else {
                    ViewLauncher.openGiftView(getContext(), coupon, role, 1);
                }
            } else if("guild_gift_expire".equals(message.category)) {
                Coupon coupon = new Coupon();
                coupon.couponId = source.targetId;
                int role = source.role;

                if (role > 0) {
                    ViewLauncher.openGiftView(getContext(), coupon, role, 3);
                } else {
                    ViewLauncher.openGiftView(getContext(), coupon, role, 1);
                }
            } else if("user_gift_arrival".equals(message.category)) {
                // The user gift categories, and the guild release and touser ones below, pass 2
                // instead of 3 when the role is positive.
                Coupon coupon = new Coupon();
                coupon.couponId = source.targetId;
                int role = source.role;

                if (role > 0) {
                    ViewLauncher.openGiftView(getContext(), coupon, role, 2);
                } else {
                    ViewLauncher.openGiftView(getContext(), coupon, role, 1);
                }
            } else if("user_gift_expire".equals(message.category)) {
                Coupon coupon = new Coupon();
                coupon.couponId = source.targetId;
                int role = source.role;

                if (role > 0) {
                    ViewLauncher.openGiftView(getContext(), coupon, role, 2);
                } else {
                    ViewLauncher.openGiftView(getContext(), coupon, role, 1);
                }
            } else if("guild_gift_release".equals(message.category)) {
                Coupon coupon = new Coupon();
                coupon.couponId = source.targetId;
                int role = source.role;

                if (role > 0) {
                    ViewLauncher.openGiftView(getContext(), coupon, role, 2);
                } else {
                    ViewLauncher.openGiftView(getContext(), coupon, role, 1);
                }
            } else if("guild_gift_touser".equals(message.category)) {
                Coupon coupon = new Coupon();
                coupon.couponId = source.targetId;
                int role = source.role;

                if (role > 0) {
                    ViewLauncher.openGiftView(getContext(), coupon, role, 2);
                } else {
                    ViewLauncher.openGiftView(getContext(), coupon, role, 1);
                }
            } else {
				// Messages of other categories are routed by source type. Type 5 matches the post
				// branch, 9 the guild branch and 7 the guild gift arrival branch; any other type
				// shows the detail view.
				switch (message.body.source.type) {
				case 5:
					TopicInfo topic = new TopicInfo();
					topic.topicId = source.targetId;
					ViewLauncher.openFeedPost(getContext(), topic, "0");
					break;
				case 9:
					GuildInfo guild = new GuildInfo();
					guild.guildId = source.targetId;
					guild.role = source.role;

                    if ("apply_join_guild".equals(message.category) && guild.role > -1) {
                        ViewLauncher.openGuildList(getContext(), guild);
                    } else {
                        ViewLauncher.openGuildView(getContext(), guild);
                    }
					break;
				case 7:
					Coupon coupon = new Coupon();
					coupon.couponId = source.targetId;
					int role = source.role;

                    if (role > 0) {
                        ViewLauncher.openGiftView(getContext(), coupon, role, 3);
                    } else {
                        ViewLauncher.openGiftView(getContext(), coupon, role, 1);
                    }

					break;
				default:
					// 未分类消息
					param = new ViewParam();
					param.data = message;

					activity.showView(MessageDetailView.class, param);
					break;
				}

			}
		}
	}

}
