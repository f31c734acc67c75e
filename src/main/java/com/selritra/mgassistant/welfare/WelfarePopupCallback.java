/*
 * Turns a successful JSON reply into a full WelfareView shown in the chat view's welfare
 * container. The data object becomes an AppNotice passed in through a ViewParam. The new view gets
 * the chat view's manager and a timeout listener that later clears the container, and it is
 * initialised and shown before it is added. A failing result or a missing data object leaves the
 * container unchanged.
 */
package com.selritra.mgassistant.welfare;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.AppNotice;
import com.selritra.ui.view.manager.ViewParam;

import org.json.JSONException;
import org.json.JSONObject;

class WelfarePopupCallback extends JsonCallback
{
	final WelfareChatView owner;
	WelfarePopupCallback(WelfareChatView welfareChatView){
		owner = welfareChatView;
	}
	
	@Override
	public boolean onResult(String s, int i, String s1, int j, boolean flag)
    {
        if(i == 0)
        {
            try
            {
                JSONObject jsonobject = (new JSONObject(s)).optJSONObject("data");
                if(jsonobject != null)
                {
                    AppNotice info = new AppNotice(jsonobject);
                    // Any earlier popup is removed first, so the container holds only this one.
                    owner.welfareContainer.removeAllViews();
                    WelfareView welfareview = new WelfareView(owner.getContext());
                    ViewParam param = new ViewParam();
                    param.data = info;
                    welfareview.setViewParam(param);
                    welfareview.setManager(owner.getManager());
                    welfareview.setOnTimeOutListener(new PopupDismissListener(this));
                    welfareview.init();
                    welfareview.show2();
                    // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants: full
                    // width, and height that fits the content.
                    owner.welfareContainer.addView(welfareview, -1, -2);
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }
}
