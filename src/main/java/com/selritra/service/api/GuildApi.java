/*
 * Client for the guild service: each public method targets one path under ServiceInfo.guildUrl and
 * passes the caller's ApiCallback to the RequestManager singleton unchanged. Read methods call get
 * with one RequestParams that holds both the arguments and the value of
 * AppBootstrap.buildUidParams() under "atom". Write methods call post with two RequestParams: the
 * arguments as the body and the atom value alone as the headers. Each of these is filled in its
 * own try block, so a JSONException in one does not stop the other from being filled. Any
 * JSONException is only printed and the request is still sent.
 */
package com.selritra.service.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.selritra.app.AppBootstrap;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

public class GuildApi
{
    /**
     * Set by the first getInstance call and returned by every later call; it is the only state the
     * class keeps.
     */
    private static GuildApi instance;

    private GuildApi()
    {
    }

    public static GuildApi getInstance()
    {
        if (instance == null)
        {
            instance = new GuildApi();
        }

        return instance;
    }

    /**
     * 获取公会列表
     *
     * @param type     列表类型
     * @param start    查询起始条目序号
     * @param size     每页条目数
     * @param callback 接口返回
     */
    public void getGuildList(int type, int start, int size, ApiCallback callback)
    {
        // start and size are sent as given, with no checks for range or sign.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/list");
        RequestParams params = new RequestParams();
        try
        {
            params.put("type", type);
            params.put("start", start);
            params.put("size", size);
            params.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // This is the only read here that uses the six-argument get: false and 0 fill the same
        // slots as in the AppApi3 calls, and type is passed again as the fifth argument, where
        // AppApi3 passes 0.
        RequestManager.getInstance().get(url, params, false, 0, type, callback);
    }

    /**
     * 举报公会
     *
     * @param guildId    公会ID
     * @param informType 举报类型
     * @param reason     举报理由
     * @param callback   接口返回
     */
    public void reportGuild(int guildId, int informType, String reason, ApiCallback callback)
    {
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/inform");
        // The report fields go in the body only; the atom value is sent separately in the headers
        // built below.
        RequestParams bodyParams = new RequestParams();
        try
        {
            bodyParams.put("guild_id", guildId);
            bodyParams.put("inform_type", informType);
            bodyParams.put("reason", reason);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Filled in a second try block, so a failure while filling the body still leaves the atom
        // header set.
        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // The argument order is URL, headers, body, callback, and every write method in this class
        // uses it.
        RequestManager.getInstance().post(url, headers, bodyParams, callback);
    }

    /**
     * 修改用户角色
     *
     * @param guildId   公会id
     * @param memberUid 会员uid
     * @param role      角色值
     * @param callback  接口返回
     */
    public void changeMemberRole(int guildId, long memberUid, int role, ApiCallback callback)
    {
        // role is sent as the raw int, with no check of its value.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/user/rolechange");
        RequestParams bodyParams = new RequestParams();
        try
        {
            bodyParams.put("guild_id", guildId);
            // memberUid is a long, so uids beyond the int range are sent whole.
            bodyParams.put("member_uid", memberUid);
            bodyParams.put("role", role);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().post(url, headers, bodyParams, callback);
    }

    /**
     * 踢出公会
     *
     * @param guildId   公会Id
     * @param memberUid 踢出的会员uid
     * @param callback  接口返回
     */
    public void removeMember(int guildId, long memberUid, ApiCallback callback)
    {
        // The body holds only the guild and member ids; the caller's identity goes in the atom
        // header.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/user/del");
        RequestParams bodyParams = new RequestParams();
        try
        {
            bodyParams.put("guild_id", guildId);
            bodyParams.put("member_uid", memberUid);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().post(url, headers, bodyParams, callback);
    }

    /**
     * 获取公会详情
     *
     * @param guildId  公会ID
     * @param callback 接口返回
     */
    public void getGuildInfo(int guildId, ApiCallback callback)
    {
        // A read, so guild_id and atom share one RequestParams instead of being split into body
        // and headers.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/info");
        RequestParams params = new RequestParams();
        try
        {
            params.put("guild_id", guildId);
            params.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // The three-argument get is used here, as in every read method except getGuildList.
        RequestManager.getInstance().get(url, params, callback);
    }

    /**
     * 审批申请人
     *
     * @param guildId   公会id
     * @param applyUid  申请人uid
     * @param auditType 审批类型
     * @param callback  接口返回
     */
    public void auditJoinApply(int guildId, Long applyUid, int auditType, ApiCallback callback)
    {
        // applyUid is a boxed Long, unlike the primitive uids in the other methods, so a caller
        // can pass null here.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/user/audit");
        RequestParams bodyParams = new RequestParams();
        try
        {
            bodyParams.put("guild_id", guildId);
            bodyParams.put("apply_uid", applyUid);
            bodyParams.put("audit_type", auditType);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().post(url, headers, bodyParams, callback);
    }

    /**
     * 申请加入公会
     *
     * @param guildId     公会Id
     * @param postscript  申请附言
     * @param callback    接口返回
     */
    public void joinGuild(int guildId, String postscript, ApiCallback callback)
    {
        // postscript is put as given, including null or empty text.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/user/join");
        RequestParams bodyParams = new RequestParams();
        try
        {
            bodyParams.put("guild_id", guildId);
            bodyParams.put("postscript", postscript);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().post(url, headers, bodyParams, callback);
    }

    /**
     * 编辑公会信息
     *
     * @param guildId    公会ID
     * @param avatar     公会头像地址
     * @param background 背景地址
     * @param intro      简介
     * @param prefix     前缀
     * @param notice     公告
     * @param callback   接口返回
     */
    public void editGuildInfo(int guildId, String avatar, String background, String intro, String prefix, String notice, ApiCallback callback)
    {
        // The analytics event is logged before the request is built, so it is recorded even when
        // the request later fails.
        Logger.logEvent(AnalyticsEvent.GuildModify, "modify_info");

        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/edit");
        RequestParams bodyParams = new RequestParams();
        try
        {
            // All five text fields are put on every call, with no check for empty or unchanged
            // values.
            bodyParams.put("guild_id", guildId);
            bodyParams.put("avatar", avatar);
            bodyParams.put("background", background);
            bodyParams.put("intro", intro);
            bodyParams.put("notice", notice);
            bodyParams.put("prefix", prefix);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().post(url, headers, bodyParams, callback);
    }

    /**
     * 编辑公会游戏
     *
     * @param guildId    公会ID
     * @param addGameIds 被添加的游戏
     * @param delGameIds 被移除的游戏
     * @param callback   接口返回
     */
    public void editGuildGames(int guildId, ArrayList addGameIds, ArrayList delGameIds, ApiCallback callback)
    {
        // Logged before the request, with "modify_game" where editGuildInfo uses "modify_info".
        Logger.logEvent(AnalyticsEvent.GuildModify, "modify_game");

        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/game/edit");
        RequestParams bodyParams = new RequestParams();
        try
        {
            bodyParams.put("guild_id", guildId);

            // A null list gives an empty array, so add_game_ids is always in the body.
            JSONArray addGameIdsJA = new JSONArray();
            if (addGameIds != null)
            {
                // The raw list is cast to ArrayList<Integer>. An element that is not an Integer
                // throws ClassCastException, and a null element throws NullPointerException at
                // intValue; the JSONException catch handles neither. For example [3, 7] becomes
                // the array [3,7].
                for (Integer i : (ArrayList<Integer>) addGameIds)
                {
                    addGameIdsJA.put(i.intValue());
                }
            }
            bodyParams.put("add_game_ids", addGameIdsJA);

            // As for the added ids: a null list sends an empty del_game_ids array.
            JSONArray delGameIdsJA = new JSONArray();
            if (delGameIds != null)
            {
                for (Integer i : (ArrayList<Integer>) delGameIds)
                {
                    delGameIdsJA.put(i.intValue());
                }
            }
            bodyParams.put("del_game_ids", delGameIdsJA);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().post(url, headers, bodyParams, callback);
    }

    /**
     * 修改群消息提醒设置
     *
     * @param groupId       群组Id
     * @param receiveNotify 消息提醒设置
     * @param callback      接口返回
     */
    public void updateReceiveNotify(long groupId, int receiveNotify, ApiCallback callback)
    {
        // receiveNotify is sent as given; no allowed values are checked here.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/group/user/update_receive_notify");
        RequestParams bodyParams = new RequestParams();
        try
        {
            bodyParams.put("group_id", groupId);
            bodyParams.put("receive_notify", receiveNotify);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().post(url, headers, bodyParams, callback);
    }

    /**
     * 获取公会会员列表
     *
     * @param guildId  公会ID
     * @param callback 接口返回
     */
    public void getGuildMembers(long guildId, ApiCallback callback)
    {
        // guildId is a long here, although the other guild methods take an int.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/user/list");
        RequestParams params = new RequestParams();
        try
        {
            params.put("guild_id", guildId);
            params.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().get(url, params, callback);
    }

    /**
     * 获取我加入的公会列表
     *
     * @param callback    接口返回
     */
    public void getMyGuilds(ApiCallback callback)
    {
        // No argument is sent apart from the atom value.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/mylist");
        RequestParams params = new RequestParams();
        try
        {
            params.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().get(url, params, callback);
    }

    /**
     * 搜索公会
     *
     * @param keyword  查询关键字
     * @param start    查询起始条目序号
     * @param size     每页条目数
     * @param callback 接口返回
     */
    public void searchGuilds(String keyword, int start, int size, ApiCallback callback)
    {
        // keyword is put as given, including null or empty text; start and size are not checked.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/search");
        RequestParams params = new RequestParams();
        try
        {
            params.put("keyword", keyword);
            params.put("start", start);
            params.put("size", size);
            params.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().get(url, params, callback);
    }

    /**
     * 创建公会
     *
     * @param name       公会名称
     * @param avatar     公会头像地址
     * @param background 背景地址
     * @param intro      简介
     * @param prefix     前缀
     * @param notice     公告
     * @param gameIds    公会相关游戏Id
     * @param callback   接口返回
     */
    public void createGuild(String name, String avatar, String background, String intro, String prefix,
                            String notice, ArrayList gameIds, ApiCallback callback)
    {
        // Unlike editGuildInfo, no analytics event is logged when a guild is created.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/create");
        RequestParams bodyParams = new RequestParams();
        try
        {
            bodyParams.put("name", name);
            bodyParams.put("avatar", avatar);
            bodyParams.put("background", background);
            bodyParams.put("intro", intro);
            bodyParams.put("prefix", prefix);
            bodyParams.put("notice", notice);

            // A null gameIds gives an empty game_ids array; the elements are unboxed as in
            // editGuildGames, with the same exceptions for non-Integer or null elements.
            JSONArray gameIdsJA = new JSONArray();
            if (gameIds != null)
            {
                for (Integer i : (ArrayList<Integer>) gameIds)
                {
                    gameIdsJA.put(i.intValue());
                }
            }
            bodyParams.put("game_ids", gameIdsJA);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().post(url, headers, bodyParams, callback);
    }

    /**
     * 获取群组消息提醒设置
     *
     * @param groupIds 群组Id列表
     * @param callback 接口返回
     */
    public void getReceiveNotify(ArrayList groupIds, ApiCallback callback)
    {
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/group/user/get_receive_notify");
        RequestParams params = new RequestParams();
        try
        {
            // The ids are joined into one comma-separated string. For null or empty input this
            // stays "", and that empty string is still sent as group_ids.
            String groupIdsStr = "";
            if (groupIds != null && groupIds.size() > 0)
            {
                // A single id is appended with no separator, so [5] gives "5".
                if (groupIds.size() == 1)
                {
                    groupIdsStr += groupIds.get(0);
                }
                else
                {
                    // Each id is followed by a comma and the last comma is then cut: [11, 22]
                    // builds "11,22," and then "11,22". Elements are turned to text by string
                    // concatenation, so the element type is not checked.
                    for (int i = 0; i < groupIds.size(); i++)
                    {
                        groupIdsStr += groupIds.get(i) + ",";
                    }

                    if (groupIdsStr.endsWith(","))
                    {
                        groupIdsStr = groupIdsStr.substring(0, groupIdsStr.length() - 1);
                    }
                }
            }

            // group_ids is put outside the size checks, so the key is always present.
            params.put("group_ids", groupIdsStr);
            params.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().get(url, params, callback);
    }

    /**
     * 获取游戏的公会列表
     *
     * @param gameId   游戏id
     * @param start    查询起始条目序号
     * @param size     每页条目数
     * @param callback 接口返回
     */
    public void getGameGuilds(int gameId, int start, int size, ApiCallback callback)
    {
        // The game's guild list is paged by start and size, sent as given.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/game/guildlist");
        RequestParams params = new RequestParams();
        try
        {
            params.put("game_id", gameId);
            params.put("start", start);
            params.put("size", size);
            params.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().get(url, params, callback);
    }

    /**
     * 退出公会
     *
     * @param guildId  公会id
     * @param callback 接口返回
     */
    public void quitGuild(int guildId, ApiCallback callback)
    {
        // The body holds only guild_id; which member quits comes from the atom header.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/user/quit");
        RequestParams bodyParams = new RequestParams();
        try
        {
            bodyParams.put("guild_id", guildId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().post(url, headers, bodyParams, callback);
    }

    /**
     * 发布招募信息
     *
     * @param guildId  公会id
     * @param content  招募内容
     * @param callback 接口返回
     */
    public void publishRecruit(int guildId, String content, ApiCallback callback)
    {
        // content is put as given, with no check for empty or null text.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/recruit/publish");
        RequestParams bodyParams = new RequestParams();
        try
        {
            bodyParams.put("guild_id", guildId);
            bodyParams.put("content", content);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().post(url, headers, bodyParams, callback);
    }

    /**
     * 退出群组
     *
     * @param groupId  群组id
     * @param callback 接口返回
     */
    public void quitGroup(long groupId, ApiCallback callback)
    {
        // groupId is a long here, as in updateReceiveNotify and getGroupMembers.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/group/user/quit");
        RequestParams bodyParams = new RequestParams();
        try
        {
            bodyParams.put("group_id", groupId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().post(url, headers, bodyParams, callback);
    }

    /**
     * 获取招募信息列表
     *
     * @param callback 接口返回
     */
    public void getRecruitList(ApiCallback callback)
    {
        // No paging values are sent, unlike getGuildList and searchGuilds.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/recruit/list");
        RequestParams params = new RequestParams();
        try
        {
            params.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().get(url, params, callback);
    }

    /**
     * 解散公会
     *
     * @param guildId  公会id
     * @param callback 接口返回
     */
    public void dismissGuild(int guildId, ApiCallback callback)
    {
        // The body holds only guild_id; who is asking comes from the atom header.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/dismiss");
        RequestParams bodyParams = new RequestParams();
        try
        {
            bodyParams.put("guild_id", guildId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().post(url, headers, bodyParams, callback);
    }

    /**
     * 获取群成员列表
     *
     * @param groupId  群组id
     * @param callback 接口返回
     */
    public void getGroupMembers(long groupId, ApiCallback callback)
    {
        // The group id travels with atom in one RequestParams, as in every read method.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/group/user/list");
        RequestParams params = new RequestParams();
        try
        {
            params.put("group_id", groupId);
            params.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().get(url, params, callback);
    }

    /**
     * 获取公会数量信息
     *
     * @param callback 接口返回
     */
    public void getGuildCount(ApiCallback callback)
    {
        // Only the atom value is sent.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/listcount");
        RequestParams params = new RequestParams();
        try
        {
            params.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().get(url, params, callback);
    }

    /**
     * 加群
     *
     * @param groupId  群组id
     * @param callback 接口返回
     */
    public void joinGroup(int groupId, ApiCallback callback)
    {
        // groupId is an int here, while quitGroup, updateReceiveNotify and getGroupMembers take a
        // long group id.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/group/user/join");
        RequestParams bodyParams = new RequestParams();
        try
        {
            bodyParams.put("group_id", groupId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().post(url, headers, bodyParams, callback);
    }

    /**
     * 获取公会的统计数据
     *
     * @param guildId  公会ID
     * @param callback 接口返回
     */
    public void getGuildStats(int guildId, ApiCallback callback)
    {
        // guild_id and atom are sent together as the request params.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/statdata");
        RequestParams params = new RequestParams();
        try
        {
            params.put("guild_id", guildId);
            params.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestManager.getInstance().get(url, params, callback);
    }

    /**
     * 获取游戏的热门公会列表
     *
     * @param gameId   游戏ID
     * @param callback 接口返回
     */
    public void getHotGuilds(final int gameId, ApiCallback callback)
    {
        // Unlike getGameGuilds, no start or size is sent, only the game id and the atom value.
        String url = ServiceInfo.joinPath(ServiceInfo.guildUrl, "guild/game/hotguilds");
        RequestParams params = new RequestParams();
        try
        {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("game_id", gameId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(url, params, callback);
    }
}
