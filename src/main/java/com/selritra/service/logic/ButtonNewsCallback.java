/*
 * Receives the reply to the upload that GameStatusCallback starts, and turns it into news flags on
 * the current game's buttons. For each entry in the reply's data array, it reads the buttons
 * array. It then passes each button's type and has_news value to GameManager.setItemFlag, together
 * with the current game's button list, which it reaches through the parent handler's manager.
 */
package com.selritra.service.logic;

import com.selritra.net.core.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class ButtonNewsCallback extends JsonResponseCallback{

    final GameStatusCallback parent;

    ButtonNewsCallback(GameStatusCallback statusCb){
        parent = statusCb;

    }

    @Override
    public boolean onResponse(JSONObject response, int errCode,
                              String errMsg, int Id, boolean isCache) {
        // Any error code other than 0, or a null body, leaves the flags as they are.
        if (errCode == 0 && response != null) {
            try {
                JSONArray array = response
                        .optJSONArray("data");
                if (array != null && array.length() > 0) {
                    for(int i = 0; i<array.length(); ++i){
                        JSONObject obj = array.optJSONObject(i);
                        if(parent.manager.currentGame!=null){
                                JSONArray btns = obj.optJSONArray("buttons");
                                if (btns != null && btns.length() > 0) {

                                    for (int j = 0;
                                         j < btns.length(); ++j) {
                                        JSONObject btn = btns.optJSONObject(j);
                                        int type = btn.optInt("type");
                                        // A missing has_news counts as 0, so only the value 1
                                        // marks news.
                                        boolean hasNews = btn.optInt("has_news",0)==1;
                                        parent.manager.setItemFlag(parent.manager.currentGame.buttons, type, hasNews);
                                    }

                                }
                        }
                    }
                     }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
}
