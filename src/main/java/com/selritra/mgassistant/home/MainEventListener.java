/*
 * Event bus listener that MainView registers for its event codes; it updates MainView's bottom tab
 * host. Codes 4101 and 8197 recompute the message badge and red dot on tab 4. Code 12297 stores
 * the event data as MainView.userProfile. Code 12289 sets tab 0's red dot from the news flags on
 * game buttons. Any other code changes nothing.
 */
package com.selritra.mgassistant.home;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.AppButton;
import com.selritra.service.model.AppInfo2;
import com.selritra.service.model.TextItem;

import java.util.List;

class MainEventListener implements EventListener {
    final MainView mainView;

    MainEventListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onEvent(int code, int arg1, int arg2, Object data) {
        boolean hasNews = false;
        switch (code) {
            case 4101:
            case 8197: {
                // The badge counts friend changes plus unread messages, so 2 + 3 gives 5. Any
                // unread count clears the red dot. Only when the count is 0 does hasPendingNotify
                // decide the dot.
                int unreadCount = AccountManager.getInstance().friendCountDelta + MessageManager.getInstance()
                        .getUnreadCount();
                this.mainView.tabHost.setBadge(4, unreadCount);
                if (unreadCount > 0) {
                    this.mainView.tabHost.setRedDot(4, false);
                } else {
                    hasNews = MessageManager.getInstance().hasPendingNotify();
                    this.mainView.tabHost.setRedDot(4, hasNews);
                }
                break;
            }
            case 12297: {// 用户信息更新
                // The cast is unchecked, so the data for this code must be a TextItem.
                this.mainView.userProfile = ((TextItem) data);
                break;
            }
            case 12289: {
                List<AppInfo2> list = GameManager.getInstance().games;
                if (list != null && list.size() > 0) {
                    // Scans each game's buttons and leaves both loops at the first button with
                    // hasNews, so one flagged button in any game lights tab 0.
                    hasNews = false;
                    for (int i = 0; i < list.size(); i++) {
                        AppInfo2 gameInfo = list.get(i);
                        if (gameInfo.buttons != null && gameInfo.buttons.size() > 0) {
                            int buttonSize = gameInfo.buttons.size();
                            AppButton btn = null;
                            for (int j = 0; j < buttonSize; j++) {
                                btn = (AppButton) gameInfo.buttons.get(j);
                                if (btn.hasNews) {
                                    hasNews = true;
                                    break;
                                }
                            }
                            if (hasNews) {
                                break;
                            }
                        }

                    }
                    if (hasNews) {
                        this.mainView.tabHost.setRedDot(0, true);
                    } else {
                        this.mainView.tabHost.setRedDot(0, false);
                    }
                } else {
                    this.mainView.tabHost.setRedDot(0, false);
                }
                break;
            }
        }
    }

}
