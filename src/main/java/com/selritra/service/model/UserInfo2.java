/*
 * Holds the signed-in user's profile and maps it to and from JSON. toJson and fromJson use the
 * same keys, so a saved object reloads with the same values. fromJson overwrites the existing
 * object and also accepts payloads that use "id" and "nick_name".
 */
package com.selritra.service.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.util.HtmlEntities;

public class UserInfo2 {
    public long uid = 0;
    public String sessionId = "";
    public String username = "";
    public String phone = "";
    public boolean phoneVerified = false;
    public String email = "";
    public boolean emailVerified = false;
    public String nickname = "";
    public String avatar = "";
    /**
     * Starts at 2, which is also the value fromJson gives when "sex" is missing.
     */
    public int sex = 2;
    public String sign = "";
    public int coin = 0;
    public int diamond = 0;
    /**
     * Starts at 2, which is also the value fromJson gives when "status" is missing.
     */
    public int status = 2;
    public long createTime = 0;
    public long registerTime = 0;
    public int type = 0;
    public boolean hasCreateGuild = false;

    /**
     * Builds a new object each call; if a put throws, the stack trace is printed and the keys
     * added so far are still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("session_id", sessionId);
            json.put("username", username);
            json.put("phone", phone);
            json.put("phone_verified", phoneVerified);
            json.put("email", email);
            json.put("email_verified", emailVerified);
            json.put("nickname", nickname);
            json.put("avatar", avatar);
            json.put("sex", sex);
            json.put("sign", sign);
            json.put("coin", coin);
            json.put("diamond", diamond);
            json.put("status", status);
            // Is stored as "create_timestamp", and registerTime as "register_timestamp"; fromJson
            // reads the same names.
            json.put("create_timestamp", createTime);
            json.put("register_timestamp", registerTime);
            json.put("type", type);
            json.put("hasCreateGuild", hasCreateGuild);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A null argument makes the first optLong throw, and the catch below prints it, so the object
     * is left unchanged.
     */
    public void fromJson(JSONObject json) {
        try {

            uid = json.optLong("uid");

            // Only the session id keeps its current value when the key is missing; every other
            // field is reset to its default.
            sessionId = json.optString("session_id", sessionId);
            username = json.optString("username");
            phone = json.optString("phone");
            phoneVerified = json.optBoolean("phone_verified");
            email = json.optString("email");
            emailVerified = json.optBoolean("email_verified");
            nickname = json.optString("nickname");
            avatar = json.optString("avatar");
            sex = json.optInt("sex", 2);
            sign = json.optString("sign");
            coin = json.optInt("coin");
            diamond = json.optInt("diamond");
            status = json.optInt("status", 2);
            createTime = json.optLong("create_timestamp");
            registerTime = json.optLong("register_timestamp");
            type = json.optInt("type");
            hasCreateGuild = json.optBoolean("hasCreateGuild");

            //兼容用 id 和 nick_name 字段传进来的json
            if (uid == 0) {
                // Is used only when "uid" is missing or 0; an "id" of 0 also leaves uid at 0.
                uid = json.optLong("id");
            }

            if(HtmlEntities.isEmptyOrNull(nickname)){
                // Is tried only when "nickname" gave an empty string.
                nickname = json.optString("nick_name");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
