/*
 * Lists private chat sessions from MessageManager. show2 clears and refills the shared chatList
 * and refreshes the adapter. Bus event 4101, handled by ChatEventListener, either reloads at once
 * or raises unreadCount, which onResume and makeVisible consume with a single reload. A tap opens
 * the chat view matching the session type, and a long press records selectedItem and toggles a
 * popup whose delete row ChatDeleteClickListener handles.
 */
package com.selritra.mgassistant.view.message;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.MessageAdapter;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.ui.pop.OptionListPopup;
import com.selritra.mgassistant.view.ChatView;
import com.selritra.mgassistant.view.ChatView2;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: SingleChatMessageView.java
 * <p/>
 * Description: 私信View
 * 
 */
public class SingleChatMessageView extends BaseView implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		XListViewListener {

	private BaseActivity activity;

	XListView listView;
	private View emptyView;

	/**
	 * Created on the first show2; it is given chatList only once, when it is attached to the list.
	 */
	MessageAdapter adapter;
	/**
	 * Built in onInit with the delete option list, and its row taps go to itemClickListener.
	 */
	OptionListPopup popupWindow;

	private Button actionButton;
	private TextView titleText;

	/**
	 * Shared with the adapter and the delete handler, and refilled in place rather than replaced.
	 */
	List chatList;

    /**
     * The last long-pressed session, read by the delete handler when the popup row is tapped.
     */
    ChatItem selectedItem = null;

	// events received while this view was not the current one
	int unreadCount = 0;

	/**
	 * Held so the same instance can be removed from the bus on detach.
	 */
	EventListener eventListener = new ChatEventListener(this);
	AdapterView.OnItemClickListener itemClickListener = new ChatDeleteClickListener(this);

	public SingleChatMessageView(Context context) {
		super(context);
	}

	/**
	 * Shows the popup centered over the list, or hides it if it is already showing; it does
	 * nothing until onInit has created it.
	 */
	private void togglePopup() {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);
			}
		}
	}

	@Override
	public void onInit() {
		super.onInit();

		this.setContentView(R.layout.message_view);
		activity = (BaseActivity) this.getContext();

		listView = (XListView) this.findViewById(R.id.message_list);

		emptyView = this.findViewById(R.id.empty_item);

		actionButton = (Button) findViewById(R.id.btn_submit);
		titleText = (TextView) findViewById(R.id.action_title);
		titleText.setText(this.getContext().getString(
				R.string.msg_center_private));

		actionButton.setVisibility(View.GONE);

		listView.setFooterView(new XFooterView(getContext()));

		listView.setXListViewListener(this);

		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setAutoLoadEnable(false);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		// Removed again in onDetachedFromWindow; MarkReadTask posts this type after marking
		// official messages shown.
		EventBus.getInstance().addListener(4101, eventListener);


        popupWindow = new OptionListPopup(getContext(),
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                R.array.pop_operations_delete,
                itemClickListener);

		// Posted on every initialisation, with the string "message" as its data.
		EventBus.getInstance().postEvent(4114, 0, 0,"message");
	}

	@Override
	public void show2() {
		super.show2();

		if (chatList == null) {
			chatList = new ArrayList();
		}

		// Refilled in place so the adapter, which holds this same list, sees the new sessions.
		chatList.clear();

		chatList.addAll(MessageManager.getInstance().querySessions());
        if (adapter == null) {
            adapter = new MessageAdapter();
        }

		// setItems runs only on the first attach; later calls rely on chatList being the same
		// object.
		if (listView.getAdapter() == null) {
			adapter.setItems(chatList);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		if (chatList.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			// With no sessions, load-more is switched off as well as the empty view being shown.
			emptyView.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
			listView.setAutoLoadEnable(false);
		}
	}

	@Override
	public void onLoadMore() {
		Handler handler = new Handler();
		// Only ends the footer's loading state after one second; no further sessions are loaded.
		handler.postDelayed(new ChatLoadMoreRunnable(this), 1000);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Missed events trigger one reload however many there were: three events give an
		// unreadCount of 3 and a single show2.
		if (unreadCount > 0) {
			unreadCount = 0;
			this.show2();
		}
	}

	@Override
	public void onRefresh() {
		Handler handler = new Handler();
		handler.postDelayed(new ChatStopRefreshRunnable(this), 1000);
	}

	@Override
	public String getTag() {
		return "SingleChatMessageView";
	}

	@Override
	public void makeVisible() {
		super.makeVisible();

		// The same catch-up as in onResume, applied when the view is made visible again.
		if (unreadCount > 0) {
			unreadCount = 0;
			this.show2();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		EventBus.getInstance().removeListener(4101, eventListener);
    }

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		ViewParam param;

		ChatItem item = (ChatItem) arg0.getAdapter().getItem(arg2);

		// Type 2 opens ChatView2 marked as a private chat and type 5 opens ChatView; a tap on any
		// other type does nothing.
		if (item.type == 2) {
			param = new ViewParam();
			param.type = "pri_chat";
			param.data = item;

			activity.showView(ChatView2.class, param);
		} else if (item.type == 5) {
			param = new ViewParam();
			param.data = item;

			activity.showView(ChatView.class, param);
        }
	}

	@Override
	public boolean onItemLongClick(AdapterView arg0, View arg1, int arg2,
			long arg3) {
		// Stored before the popup opens so the delete row knows which session to remove.
		selectedItem = (ChatItem) arg0.getAdapter().getItem(arg2);

		togglePopup();
		// Returning true consumes the long press, so the list does not deliver
		// onItemClick when the finger lifts.
		return true;
	}
}
