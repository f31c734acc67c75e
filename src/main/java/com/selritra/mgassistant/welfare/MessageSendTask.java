/*
 * Sends each ChatMessage in the list passed to execute through ChatManager2 on a background
 * thread. When the owner's chatType is pub_chat it sends a public message; when it is pri_chat it
 * sends a private one from selfId. Any other chat type sends nothing, and the task always returns
 * null.
 */
package com.selritra.mgassistant.welfare;

import android.os.AsyncTask;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.model.ChatMessage;

import java.util.List;

class MessageSendTask
    extends AsyncTask<Object, Object, Object>
{
	
    final WelfareChatView owner;
    MessageSendTask(WelfareChatView welfareChatView){
    	owner = welfareChatView;
    }

    @Override
	protected Object doInBackground(Object... objects) {
    	if(objects != null){
    		List data = (List)objects[0];
    		if(data != null && data.size() > 0){
    			for(int i = 0;i < data.size();i++){
    				ChatMessage message = (ChatMessage) data.get(i);
    				if(owner.chatType.equals("pub_chat")){
    					ChatManager2.getInstance().sendPublicMessage(message);
    				}else
    				if(owner.chatType.equals("pri_chat")){
    					ChatManager2.getInstance().sendPrivateMessage(owner.selfId, message);
    				}
    			}
    		}
    	}
		return null;
	}
}
