/*
 * Handles a url reply for a message. When a successful reply has a non-empty data.url, that url
 * replaces the message content and the send continues through sendWithSecondaryUrl, with the
 * stored target id and both ints. Any nonzero result code sets sendStatus to 2 and refreshes the
 * adapter if one is set. It also reports the failure to ChatManager2 with id 0 and an empty tag.
 */
package com.selritra.mgassistant.welfare;

import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.net.http.JsonCallback;
import com.selritra.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SecondaryUrlCallback extends JsonCallback
{
    final WelfareChatView owner;
    final ChatMessage message;
    final long targetId;
    final int arg1;
    final int arg2;
    
    SecondaryUrlCallback(WelfareChatView owner, ChatMessage message, long l, int i, int j)
    {
        this.owner = owner;
    	this.message = message;
        targetId = l;
        arg1 = i;
        arg2 = j;
    }

    @Override
    public boolean onResult(String s, int i, String s1, int j, boolean flag)
    {
        if(i == 0)
        {
            // A successful reply with a null body, no data, an empty url or malformed JSON stops
            // here without marking the message failed.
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
                            owner.sendWithSecondaryUrl(message, targetId, url, arg1, arg2);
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
