/*
 * Screen listing chat sessions from ChatManager2. Tapping a row opens ChatView2, and a long press
 * opens a popup whose first option deletes that session. onInit registers messageUpdateListener
 * for bus event 4101 and builds the popup. The listener reruns onShow on every event, and
 * onDetachedFromWindow removes it. onShow copies the session list into the messages list that the
 * adapter holds, then toggles the empty panel. selectedPosition passes the long-pressed index to
 * DeleteMessageItemListener.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.adapter.MessageListAdapter;
import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.ui.pop.OptionListPopup;
import com.selritra.mgassistant.view.ChatView2;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterView extends BaseView implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ImageButton backButton;
	private LinearLayout anchorLayout;
	private ListView messageList;
	private View emptyView;
	private BaseActivity activity;
	MessageListAdapter messageAdapter;
	OptionListPopup popupMenu;
	List messages;
	/**
	 * -1 means no row chosen. It is set on long press and read when the popup's delete option is
	 * tapped.
	 */
	int selectedPosition = -1;
	/**
	 * Created with the view, registered in onInit and removed in onDetachedFromWindow, so events
	 * stop once the view leaves the window.
	 */
	EventListener messageUpdateListener = new MessageUpdateListener(
			this);
	AdapterView.OnItemClickListener popupItemClickListener = new DeleteMessageItemListener(
			this);

	public MessageCenterView(Context context) {
		super(context);
	}

	@Override
	public String getTag() {
		return "MessageCenterView";
	}

	/**
	 * The popup is centered over the screen's root layout; a second long press while it shows
	 * dismisses it.
	 */
	private void togglePopup() {
		if (popupMenu != null) {
			if (popupMenu.isShowing()) {
				popupMenu.dismiss();
			} else {
				popupMenu.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
			}
		}
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.message_centent_view);

		activity = (BaseActivity) getContext();
		messageList = (ListView) findViewById(R.id.lv_message);
		emptyView = findViewById(R.id.data_null);
		backButton = (ImageButton)findViewById(R.id.ib_back);
		anchorLayout = (LinearLayout) findViewById(R.id.ll_message_center);

		backButton.setOnClickListener(this);
		messageList.setOnItemClickListener(this);
		messageList.setOnItemLongClickListener(this);
		
		EventBus.getInstance().addListener(4101, messageUpdateListener);

		((MainActivity) getContext()).registerForContextMenu(messageList);

		// The popup lists items from R.array.popup_message_list_items, and
		// DeleteMessageItemListener handles their taps.
		popupMenu = new OptionListPopup(getContext(), -1, -1,
				R.array.popup_message_list_items, popupItemClickListener);
		
		EventBus.getInstance().postEvent(4114, 0, 0, "message");
	}
	
	@Override
	public void onShow() {
		super.onShow();
		if (messages == null) {
			messages = new ArrayList();
		}
		// The same list instance is refilled, so the adapter that holds it only needs
		// notifyDataSetChanged on later calls.
		messages.clear();
		List tempList = ChatManager2.getInstance().getSessionList();
		messages.addAll(tempList);
		if (messageAdapter == null) {
			messageAdapter = new MessageListAdapter();
		}
		// On the first call the adapter receives the list and is attached; later calls, including
		// those from messageUpdateListener, only notify it.
		if (messageList.getAdapter() == null) {
			messageAdapter.setItems(messages);
			messageList.setAdapter(messageAdapter);
		} else {
			messageAdapter.notifyDataSetChanged();
		}

		// The empty panel follows the session count just loaded.
		if (messages.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ib_back:
			goBack();
			break;
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getInstance().removeListener(4101, messageUpdateListener);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ChatItem session = (ChatItem) parent.getAdapter().getItem(position);

		ViewParam param = new ViewParam();
		// "pri_chat" opens ChatView2 with the tapped session.
		param.type = "pri_chat";
		param.data = session;
		activity.show(ChatView2.class, param);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// The index is stored before toggling so the delete option acts on this row.
		selectedPosition = position;
		togglePopup();
		// Returning true consumes the long press, so the list does not also deliver onItemClick
		// when the finger lifts.
		return true;
	}
}
