/*
 * Carries a guild and its pending-application list into GuildVerifyView, which reads both in
 * show2.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.service.model.GuildInfo;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes"})
public class GuildVerifyParam {
    /**
     * 公会
     */
    public GuildInfo guild;

    /**
     * 待审核列表
     */
    public ArrayList guilds;

}
