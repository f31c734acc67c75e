/*
 * Exercises the Me tab and the daily check-in against the stub server's store for the seeded demo
 * user. The first test taps each profile row, expects that row's page on top, and pops back to
 * MainView each time. The others check three check-in cases: the check-in at start and its coin
 * reward, the refusal when the server already holds today's mark, and the square and activity
 * pages. On the activity page, a repeat check-in is answered from what the phone stored. Each test
 * changes the store around log-in to set up its case, then reads coins and check-in dates back
 * from it.
 */
package com.selritra.mgassistant.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.ui.FriendsListView;
import com.selritra.mgassistant.ui.MyInfoView;
import com.selritra.mgassistant.ui.SettingView;
import com.selritra.mgassistant.ui.dialog.CheckinDialog;
import com.selritra.mgassistant.ui.dialog.SignInDialog;
import com.selritra.mgassistant.view.convert.ConvertView;
import com.selritra.mgassistant.view.feed.MyFeedView;
import com.selritra.mgassistant.view.gamearea.GameAreaFollowList;
import com.selritra.mgassistant.view.gift.MyGiftListView;
import com.selritra.mgassistant.view.message.MessageView;
import com.selritra.mgassistant.view.task.TaskView;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void meTabShowsTheUserAndItsRowsOpenTheirScreens() {
        Activity main = AppHost.launch(MainActivity.class);
        // Logging in after launch gives the Me tab a user to show; the 2 s settle lets the profile
        // arrive.
        AppHost.logIn(server, "demo");
        AppHost.settle(2000);
        Screens.tapText(Screens.root(main), main.getString(R.string.home_tab_me));
        Store.User demo = server.store.byAccount("demo");
        assertTrue(AppHost.visibleTexts(Screens.root(main)).contains("Demo"));
        assertTrue(AppHost.visibleTexts(Screens.root(main)).contains("ID:" + demo.uid));

        // rows and screens are parallel arrays: tapping rows[i] must put a page of class
        // screens[i] on top.
        int[] rows = {R.id.row_info, R.id.row_posts, R.id.row_settings, R.id.row_gift, R.id.row_album,
            R.id.row_feed, R.id.row_task, R.id.row_convert, R.id.row_my_gamearea};
        Class<?>[] screens = {MyInfoView.class, FriendsListView.class, SettingView.class, MyGiftListView.class,
            MessageView.class, MyFeedView.class, TaskView.class, ConvertView.class, GameAreaFollowList.class};
        for (int i = 0; i < rows.length; i++) {
            Screens.tap(Screens.root(main), rows[i]);
            assertEquals(screens[i], Screens.top(main).getClass());
            ((com.selritra.mgassistant.BaseActivity) main).popPage();
            AppHost.settle(800);
            assertTrue(screens[i] + " -> " + Screens.top(main), Screens.top(main) instanceof MainView);
        }
    }

    @Test
    public void theAppChecksInOnStartAndShowsTheMonth() {
        Activity main = AppHost.launch(MainActivity.class);
        Store.User demo = server.store.byAccount("demo");
        demo.nickname = "游戏玩家"; // four wide characters: longer on screen than the dialog's six places
        int coin = demo.coin;
        AppHost.logIn(server, "demo"); // MainActivity runs its daily check-in again on log in
        AppHost.settle(4000);
        assertTrue(demo.checkins.contains(LocalDate.now()));
        // A successful check-in adds 7 coins, so for example 100 becomes 107.
        assertEquals(coin + 7, demo.coin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof CheckinDialog && dialog.isShowing());
        // The dialog cuts the name short and appends an ellipsis.
        assertTrue(AppHost.visibleTexts(dialog.getWindow().getDecorView()).contains("游戏玩家..."));
        assertTrue(main instanceof MainActivity);
    }

    @Test
    public void aSecondCheckInTheSameDayIsRefused() {
        Activity main = AppHost.launch(MainActivity.class);
        Store.User demo = server.store.byAccount("demo");
        demo.checkins.add(LocalDate.now()); // checked in today on another device
        int coin = demo.coin;
        AppHost.logIn(server, "demo");
        AppHost.settle(2000);
        Screens.tapText(Screens.root(main), main.getString(R.string.home_tab_me));
        Screens.tap(Screens.root(main), R.id.button_sign);
        AppHost.settle(1500);
        // The server refuses, so the toast shows msg_no_signin and the coin count stays the same.
        assertEquals(main.getString(R.string.msg_no_signin), ShadowToast.getTextOfLatestToast());
        assertEquals(coin, demo.coin);
    }

    @Test
    public void theSquareAndItsActivityPageCheckInThroughCheckInManager() {
        Activity main = AppHost.launch(MainActivity.class);
        Store.User demo = server.store.byAccount("demo");
        demo.checkins.add(LocalDate.now()); // the start check-in is refused, so nothing is stored on the phone
        AppHost.logIn(server, "demo");
        AppHost.settle(2000);
        demo.checkins.remove(LocalDate.now()); // that day's mark is gone again on the server
        int coin = demo.coin;
        ((ViewGroup) main.findViewById(R.id.home_tab_host)).getChildAt(2).performClick();
        AppHost.settle(3000);
        Screens.tap(Screens.root(main), R.id.button_sign);
        AppHost.settle(2000);
        // The square's sign button checks in on the server: today's mark is back and the coins
        // have risen by 7.
        assertTrue(demo.checkins.contains(LocalDate.now()));
        assertEquals(coin + 7, demo.coin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof SignInDialog && dialog.isShowing());
        dialog.dismiss();

        ViewPager pager = main.findViewById(R.id.pager);
        // Page 1 holds the ActivityView; the pager's children are then searched by type instead of
        // taken by index.
        pager.setCurrentItem(1);
        AppHost.settle(3000);
        View activities = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ActivityView) {
                activities = pager.getChildAt(i);
            }
        }
        Screens.tap(activities, R.id.sign_in_button); // answered from what CheckInManager stored
        AppHost.settle(1500);
        // The coins are still coin + 7, so the activity page answered with the toast and did not
        // check in on the server again.
        assertEquals("骚年，你今天已经签过到了~", ShadowToast.getTextOfLatestToast());
        assertEquals(coin + 7, demo.coin);
    }
}
