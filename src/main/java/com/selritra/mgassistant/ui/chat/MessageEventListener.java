package com.selritra.mgassistant.ui.chat;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;

class MessageEventListener implements EventListener {
	
	final MessageView owner;

	MessageEventListener(MessageView _owner) {
		owner = _owner;
	}

    @Override
    public void onEvent(int what, int msg1, int msg2, Object data) {
        switch (what) {
            case 4101: {
                // Event 4101 rebuilds the whole list by running show2 again.
                owner.show2();
                break;
            }
            case 4097: {
                if (owner.messageAdapter != null && owner.messageAdapter.getCount() > 0) {
                    // Marks the first item unread; that is the public channel when show2 put one
                    // on top. Event 12295 with msg1 1 then lights FloatView's marker. Nothing
                    // happens when the list is empty.
                    owner.messageAdapter.getMessage(0).state = 1;
                    owner.messageAdapter.notifyDataSetChanged();
                     EventBus.getInstance().postEvent(12295, 1, 0, null);
                }
                break;
            }
        }
    }
}
