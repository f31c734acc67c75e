/*
 * Parses the button list sent for the current game, attaches timestamps, and then uploads that
 * game so ButtonNewsCallback can mark which buttons have news. Each data entry becomes an
 * AppButton and takes the timestamp the current game holds for its type. The new list then
 * replaces currentGame.buttons. Both handlers reach the game through the same GameManager.
 */
package com.selritra.service.logic;

import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.api.AppApi2;
import com.selritra.service.model.AppButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GameStatusCallback extends StringResponseHandler{
    final GameManager manager;
    GameStatusCallback(GameManager mgr){
        manager = mgr;
    }

    @Override
    public boolean onStringSuccess(String response, int errCode,
                                   String errMsg, int Id, boolean isCache) {
        if (errCode == 0) {
            JSONObject obj;
            try {
                obj = new JSONObject(response);
                JSONArray array = obj
                        .optJSONArray("data");
                // A missing or empty data array leaves the current buttons untouched, though the
                // upload below still runs.
                if (array != null && array.length() > 0) {
                    ArrayList ids = new ArrayList();
                    for (int i = 0; i < array.length(); ++i) {
                        AppButton btn = new AppButton(
                                array.optJSONObject(i));
                        ids.add(btn);
                    }
                    if(ids ==null || ids.size() <=0){
                        if(manager.currentGame!=null){
                            manager.currentGame.buttons = new ArrayList();
                        }
                    }
                    else{
                        for(int i=0;i<ids.size();++i){
                            int type = ((AppButton)ids.get(i)).type;
                            if(manager.currentGame!=null){
                                // Each button takes the timestamp that the current game holds
                                // for its type.
                                long chatGID = manager.currentGame.getButtonTimestamp(type);
                                ((AppButton)ids.get(i)).timestamp = chatGID;
                            }
                        }
                        if(manager.currentGame!=null){
                            manager.currentGame.buttons = ids;
                        }
                    }
                }
                // The upload starts only after the button list has been replaced, so the news
                // flags land on the new list.
                if(manager.currentGame!=null){
                    List outer = new ArrayList();
                    outer.add(manager.currentGame);
                    AppApi2.getInstance().uploadApps(outer,
                            new ButtonNewsCallback(GameStatusCallback.this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // An error code sets the buttons to null, unlike an empty reply, which keeps the old
            // list.
            if(manager.currentGame!=null) {
                manager.currentGame.buttons = null;
            }
        }
        return false;
    }
}
