/*
 * Settles the outcome of a chat message send. It first logs the raw reply under the "socket" tag.
 * A success code with a positive data.msg_id stores that id and sets sendStatus to 0; every other
 * case sets sendStatus to 2. Either way the outcome goes to ChatManager2.updateSendResult with the
 * target id and tag. Codes 901 and 902 also show a toast, and the adapter is refreshed last so the
 * row shows the new status.
 */
package com.selritra.mgassistant.welfare;

import com.selritra.log.AppLog;
import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.ResponseCallback;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class LoggedSendCallback
    extends ResponseCallback
{
    final WelfareChatView owner;
    final ChatMessage message;
    final long targetId;
    /**
     * Passed unchanged to every updateSendResult call.
     */
    final String tag;
    
    LoggedSendCallback(WelfareChatView welfareChatView, ChatMessage msg, long id, String s)
    {
        owner = welfareChatView;
        message = msg;
        targetId = id;
        tag = s;
    }

    
    @Override
    public void onResult(int i, JSONObject jsonobject)
    {
        if(jsonobject != null)
            AppLog.log("socket", jsonobject.toString());
        if(i == 0)
        {
            // A success code with no data object, or with a msg_id of 0 or less, is still recorded
            // as a failure.
            JSONObject data = jsonobject.optJSONObject("data");
            if(data != null && data.optInt("msg_id") > 0)
            {
                int msgId = data.optInt("msg_id");
                message.msgId = msgId;
                message.sendStatus = 0;
                ChatManager2.getInstance().updateSendResult(targetId, (long) msgId, 0, tag);
            } else
            {
                message.sendStatus = 2;
                ChatManager2.getInstance().updateSendResult(targetId, 0L, 2, tag);
            }
        } else
        if(i == -2)
        {
            message.sendStatus = 2;
            ChatManager2.getInstance().updateSendResult(targetId, 0L, 2, tag);
        } else
        if(i == 901)
        {
            message.sendStatus = 2;
            ChatManager2.getInstance().updateSendResult(targetId, 0, 2, tag);
            ToastUtil.show("\u7528\u6237\u9274\u6743\u5931\u8d25");
        } else
        if(i == 902)
        {
            message.sendStatus = 2;
            ChatManager2.getInstance().updateSendResult(targetId, 0, 2, tag);
            ToastUtil.show("\u6ca1\u6709\u6743\u9650\u7ed9\u5bf9\u65b9\u53d1\u79c1\u4fe1");
        } else
        {
            message.sendStatus = 2;
            ChatManager2.getInstance().updateSendResult(targetId, 0L, 2, tag);
        }
		if(owner.adapter != null){
			owner.adapter.notifyDataSetChanged();
		}
    }

}
