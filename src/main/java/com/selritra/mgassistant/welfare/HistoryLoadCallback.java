/*
 * Handles the reply to a history query for the chat view. It turns the returned msg_list into
 * ChatMessage objects and keeps those with status 1 whose ids shouldAddMessage accepts. It
 * prepends them to the view's messageList and hands the same list to a new MessageSendTask. It
 * then refreshes the adapter and sets the list selection.
 */
package com.selritra.mgassistant.welfare;

import com.selritra.mgassistant.chat.core.ResponseCallback;
import com.selritra.mgassistant.chat.core.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class HistoryLoadCallback extends ResponseCallback {

    final WelfareChatView owner;

    HistoryLoadCallback(WelfareChatView welfarechatview) {
        owner = welfarechatview;
    }

    @Override
    public void onResult(int i, JSONObject jsonobject) {
        // The refresh indicator is closed on every reply, failures included.
        owner.listView.onRefreshComplete();
        // A nonzero result code leaves the list and selection untouched.
        if (i == 0) {
            JSONObject jsonobject1 = jsonobject.optJSONObject("data");
            int position;
            if (owner.messageList != null) {
                jsonobject1.optInt("enter_user_count");
                jsonobject1.optInt("msg_count");
                JSONArray array = jsonobject1.optJSONArray("msg_list");
                if (array != null && array.length() > 0) {
                    // The selection uses the kept count, so the previously top message stays in
                    // view after older entries are inserted above it.
                    List<ChatMessage> list = new ArrayList<>();
                    // walk newest to oldest so the list ends up in chronological order
                    for (int k = array.length() - 1; k >= 0; k--) {
                        JSONObject jsonobject2 = array.optJSONObject(k);
                        ChatMessage chatmessage = new ChatMessage(owner.targetId, jsonobject2);
                        if (chatmessage.status == 1) {
                            // Kept entries have their sendStatus reset to 0, and shouldAddMessage
                            // drops ids the view already holds.
                            chatmessage.sendStatus = 0;
                            if (owner.shouldAddMessage(chatmessage.msgId)) {
                                // Inserting at index 0 while k counts down keeps the array's
                                // order: k=2 gives [2], k=1 gives [1,2], k=0 gives [0,1,2].
                                list.add(0, chatmessage);
                            }
                        }
                    }
                    owner.messageList.addAll(0, list);
                    position = list.size();
                    owner.sendTask = new MessageSendTask(owner);
                    owner.sendTask.execute(list);
                } else {
                    // An empty page clears the list view's first-load flag and leaves the
                    // selection at the top.
                    owner.listView.setFirstLoad(false);
                    position = 0;
                }
            } else {
                position = 0;
            }
            if (owner.adapter != null) {
                owner.adapter.notifyDataSetChanged();
            }
            owner.listView.setSelection(position);
        }
    }
}
