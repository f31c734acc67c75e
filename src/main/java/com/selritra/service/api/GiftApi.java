/*
 * Builds and sends gift requests to endpoints under ServiceInfo.libaoUrl, covering gift listings,
 * member booking, receiving and exchange, and guild-president gift actions. Every method follows
 * the same path. It forms an endpoint URL, fills a fresh RequestParams with an "atom" value from
 * AppBootstrap.buildUidParams() plus its own arguments, and hands the URL, params and the caller's
 * callback to the shared RequestManager instance's get method. No request state is kept between
 * calls; the only field is the lazily created singleton. Results reach the caller only through the
 * callback, since every method returns void.
 */
package com.selritra.service.api;

import java.util.ArrayList;

import org.json.JSONException;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

public class GiftApi {

    /**
     * Lazily created shared instance; it holds no per-request data, so one object can serve every
     * caller.
     */
    private static GiftApi instance;

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static GiftApi getInstance() {
        if(instance == null) {
            instance = new GiftApi();
        }
        return instance;
    }

    /**
     * 获取公测礼包信息
     */
    public void getGiftInfo(int libao_id, int guild_id, int type, ApiCallback callback) {
        // joinPath combines the base URL with the relative endpoint; several other methods here
        // instead append the endpoint to libaoUrl by plain string concatenation.
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "public/giftinfo");
        RequestParams params = new RequestParams();
        try {
            // Each request carries the "atom" value. If any put throws JSONException, the
            // remaining puts are skipped, but the request below is still sent with whatever
            // entries were added before the failure.
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("libao_id", libao_id);
            params.put("guild_id", guild_id);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The outcome reaches the caller only through callback; most methods here pass the same
        // false, 0, 0 arguments.
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     * 获取游戏对应的礼包列表
     */
    public void getGameGiftsNoSplit(int game_id, int offset, int limit, JsonCallback callback) {
        // Plain concatenation onto libaoUrl without joinPath, so the final URL depends on how
        // libaoUrl itself ends.
        String requestUrl = ServiceInfo.libaoUrl + "general/gamegiftnosplit";
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("game_id", game_id);
            // offset and limit page the list and are forwarded unchanged, with no range check
            // here.
            params.put("offset", offset);
            params.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     * 工会礼包：预约工会会长礼包
     */
    public void bookPresidentGift(int guild_id, int libao_id, ApiCallback callback) {
        // Sends the same guild_id and libao_id pair as the other president endpoints, differing
        // only in the path.
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "guild/presidentbook");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("guild_id", guild_id);
            params.put("libao_id", libao_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     * 礼包列表，可带搜索关键字
     */
    public void getGiftList(int offset, int limit, String keyword, JsonCallback callback) {
        String requestUrl = ServiceInfo.libaoUrl + "general/giftlist";
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("offset", offset);
            params.put("limit", limit);
            // The keyword is put under the key "keywords" with no null or empty check here.
            params.put("keywords", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     * 工会礼包：赠与工会会长礼包
     */
    public void sendPresidentGift(int guild_id, int libao_id, ArrayList user_ids, ApiCallback callback) {
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "guild/presidentsend");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("guild_id", guild_id);
            params.put("libao_id", libao_id);
            // user_ids is sent only when the list is non-empty; for a null or empty list, the
            // request goes out with no user_ids entry at all.
            if(user_ids != null && user_ids.size() > 0) {
                StringBuffer idBuffer = new StringBuffer();
                for(int i=0; i<user_ids.size(); i++) {
                    // Every element must be a Long. Any other element type throws
                    // ClassCastException, which the JSONException handler does not catch, so in
                    // that case no request is sent.
                    long user_id = (Long)user_ids.get(i);
                    idBuffer.append(user_id);
                    // A separator is added after every id except the last, so [101, 202, 303]
                    // becomes "101|202|303" and a single id 101 becomes "101".
                    if(i != user_ids.size()-1) {
                        idBuffer.append("|");
                    }
                }
                params.put("user_ids", idBuffer.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     * 工会礼包：查看自己工会拥有的礼包
     */
    public void getPresidentHall(int guild_id, ApiCallback callback) {
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "guild/presidenthall");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("guild_id", guild_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     * 获取游戏对应的礼包列表
     */
    public void getGameGiftList(long game_id, ApiCallback callback) {
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "general/gamegiftlist");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            // game_id is a long here, unlike the int game_id taken by the other game-based methods
            // in this class.
            params.put("game_id", game_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     * 我的礼包
     */
    public void getMyGifts(ApiCallback callback) {
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "member/mygift");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the three-argument get overload rather than the false, 0, 0 form that most other
        // methods pass.
        RequestManager.getInstance().get(requestUrl, params, callback);
    }

    /**
     * 游戏兴趣礼包列表
     */
    public void getInterestList(String game_ids, ApiCallback callback) {
        String requestUrl = ServiceInfo.libaoUrl + "general/interestlist";
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            // game_ids is a caller-built string passed through as-is; it is not split or validated
            // here.
            params.put("game_ids", game_ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     领取礼包接口
     */
    public void receiveGift(int libao_id, int guild_id, int type, ApiCallback callback) {
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "member/receive");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("libao_id", libao_id);
            params.put("guild_id", guild_id);
            // Sends the same libao_id, guild_id and type triple as getGiftInfo, but to the receive
            // endpoint.
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     工会礼包: 领取工会会长礼包
     */
    public void receivePresidentGift(int guild_id, int libao_id, ApiCallback callback) {
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "guild/presidentreceive");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("guild_id", guild_id);
            params.put("libao_id", libao_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     工会会长礼包--管理礼包(会长)
     */
    public void managePresidentGift(int guild_id, ApiCallback callback) {
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "guild/presidentmanage");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("guild_id", guild_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     即将上线的礼包
     */
    public void getUpcomingList(ApiCallback callback) {
        // Only the "atom" value is sent; this list takes no paging or filter arguments.
        String requestUrl = ServiceInfo.libaoUrl + "upcoming/list";
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     工会会长礼包：释放礼包
     */
    public void releasePresidentGift(int guild_id, int gift_id, ApiCallback callback) {
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "guild/presidentrelease");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("guild_id", guild_id);
            // The gift_id argument is sent under the key "libao_id", the same key other methods
            // use for gift ids.
            params.put("libao_id", gift_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     * 礼包预约
     */
    public void bookGift(int gift_id, ApiCallback callback) {
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "member/book");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("libao_id", gift_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     获取工会游戏对应的礼包列表
     */
    public void getGuildGameGiftList(int guild_id, int game_id, ApiCallback callback) {
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "guild/gamegiftlist");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("guild_id", guild_id);
            params.put("game_id", game_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     兑换公测礼包
     */
    public void exchangeGift(int libao_id, ApiCallback callback) {
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "member/tao");
        RequestParams params = new RequestParams();
        try {
            // Puts libao_id before atom and always sends guild_id as 0, instead of taking it from
            // the caller.
            params.put("libao_id", libao_id);
            params.put("guild_id", 0);
            params.put("atom", AppBootstrap.buildUidParams());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Like getMyGifts, this uses the three-argument get overload.
        RequestManager.getInstance().get(requestUrl, params, callback);
    }

    /**
     礼包特惠需求
     */
    public void demandUpcoming(int id, ApiCallback callback) {
        String requestUrl = ServiceInfo.libaoUrl + "upcoming/demand";
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            // Besides atom, sends only the caller's id under the plain key "id".
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }

    /**
     相关推荐
     */
    public void getRelatedGifts(int game_id, ApiCallback callback) {
        String requestUrl = ServiceInfo.libaoUrl + "general/relatedgift";
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("gift_id", game_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }
}
