/*
 * Applies the server's reply to a room-chat text send from ChatView2.sendPriTextMessage. Success
 * needs code 0 and a positive msg_id, which is stored on the message and its row with textStyle 0.
 * Every other outcome sets textStyle 2 and marks the row at rowId failed, with a toast for codes
 * 901 and 902. The adapter is notified last, so the bubble redraws in either case.
 */
package com.selritra.mgassistant.view;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class SendTextCallback extends ResponseCallback {


	final ChatView2 chatView;

	final long rowId;

	final ChatMessage message;

	final String content;
    SendTextCallback(ChatView2 chatView,final ChatMessage message, final long rowId,
    		final String content){
    	this.chatView = chatView;
    	this.rowId = rowId;
    	this.message = message;
    	this.content = content;
    }

	@Override
	public void onResult(int code, JSONObject data) {
		
		if (code == 0) {
            JSONObject object = data.optJSONObject("data");
            // Example: {"data":{"msg_id":42}} stores 42 on the message and its row; a missing data
            // object or a msg_id of 0 counts as a server error.
            if (object != null && object.optInt("msg_id") > 0) {
                 int msgId = object.optInt("msg_id");
                 message.msgId = msgId;
                 message.textStyle = 0;
                 MessageManager.getInstance().updatePubMessage(rowId,msgId, 0,content);
             } else {
                 // 服务器出错
                 message.textStyle = 2;
                 MessageManager.getInstance().updatePubMessage(rowId,0, 2,content);
             }
         } else if (-2 == code) {
        	 message.textStyle = 2;
             MessageManager.getInstance().updatePubMessage(rowId,0, 2,content);
         } else if (901 == code) {
        	 message.textStyle = 2;
        	 MessageManager.getInstance().updatePubMessage(rowId,0, 2,content);
        	 ToastUtil.show(chatView.getContext().getString(R.string.send_msg_error_desc));
         } else if (902 == code) {
        	 message.textStyle = 2;
        	 MessageManager.getInstance().updatePubMessage(rowId,0, 2,content);
        	 ToastUtil.show(chatView.getContext().getString(R.string.send_msg_error_desc2));
         } else {
        	 message.textStyle = 2;
        	 MessageManager.getInstance().updatePubMessage(rowId,0, 2,content);
         }
         // Runs after every branch, so the list shows the new textStyle whether the send succeeded
         // or failed.
         if (chatView.adapter != null)
        	 chatView.adapter.notifyDataSetChanged();
	}
	
}
