/*
 * Parses a JSON reply of button entries for the current game into AppButton objects and copies
 * each type's stored timestamp from the game onto them. It then installs the list as the game's
 * buttons and passes it to the listener. Afterwards, whenever the status is zero and a game is
 * current, it uploads that game through AppApi2 with a ButtonsCallback. That callback later sets
 * news flags on the same list installed here. A JSON parse error stops everything, including the
 * upload.
 */
package com.selritra.service.logic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.AppApi2;
import com.selritra.service.model.AppButton;

class GameListCallback extends JsonCallback {
    final OnGamesLoadedListener listener;
    final GameManager owner;

    GameListCallback(GameManager gameManager, OnGamesLoadedListener listener){
        this.owner = gameManager;
        this.listener = listener;
    }

    @Override
    public boolean onResult(String resp, int statusCd, String errMessage,
                            int errStatusCd, boolean isRedirect) {
        JSONObject jObj;
        try {
            if(statusCd == 0){
                // A body that is not a JSON object throws JSONException; it is caught below and
                // logged, and no upload is made.
                jObj = new JSONObject(resp);
                JSONArray jArray = jObj.optJSONArray("data");
                if(jArray != null && jArray.length() > 0){
                    ArrayList list = new ArrayList();
                    for(int i=0; i < jArray.length(); i++){
                        AppButton one = new AppButton(jArray.optJSONObject(i));
                        list.add(one);
                    }

                    if(list != null && list.size() > 0){
                        for(int j=0; j < list.size(); j++){
                            AppButton btnInfo = (AppButton)list.get(j);
                            int type = btnInfo.type;
                            if(this.owner.currentGame != null){
                                // The fresh button objects take the timestamp the current game
                                // holds for their type.
                                long time = this.owner.currentGame.getButtonTimestamp(type);
                                btnInfo.timestamp = time;
                            }
                        }

                        if(this.owner.currentGame != null){
                            this.owner.currentGame.buttons = list;
                            // The listener is reached only here, so an empty or missing data array
                            // leaves the old buttons in place and the listener uncalled.
                            this.listener.onGamesLoaded(list);
                        }
                    } else {
                        if(this.owner.currentGame != null){
                            this.owner.currentGame.buttons = new ArrayList();
                        }
                    }

                }

                // Runs even when the data array was empty, so the upload goes out whenever the
                // status is zero and a game is current.
                if(this.owner.currentGame != null){
                    List appInfo = new ArrayList();
                    appInfo.add(this.owner.currentGame);
                    ApiCallback callback = new ButtonsCallback(this);
                    AppApi2.getInstance().uploadApps(appInfo, callback);
                }
            }
        } catch (JSONException ex){
            ex.printStackTrace();
        }
        return false;
    }

}
