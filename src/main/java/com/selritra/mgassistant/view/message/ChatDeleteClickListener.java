/*
 * Handles taps on the options popup of the private-message list. Position 0 deletes the session
 * picked by the last long press, both from storage and from the shown list, then closes the popup.
 */
package com.selritra.mgassistant.view.message;

import android.view.View;
import android.widget.AdapterView;

import com.selritra.mgassistant.chat.store.MessageManager;

class ChatDeleteClickListener implements AdapterView.OnItemClickListener {

    final SingleChatMessageView owner;

    ChatDeleteClickListener(SingleChatMessageView view) {
        this.owner = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Only position 0 has a case, so tapping any other row does nothing and the popup stays
        // open.
        switch(position) {
            case 0:
                // delete
                if (owner.selectedItem != null) {
                    MessageManager.getInstance()
                            .deleteSession(owner.selectedItem.messageId, owner.selectedItem.type);

                    // Removing the item from chatList, the same list the adapter holds, and then
                    // notifying hides the row without a reload.
                    owner.chatList.remove(owner.selectedItem);
                    owner.adapter.notifyDataSetChanged();
                }

                owner.popupWindow.dismissIfShowing();
                break;
        }
    }
}
