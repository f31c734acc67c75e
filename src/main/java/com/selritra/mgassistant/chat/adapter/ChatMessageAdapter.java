/*
 * Maps chat messages to list rows. getItemViewType sorts each message by its type field and by
 * whether its user id equals the id from MessageManager's createSelfUser, and getView inflates the
 * matching left or right layout for new rows. Every row, new or recycled, is then bound to its
 * message and given the listeners this adapter holds, so a setter affects rows bound after it is
 * called.
 */
package com.selritra.mgassistant.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.cell.CellClickListener;
import com.selritra.mgassistant.ui.cell.ChatBaseCell;
import com.selritra.mgassistant.ui.cell.ChatLeftImageCell;
import com.selritra.mgassistant.ui.cell.ChatRightImageCell;
import com.selritra.mgassistant.ui.cell.MessageActionListener;
import com.selritra.mgassistant.ui.cell.SelectionListener;

public class ChatMessageAdapter extends BaseListAdapter
{
	/**
	 * Handed to every ChatBaseCell row in getView, null included.
	 */
	private SelectionListener portraitClickListener;

	private CellClickListener balloonLongClickListener;

	/**
	 * Handed only to ChatLeftImageCell and ChatRightImageCell rows.
	 */
	private MessageActionListener photoClickListener;

	/**
	 * Returns null when there is no list. A position outside the list throws from List.get, and an
	 * item that is not a ChatMessage fails the cast.
	 */
	public ChatMessage getMessage(int position)
	{
		return items == null ? null : (ChatMessage) items.get(position);
	}

	public void setBalloonLongClickListener(CellClickListener listener)
	{
		balloonLongClickListener = listener;
	}

	public void setPortraitClickListener(SelectionListener listener)
	{
		portraitClickListener = listener;
	}

	public void setPhotoClickListener(MessageActionListener listener)
	{
		photoClickListener = listener;
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getMessage(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public int getViewTypeCount()
	{
		// Declares 14 types, while getItemViewType only yields 1 to 10; the list view needs every
		// type below this count.
		return 14;
	}

	@Override
	public int getItemViewType(int position)
	{
		// A message type outside 1 to 5 keeps type 1, which gives the left info layout.
		int type = 1;
		ChatMessage message = getMessage(position);
		switch (message.type)
		{
		case 1:
			// Odd results, for a null user or another user's id, select left layouts and even
			// results select right ones. For example, a type 3 message carrying the self id gives
			// 4, which is chat_item_photo_right.
			if (message.user != null && message.user.id == MessageManager.getInstance().createSelfUser().id)
			{
				type = 2;
			}
			else
			{
				type = 1;
			}
			break;
		case 2:
			type = message.user != null && message.user.id == MessageManager.getInstance().createSelfUser().id ? 6 : 5;
			break;
		case 3:
			type = message.user != null && message.user.id == MessageManager.getInstance().createSelfUser().id ? 4 : 3;
			break;
		// Type 4 messages reuse the info layouts through view types 7 and 8.
		case 4:
			type = message.user != null && message.user.id == MessageManager.getInstance().createSelfUser().id ? 8 : 7;
			break;
		case 5:
			type = message.user != null && message.user.id == MessageManager.getInstance().createSelfUser().id ? 10 : 9;
			break;
		}

		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int layoutId = R.layout.chat_item_info_right;
		View view = null;
		ChatMessage message = getMessage(position);
		// A layout is picked only when inflating. A recycled convertView comes from the pool for
		// the same view type, so it already holds the right layout.
		if (convertView == null)
		{
			switch (getItemViewType(position))
			{
			case 1:
				layoutId = R.layout.chat_item_info_left;
				break;
			case 2:
				layoutId = R.layout.chat_item_info_right;
				break;
			case 3:
				layoutId = R.layout.chat_item_photo_left;
				break;
			case 4:
				layoutId = R.layout.chat_item_photo_right;
				break;
			case 5:
				layoutId = R.layout.chat_item_voice_left;
				break;
			case 6:
				layoutId = R.layout.chat_item_voice_right;
				break;
			case 7:
				layoutId = R.layout.chat_item_info_left;
				break;
			case 8:
				layoutId = R.layout.chat_item_info_right;
				break;
			case 9:
				layoutId = R.layout.chat_item_coupon_left;
				break;
			case 10:
				layoutId = R.layout.chat_item_coupon_right;
				break;
			default:
				layoutId = R.layout.chat_item_info_left;
				break;
			}

			view = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
		}
		else
		{
			view = convertView;
		}

		// Binding and listener setup run for new and recycled views alike, so a reused cell shows
		// this position's message and the latest listeners.
		if (view instanceof CellBindable)
		{
			((CellBindable) view).bind(message, position, this);
		}
		if (view instanceof ChatBaseCell)
		{
			((ChatBaseCell) view).setOnPortraitClickListener(portraitClickListener);
			((ChatBaseCell) view).setOnBalloonLongClickListener(balloonLongClickListener);
		}

		if (view instanceof ChatLeftImageCell)
		{
			((ChatLeftImageCell) view).setOnPhotoClickListener(photoClickListener);
		}
		if (view instanceof ChatRightImageCell)
		{
			((ChatRightImageCell) view).setOnPhotoClickListener(photoClickListener);
		}

		return view;
	}
}
