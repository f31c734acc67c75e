/*
 * Shows the feed-notification tab of the message centre. show2 rebuilds the list each time: it
 * clears messages and fills the list with the stored rows. It then asks MessageManager for server
 * notifications, whose callback puts them at the head and saves them, and marks the stored rows
 * shown in a background task. Three bus events, registered in onInit and removed on detach, call
 * show2 again. A row click marks the item read and opens its post or its reply page.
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
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.PostMessageDao;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.PushNotification;
import com.selritra.mgassistant.view.feed.FeedReplyView;
import com.selritra.service.model.PostInfo;
import com.selritra.service.model.TopicInfo;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心 >> 直播消息
 *
 */
public class FeedMessageView extends BaseView
        implements AdapterView.OnItemClickListener, XListViewListener {

    /**
     * Taken from the context in onInit, so the view must be hosted by a BaseActivity; it is used
     * to push the reply page.
     */
    private BaseActivity activity;
    /**
     * 消息列表
     */
    XListView listView;

    View emptyView;

    private TextView emptyHintText;

    private Button clearButton;

    /**
     * 消息列表适配器
     */
    FeedMessageAdapter adapter;

    /**
     * 消息列表的数据源
     */
    List messages;

    /**
     * 消息事件监听器
     */
    EventListener eventListener = new FeedMessageEventListener(this);

    /**
     * 消息加载的监听器
     */
    ResponseCallback callback = new FeedMessageLoadCallback(this);

    public FeedMessageView(Context context) {
        super(context);
    }

    public void reload() {
        this.show2();
    }

    @Override
    public void onInit() {

        super.onInit();
        setContentView(R.layout.view_feed_message);

        this.activity = (BaseActivity) this.getContext();

        this.listView = (XListView) this.findViewById(R.id.listView);
        this.emptyHintText = (TextView) this.findViewById(R.id.hint_text);
        this.emptyHintText.setText(this
                .getContext().getString(
                        R.string.no_system_msg_hint));
        this.emptyView = this.findViewById(R.id.layout_empty);
        this.clearButton = (Button) this.findViewById(R.id.clear_button);
        // The clear button from the layout is hidden on this page.
        this.clearButton.setVisibility(View.GONE);

        XFooterView footerView = new XFooterView(this
                .getContext());
        this.listView.setFooterView(footerView);
        this.listView.setXListViewListener(this);
        // Pull refresh, load more and auto load are all off; onRefresh and onLoadMore only end
        // their indicators after a delay.
        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(false);
        this.listView.setAutoLoadEnable(false);
        this.listView.setOnItemClickListener(this);

        // The same listener is registered for three ids, and onDetachedFromWindow removes the same
        // three.
        EventBus.getInstance()
                .addListener(
                        4117,
                        this.eventListener);
        EventBus.getInstance()
                .addListener(
                        8193,
                        this.eventListener);
        EventBus.getInstance()
                .addListener(
                        8194,
                        this.eventListener);
    }

    @Override
    public void show2() {

        super.show2();

        // The list and the adapter are created on the first show2 and kept after that; the adapter
        // gets the list through setItems only at creation.
        if (this.messages == null) {
            this.messages = new ArrayList();
        }

        if (this.adapter == null) {
            this.adapter = new FeedMessageAdapter(this);
            this.adapter.setItems(this.messages);
        }

        // Each call starts from an empty list, so repeated show2 calls do not duplicate rows.
        this.messages.clear();

        // The adapter is attached once; later calls only notify it.
        if (this.listView.getAdapter() == null) {
            this.listView.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }

        List unshown = PostMessageDao.getInstance()
                .queryAll();

        // Stored rows go in first; server results from the callback are inserted above them.
        this.messages.addAll(0, unshown);

        MessageManager.getInstance().pullGroupNotify(this.callback);

        // Receives the queried list, not messages, so only stored rows are marked shown.
        new ReadFeedMessagesTask(this).execute(unshown);
    }

    @Override
    public void onLoadMore() {

        Handler handler = new Handler();
        DelayedLoadMoreRunnable runnable = new DelayedLoadMoreRunnable(
                this);
        // Stops the load-more indicator after 1000 ms through DelayedLoadMoreRunnable.
        handler.postDelayed(runnable, 1000L);
    }

    @Override
    public void onResume() {

        super.onResume();

        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {

        Handler handler = new Handler();
        DelayedStopRefreshRunnable runnable = new DelayedStopRefreshRunnable(
                this);
        // Ends the refresh indicator after 1000 ms through DelayedStopRefreshRunnable.
        handler.postDelayed(runnable, 1000L);
    }

    @Override
    public String getTag() {
        return "FeedMessageView";
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();

        EventBus.getInstance()
                .removeListener(
                        4117,
                        this.eventListener);
        EventBus.getInstance()
                .removeListener(
                        8193,
                        this.eventListener);
        EventBus.getInstance()
                .removeListener(
                        8194,
                        this.eventListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        PushNotification message = (PushNotification) parent
                .getAdapter().getItem(
                        position);

        // Only items still flagged visible are marked read in the store, and the flag is cleared
        // so a second tap skips them.
        if (message.visible) {
            message.visible = false;
            PostMessageDao.getInstance().markRead(
                    message.notifyId);
        }

        // A notification without content is only marked read and opens nothing.
        if (message.content != null) {
            // replyType 1 opens the post itself by its id and title; any other type opens the
            // reply page.
            if (message.content.replyType == 1) {
                TopicInfo topic = new TopicInfo();
                topic.topicId = message.content.postId;
                topic.title = message.content.postTitle;
                ViewLauncher.openFeedPost(
                        this.getContext(), topic, "0");
            } else {

                // The notification's postId becomes the thread id, and replyId becomes the post
                // id, for the reply page.
                PostInfo post = new PostInfo();
                post.threadId = message.content.postId;
                post.postId = message.content.replyId;

                ViewParam param = new ViewParam();
                param.data = post;
                // 从消息中心进入
                param.type = "from_message";
                this.activity.pushPage(FeedReplyView.class, param);
            }
        }
    }
}
