package com.selritra.service.logic;

import com.selritra.app.SettingsStore;
import com.selritra.service.model.CheckinRecord;
import com.selritra.util.DateTimeUtils;

/**
 * Remembers, per sign-in id (0 = daily, otherwise a guild id), the day ("yyyyMMdd") and the user
 * of the last successful check-in, so a second tap that day is answered locally.
 */
public class CheckInManager {
    private static CheckInManager instance;

    private CheckInManager() {
    }

    public static synchronized CheckInManager getInstance() {
        if (instance == null) {
            instance = new CheckInManager();
        }
        return instance;
    }

    /** A check-in the server just accepted; the record's signid names the sign-in. */
    public void storeCheckIn(CheckinRecord record) {
        if (record != null) {
            recordCheckIn(record.signId);
        }
    }

    /** Marks sign-in id as done today by the current user. */
    public void recordCheckIn(int id) {
        SettingsStore.getInstance().putString("checkin_date_" + id,
                DateTimeUtils.formatCompactDay(System.currentTimeMillis()));
        SettingsStore.getInstance().putLong("checkin_uid_" + id,
                AccountManager.getInstance().getUserId());
        SettingsStore.getInstance().commit();
    }

    public String getCheckInDate(int id) {
        return SettingsStore.getInstance().getString2("checkin_date_" + id, "");
    }

    public boolean isCheckedInByCurrentUser(int id) {
        long uid = SettingsStore.getInstance().getLong2("checkin_uid_" + id, 0L);
        return uid != 0 && uid == AccountManager.getInstance().getUserId();
    }
}
