/*
 * Handles the reply to a request that returns a url for a message. On success it reads data.url
 * from the JSON body; if the url is non-empty, it becomes the message content and the send
 * continues through the chat view's sendWithPrimaryUrl. That call passes the stored target id and
 * both stored ints. A failing result code sets sendStatus to 2, refreshes the adapter if one is
 * set and reports the failure to ChatManager2.
 */
package com.selritra.mgassistant.welfare;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PrimaryUrlCallback extends JsonCallback{

    final WelfareChatView owner;
    final ChatMessage message;
    final long targetId;
    final int arg1;
    final int arg2;
    
    PrimaryUrlCallback(WelfareChatView owner, ChatMessage message, long l, int i, int j)
    {
        this.owner = owner;
        this.message = message;
        targetId = l;
        arg1 = i;
        arg2 = j;
    }
	
	
    @Override
	public boolean onResult(String s, int i, String s1, int j, boolean flag) {
        // A success reply with a null body, no data object, an empty url or malformed JSON sends
        // nothing and leaves sendStatus as it was.
        if(i == 0)
        {
            if(s != null)
                try
                {
                    JSONObject jsonobject = (new JSONObject(s)).optJSONObject("data");
                    if(jsonobject != null)
                    {
                        String url = jsonobject.optString("url");
                        if(!StringUtil.isEmpty(url))
                        {
                            message.content = url;
                            owner.sendWithPrimaryUrl(message, targetId, url, arg1, arg2);
                        }
                    }
                }
              	catch(JSONException e)
                {
                    e.printStackTrace();
                }
        } else
        {
            message.sendStatus = 2;
            if(owner.adapter != null)
                owner.adapter.notifyDataSetChanged();
            ChatManager2.getInstance().updateSendResult(targetId, 0L, 2, "");
        }
        return false;
	}

}
