package com.selritra.stub;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.stub.StubServer.Refusal;

/**
 * Part of the stand-in backend: check-in (CheckinApi under /activity/).
 * <ul>
 * <li>GET /activity/checkin ?user_id&id_alias=daily|guild&signid (0, or the guild id): checks
 * the logged-in user in for today -> a CheckinRecord {date, status, message, num, thumb, note,
 * award, award_type, signid}. A second check-in the same day is refused with 901.</li>
 * <li>GET /activity/checkin/monthrecords ?id_alias (and signid for a guild): this month ->
 * {today_award, tomorrow_award: {award_name, award_type, num}, checkin_days: [1 signed / 0 not,
 * one a day of the month]}.</li>
 * <li>GET /activity/checkin/rule ?id_alias -> {rule_description}.</li>
 * </ul>
 * Daily award: 5 points on the first day of a run of days, one more each following day, at most
 * 10; a missed day starts again at 5. Guild check-in: 2 + guild level points. Points are the
 * user's "coin".
 */
final class CheckinEndpoints {

    static final int ALREADY = 901;
    static final int NOT_MEMBER = 903;
    private static final int FIRST = 5;
    private static final int MOST = 10;

    private CheckinEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/activity/checkin", request -> {
            Store.User user = request.loggedIn();
            LocalDate today = Store.today();
            if ("guild".equals(request.param("id_alias"))) {
                Store.Guild guild = memberGuild(store, user, request.intParam("signid", 0));
                Set<Long> marks = guild.marksToday();
                if (marks.contains(user.uid)) {
                    throw new Refusal(ALREADY, "今天已经在" + guild.name + "签过到了");
                }
                marks.add(user.uid);
                int award = 2 + guild.level;
                user.coin += award;
                return record(today, award, guild.id, "公会签到成功，获得 " + award + " 积分",
                        "今天" + guild.name + "已有 " + marks.size() + " 人签到");
            }
            if (user.checkins.contains(today)) {
                throw new Refusal(ALREADY, "今天已经签过到了，明天再来吧");
            }
            user.checkins.add(today);
            int run = run(user, today);
            int award = award(run);
            user.coin += award;
            return record(today, award, 0, "签到成功，获得 " + award + " 积分",
                    "已连续签到 " + run + " 天，明天签到可得 " + award(run + 1) + " 积分");
        });

        server.route("/activity/checkin/monthrecords", request -> {
            Store.User user = request.loggedIn();
            LocalDate today = Store.today();
            YearMonth month = YearMonth.from(today);
            JSONArray days = new JSONArray();
            int todayNum;
            int tomorrowNum;
            if ("guild".equals(request.param("id_alias"))) {
                Store.Guild guild = memberGuild(store, user, request.intParam("signid", 0));
                for (int d = 1; d <= month.lengthOfMonth(); d++) {
                    Set<Long> marks = guild.marks.get(month.atDay(d));
                    days.put(marks != null && marks.contains(user.uid) ? 1 : 0);
                }
                todayNum = tomorrowNum = 2 + guild.level;
            } else {
                for (int d = 1; d <= month.lengthOfMonth(); d++) {
                    days.put(user.checkins.contains(month.atDay(d)) ? 1 : 0);
                }
                // Today's award as got (or as it would be), tomorrow's if today is kept.
                boolean done = user.checkins.contains(today);
                int run = done ? run(user, today) : run(user, today.minusDays(1)) + 1;
                todayNum = award(run);
                tomorrowNum = award(run + 1);
            }
            return Json.obj("today_award", award("积分", todayNum),
                    "tomorrow_award", award("积分", tomorrowNum),
                    "checkin_days", days);
        });

        server.route("/activity/checkin/rule", request -> {
            if ("guild".equals(request.param("id_alias"))) {
                return Json.obj("rule_description", "1. 公会成员每天可以在公会签到一次。\n"
                        + "2. 每次签到获得（2 + 公会等级）积分。\n3. 每日签到与公会签到分别计算。");
            }
            return Json.obj("rule_description", "1. 每天可以签到一次。\n"
                    + "2. 第一天签到获得 " + FIRST + " 积分，连续签到每天多 1 积分，最多 " + MOST + " 积分。\n"
                    + "3. 中断一天后从 " + FIRST + " 积分重新开始。\n4. 积分可在兑换中心使用。");
        });
    }

    /** Days in a row ending at day (0 if day itself has no check-in). */
    static int run(Store.User user, LocalDate day) {
        int run = 0;
        while (user.checkins.contains(day)) {
            run++;
            day = day.minusDays(1);
        }
        return run;
    }

    static int award(int run) {
        return Math.min(MOST, FIRST + Math.max(0, run - 1));
    }

    private static JSONObject award(String name, int num) {
        return Json.obj("award_name", name, "award_type", 1, "num", num);
    }

    private static Store.Guild memberGuild(Store store, Store.User user, int guildId) throws Refusal {
        Store.Guild guild = store.guilds.get(guildId);
        if (guild == null) {
            throw new Refusal(404, "公会不存在");
        }
        if (guild.role(user.uid) == 0) {
            throw new Refusal(NOT_MEMBER, "你还不是" + guild.name + "的成员");
        }
        return guild;
    }

    private static JSONObject record(LocalDate day, int award, int signId, String message, String note) {
        return Json.obj("date", day.toString(),
                "status", 1,
                "message", message,
                "num", String.valueOf(award),
                "thumb", Store.img("checkin-" + (signId == 0 ? "daily" : "guild"), 120, 120),
                "note", note,
                "award", award,
                "award_type", 1,
                "signid", signId);
    }
}
