/*
 * Reacts to the four EventBus events that FloatView registers in onInit (4101, 8197, 12295,
 * 12296). The first three set the news badge on the toolbar buttons held in owner.adapter. The
 * last shows the tip popup for a button. Each loop stops at the first button of the wanted type,
 * so at most one button per event changes. Events that arrive before FloatView.show2 has created
 * the adapter leave every badge untouched, because of the null checks.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.AppButton;
import com.selritra.service.model.ButtonTip;

class FloatEventListener implements EventListener {
	final FloatView owner;

	FloatEventListener(FloatView owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int what, int arg1, int arg2, Object object) {
		// Only these four codes reach this listener, since FloatView adds it for exactly them and
		// removes it in onDetachedFromWindow.
		switch (what) {
			case 4101:
				// 设置消息红点标记
				if (MessageManager.getInstance().getUnreadCount() > 0) {
					if (owner.adapter != null && owner.adapter.getCount() > 0) {
						for (int i = 0; i < owner.adapter.getCount(); i++) {
							AppButton button = owner.adapter.getButton(i);

							// Type 1 is the button that FloatView.selectItem opens as
							// MessageListView.
							if (button.type == 1) {
								button.hasNews = true;
								break;
							}
						}
					}
				} else {
					if (owner.adapter != null && owner.adapter.getCount() > 0) {
						for (int i = 0; i < owner.adapter.getCount(); i++) {
							AppButton button = owner.adapter.getButton(i);
							if (button.type == 1) {
								button.hasNews = false;

								// With no unread messages in MessageManager, the badge follows the
								// event's arg1. For example, arg1 = 2 turns it on and arg1 = 0
								// turns it off.
								if (arg1 > 0) {
									button.hasNews = true;
									break;
								} else {
									button.hasNews = false;
									break;
								}
							}
						}
					}
				}
				break;
			// Same badge logic as event 4101, but followed by a grid redraw.
			case 12295:
				// 设置消息红点标记
				if (MessageManager.getInstance().getUnreadCount() > 0) {
					if (owner.adapter != null && owner.adapter.getCount() > 0) {
						for (int i = 0; i < owner.adapter.getCount(); i++) {
							AppButton button = owner.adapter.getButton(i);

							if (button.type == 1) {
								button.hasNews = true;
								break;
							}
						}
					}
				} else {
					if (owner.adapter != null && owner.adapter.getCount() > 0) {
						for (int i = 0; i < owner.adapter.getCount(); i++) {
							AppButton button = owner.adapter.getButton(i);

							if (button.type == 1) {
								button.hasNews = false;

								if (arg1 > 0) {
									button.hasNews = true;
									break;
								} else {
									button.hasNews = false;
									break;
								}
							}
						}
					}
				}

				// Redraws the grid so that the changed hasNews flag shows.
				if (owner.adapter != null) {
					owner.adapter.notifyDataSetChanged();
				}

				break;
			case 8197:
				// A positive friendCountDelta badges the type 9 button, which selectItem opens as
				// ProfileView; otherwise that badge is cleared.
				if (AccountManager.getInstance().friendCountDelta > 0) {
					if (owner.adapter != null && owner.adapter.getCount() > 0) {
						for (int i = 0; i < owner.adapter.getCount(); i++) {
							AppButton button = owner.adapter.getButton(i);

							if (button.type == 9) {
								button.hasNews = true;
								break;
							}
						}
					}
				} else {
					if (owner.adapter != null && owner.adapter.getCount() > 0) {
						for (int i = 0; i < owner.adapter.getCount(); i++) {
							AppButton button = owner.adapter.getButton(i);

							if (button.type == 9) {
								button.hasNews = false;
								break;
							}
						}
					}
				}

				if (owner.adapter != null) {
					owner.adapter.notifyDataSetChanged();
				}

				break;
			case 12296:
				// Stores the grid position so that PopupClickListener can open that button when
				// the tip is tapped.
				owner.selectedIndex = arg1;

				// The payload must be a ButtonTip. Any other type throws ClassCastException, and a
				// null payload fails on tip.text.
				ButtonTip tip = (ButtonTip) object;

				owner.infoText.setText(tip.text);
				// showInfoPopup toggles. If the tip is already showing, this event hides it
				// instead of showing the new text.
				owner.showInfoPopup();
				break;
		}
	}
}
