/*
 * Tests the Gifts tab's lottery and upcoming sub-pages against a StubServer restarted per test.
 * openGiftPage launches MainActivity, signs in as demo if asked, opens the Gifts tab, and then
 * opens the sub-tab titled by entry page of R.array.gift. find searches the view tree for a page
 * by its class, and row picks a list row by its visible text, so tests locate pages and rows
 * without layout ids. The lottery test checks which rows open GiftTurnInfoView. The upcoming-gift
 * tests check that a want is counted and follows the game, and that a repeated want is refused.
 */
package com.selritra.mgassistant.view.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.home.GiftbagView;
import com.selritra.mgassistant.ui.dialog.DemandGiftDialog;
import com.selritra.stub.StubServer;
import com.selritra.ui.view.BaseView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gift centre's lottery and upcoming pages, and the guild and president gift pages. */
@RunWith(RobolectricTestRunner.class)
public class GiftPagesJobsTest {

    private StubServer server;
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private BaseView top() {
        return ((BaseActivity) activity).getViewManager().getTopView();
    }

    /** The first view of {@code type} under {@code view}, or null. */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row whose texts hold {@code text}. */
    static View row(ListView list, String text) {
        // Only the rows currently laid out as list children are searched, not every adapter item;
        // on a miss, the error lists the texts that are visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppHost.visibleTexts(list));
    }

    /** Starts the app, optionally signs demo in, opens the Gifts tab and its page {@code page}. */
    private View openGiftPage(boolean logIn, int page) {
        activity = AppHost.launch(MainActivity.class);
        if (logIn) {
            AppHost.logIn(server, "demo");
        }
        Screens.tapText(Screens.root(activity), activity.getString(R.string.home_tab_gifts));
        AppHost.settle(500);
        View screen = activity.getWindow().getDecorView();
        // Sub-tab titles come from R.array.gift by index; these tests use 1 for the lottery page
        // and 2 for the upcoming page.
        View tabs = find(screen, GiftbagView.class).findViewById(R.id.tab_host);
        Screens.tapText(tabs, activity.getResources().getStringArray(R.array.gift)[page]);
        AppHost.settle(1500);
        return screen;
    }

    /**
     * A 360 × 1600 dp screen for this test only, so the lottery rows can be found among the
     * laid-out children.
     */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aLotteryOpensItsPageAndAnEndedOneDoesNot() {
        View screen = openGiftPage(false, 1);
        ListView list = find(screen, GiftTurnView.class).findViewById(R.id.list_view);
        List<String> shown = AppHost.visibleTexts(list);
        assertTrue(shown.toString(), shown.contains("每日翻牌赢礼包"));
        assertTrue(shown.toString(), shown.contains("30"));
        assertTrue(shown.toString(), shown.contains("新春翻牌"));

        // The ended lottery's action button is disabled, and tapping its row must not open the
        // info page either.
        assertTrue(!row(list, "新春翻牌").findViewById(R.id.action_button).isEnabled());
        Screens.tapRow(list, "新春翻牌");
        assertTrue(String.valueOf(top()), !(top() instanceof GiftTurnInfoView));

        Screens.tap(row(list, "每日翻牌赢礼包"), R.id.action_button);
        assertTrue(String.valueOf(top()), top() instanceof GiftTurnInfoView);
        String url = shadowOf((WebView) top().findViewById(R.id.wv_view_gift_turn_info)).getLastLoadedUrl();
        // The open lottery's info page loads the StubServer's fanpai page for id 1, with an atom
        // parameter.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + StubServer.HTTP_PORT + "/page/fanpai?id=1&atom="));
    }

    @Test
    public void wantingAnUpcomingGiftCountsTheUserAndFollowsTheGame() {
        View screen = openGiftPage(true, 2);
        ListView list = find(screen, GiftUpcomingView.class).findViewById(R.id.list_view);
        View sky = row(list, "天空之城");
        Screens.tap(sky, R.id.claim_button);
        AppHost.settle(1500);
        // The want adds demo's uid to upcoming 1's demanders; the row then shows its time view and
        // the count "1人想要".
        long demo = server.store.byAccount("demo").uid;
        assertTrue(server.store.upcomings.get(1).demanders.contains(demo));
        assertEquals(View.VISIBLE, sky.findViewById(R.id.time_view).getVisibility());
        assertTrue(AppHost.visibleTexts(sky).toString(), AppHost.visibleTexts(sky).contains("1人想要"));

        // The want also shows a DemandGiftDialog; confirming it must add area 4 to demo's areas.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DemandGiftDialog);
        Screens.tap(dialog.getWindow().getDecorView(), R.id.confirmButton);
        AppHost.settle(1500);
        assertTrue(server.store.byAccount("demo").areas.contains(4));
    }

    @Test
    public void wantingAGiftTwiceIsRefusedWithTheServersMessage() {
        View screen = openGiftPage(true, 2);
        // demo is added as a demander in the store first, so the tap is a second want and the
        // server's refusal shows as a toast.
        server.store.upcomings.get(1).demanders.add(server.store.byAccount("demo").uid);
        ListView list = find(screen, GiftUpcomingView.class).findViewById(R.id.list_view);
        Screens.tap(row(list, "天空之城"), R.id.claim_button);
        AppHost.settle(1500);
        assertEquals("您已经想要过了", ShadowToast.getTextOfLatestToast());
    }
}
