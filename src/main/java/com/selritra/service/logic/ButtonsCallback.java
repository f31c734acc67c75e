/*
 * Handles the reply to the app upload made after a game's buttons load: each button type listed in
 * the reply is marked as having news or not in the current game's button list, then the current
 * game's recommended type is forced on. It reaches GameManager through the GameListCallback that
 * created it. It does nothing on a non-zero status, a null reply, or when no game is current.
 */
package com.selritra.service.logic;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;

class ButtonsCallback extends ApiCallback {
    final GameListCallback owner;

    ButtonsCallback(GameListCallback callback){
        this.owner = callback;
    }

    @Override
    public boolean onResult(JSONObject resp, int statusCd, String errMessage,
                            int errStatusCd, boolean isRedirect) {
        if(statusCd == 0
                && resp != null){
            try {
                JSONArray jData = resp.optJSONArray("data");
                if(jData != null && jData.length() > 0){
                    for(int i=0; i<jData.length(); i++){
                        JSONObject jObj = jData.optJSONObject(i);
                        // Checked once per data entry. With no current game, that entry's buttons
                        // are ignored.
                        if(this.owner.owner.currentGame != null){
                            JSONArray jButtons = jObj.optJSONArray("buttons");
                            if(jButtons != null && jButtons.length() > 0){
                                for(int j=0; j < jButtons.length(); j++){
                                    JSONObject jBtn = jButtons.optJSONObject(j);
                                    int id = jBtn.optInt("type");
                                    boolean hasNews = jBtn.optInt("has_news", 0) == 1;
                                    // has_news defaults to 0, so a button sent without the field
                                    // has its news flag cleared.
                                    this.owner.owner.setItemFlag(this.owner.owner.currentGame.buttons, id, hasNews);
                                }
                            }
                            // Runs after each entry's buttons, so the recommended type ends up
                            // flagged even if the reply sent has_news 0 for it.
                            this.owner.owner.setItemFlag(this.owner.owner.currentGame.buttons,
                                    this.owner.owner.currentGame.recommendType, true);
                        }
                    }
                }
            } catch(Exception ex){
                ex.printStackTrace();
            }
        }
        // Returns false on every path.
        return false;
    }

}
