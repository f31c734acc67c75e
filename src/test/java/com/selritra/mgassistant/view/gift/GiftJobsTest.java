/*
 * Tests the gift centre against a StubServer restarted for every test. The tests set up and check
 * gift stock, claims and bookings directly in server.store. openGiftCentre launches MainActivity,
 * signs in as demo when asked, opens the Gifts tab and returns the window's decor view. top reads
 * the activity's top BaseView, and texts collects visible texts for assertions. The tests cover
 * listing and search, a guessed game's gifts, claiming, refused claims, booking and taking a code,
 * and the Me tab's list of claimed gifts. The h2000dp qualifier gives every test a tall screen.
 */
package com.selritra.mgassistant.view.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.home.GiftPackageView;
import com.selritra.mgassistant.ui.GameGiftPackageView;
import com.selritra.mgassistant.ui.GiftPackageSearchView;
import com.selritra.stub.Store;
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

/** The gift centre's jobs, from the home screen's Gifts tab, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GiftJobsTest {

    private StubServer server;
    /**
     * Set by openGiftCentre, or directly in myGiftsListTheClaimedCodes; top() reads it, so it must
     * be set before top() is called.
     */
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

    private List<String> texts(View view) {
        return AppHost.visibleTexts(view);
    }

    /** Starts the app, optionally signs demo in, and opens the Gifts tab. */
    private View openGiftCentre(boolean logIn) {
        activity = AppHost.launch(MainActivity.class);
        if (logIn) {
            AppHost.logIn(server, "demo");
        }
        Screens.tapText(Screens.root(activity), activity.getString(R.string.home_tab_gifts));
        AppHost.settle(1500);
        return activity.getWindow().getDecorView();
    }

    /** The page that holds {@code view}. */
    static <T> T owner(View view, Class<T> type) {
        // Walks up the parent chain until it reaches an instance of type; if no ancestor matches,
        // the walk fails with an exception rather than returning null.
        while (!type.isInstance(view)) {
            view = (View) view.getParent();
        }
        return type.cast(view);
    }

    @Test
    public void giftCentreListsGiftsGuessesGamesAndSearches() {
        View screen = openGiftCentre(false);
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.contains("萌宠大作战礼包"));
        assertTrue(shown.toString(), shown.contains("剑影江湖VIP礼包"));
        // The guessed-games strip sits inside the gift list, so it is found through the list's
        // container.
        GuessGameLayout guess = screen.findViewById(R.id.gift_list_view).findViewById(R.id.container);
        assertTrue(texts(guess).toString(), texts(guess).contains("剑影江湖"));

        // pull to refresh shows the server's new stock
        server.store.gifts.get(5).codes.remove(0);
        owner(screen.findViewById(R.id.gift_list_view), GiftPackageView.class).onRefresh();
        AppHost.settle(1500);
        assertTrue(texts(screen).toString(), texts(screen).contains("14"));

        Screens.tap(screen, R.id.btn_nav);
        assertTrue(top() instanceof GiftPackageSearchView);
        // Searching with an empty keyword shows the input_search_keyword toast and does not
        // search.
        Screens.tap(top(), R.id.search_btn);
        assertEquals(activity.getString(R.string.input_search_keyword), ShadowToast.getTextOfLatestToast());
        ((EditText) top().findViewById(R.id.search_text)).setText("星海");
        Screens.tap(top(), R.id.search_btn);
        AppHost.settle(1500);
        List<String> found = texts(top().findViewById(R.id.search_listview));
        assertTrue(found.toString(), found.contains("星海征途节日礼包"));
        assertTrue(found.toString(), found.contains("星海征途新手礼包"));
        // Searching for "星海" must match both 星海征途 gifts and leave out the other game's gift.
        assertFalse(found.toString(), found.contains("萌宠大作战礼包"));
    }

    /**
     * Prints the view tree depth-first, one line per view, with its class, visibility, size, any
     * text and adapter item count, indented two spaces more per level.
     */
    static void dump(View v, String ind) {
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v instanceof android.widget.AdapterView ? " n=" + ((android.widget.AdapterView) v).getCount() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void aGuessedGameOpensItsGifts() {
        View screen = openGiftCentre(false);
        GuessGameLayout guess = screen.findViewById(R.id.gift_list_view).findViewById(R.id.container);
        Screens.tapText(guess, "剑影江湖");
        AppHost.settle(1500);
        // A guessed game opens its own gift page, which lists only that game's gifts.
        assertTrue(top() instanceof GameGiftPackageView);
        List<String> shown = texts(top());
        assertTrue(shown.toString(), shown.contains("剑影江湖新手礼包"));
        assertTrue(shown.toString(), shown.contains("剑影江湖VIP礼包"));
        assertFalse(shown.toString(), shown.contains("星海征途新手礼包"));
    }

    @Test
    public void claimingAGiftShowsItsCodeAndLowersTheStock() {
        View screen = openGiftCentre(true);
        Screens.tapRow((ListView) screen.findViewById(R.id.gift_list_view), "萌宠大作战礼包");
        AppHost.settle(1500);
        // A row tap opens GiftBagInfoView2, whose btnGetGift sends the claim for demo.
        assertTrue(top() instanceof GiftBagInfoView2);
        Screens.tap(top(), R.id.btnGetGift);
        AppHost.settle(1500);

        // The claim moves one code into claimed under demo's uid, so gift 5 goes from 15 codes to
        // 14.
        Store.Gift gift = server.store.gifts.get(5);
        String code = gift.claimed.get(server.store.byAccount("demo").uid);
        assertNotNull(code);
        assertEquals(14, gift.codes.size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's giftNameView shows the code the server recorded, and the same code stays on
        // the page after the dialog is dismissed.
        assertEquals(code, ((TextView) dialog.findViewById(R.id.giftNameView)).getText().toString());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("萌新之家"));
        dialog.dismiss();
        assertTrue(texts(top()).contains(code));
    }

    @Test
    public void aClaimIsRefusedWhenTheStockIsGoneOrTheGiftWasClaimedElsewhere() {
        View screen = openGiftCentre(true);
        Screens.tapRow((ListView) screen.findViewById(R.id.gift_list_view), "萌宠大作战礼包");
        AppHost.settle(1500);
        Store.Gift gift = server.store.gifts.get(5);
        // claimed meanwhile from another device
        gift.claimed.put(server.store.byAccount("demo").uid, gift.codes.remove(0));
        Screens.tap(top(), R.id.btnGetGift);
        AppHost.settle(1500);
        assertEquals("您已经领取过该礼包", ShadowToast.getTextOfLatestToast());

        // others took every code meanwhile
        gift.claimed.clear();
        gift.codes.clear();
        Screens.tap(top(), R.id.btnGetGift);
        AppHost.settle(1500);
        assertEquals("礼包已被领完", ShadowToast.getTextOfLatestToast());
        // A refused claim must record nothing in claimed.
        assertTrue(gift.claimed.isEmpty());
    }

    @Test
    public void aComingGiftIsBookedAndAHandedOutCodeIsTaoed() {
        View screen = openGiftCentre(true);
        Screens.tap(screen, R.id.btn_nav);
        ((EditText) top().findViewById(R.id.search_text)).setText("天空");
        Screens.tap(top(), R.id.search_btn);
        AppHost.settle(1500);
        Screens.tapRow((ListView) top().findViewById(R.id.search_listview), "天空之城预约礼包");
        AppHost.settle(1500);
        Screens.tap(top(), R.id.btnGetGift);
        AppHost.settle(1500);
        assertTrue(server.store.gifts.get(6).bookers.contains(server.store.byAccount("demo").uid));
        // Two goBack calls leave the gift page and the search page and return to the gift centre.
        top().goBack();
        top().goBack();
        AppHost.settle(1000);

        // gift 1 of the first guessed game: kai holds one of its codes
        GuessGameLayout guess = screen.findViewById(R.id.gift_list_view).findViewById(R.id.container);
        Screens.tapText(guess, "剑影江湖");
        AppHost.settle(1500);
        Screens.tapRow((ListView) top().findViewById(R.id.listview), "剑影江湖新手礼包");
        AppHost.settle(1500);
        Screens.tap(top(), R.id.btnTaohao);
        AppHost.settle(1500);
        // btnTaohao must show the code kai already holds for gift 1, and gift 1 must be left with
        // 19 codes.
        String kais = server.store.gifts.get(1).claimed.get(server.store.byAccount("kai").uid);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(kais, ((TextView) dialog.findViewById(R.id.giftNameView)).getText().toString());
        assertEquals(19, server.store.gifts.get(1).codes.size());
    }

    @Test
    public void myGiftsListTheClaimedCodes() {
        // The claim is written into the store before launch, so the Me tab's list loads with it
        // already present.
        Store.Gift gift = server.store.gifts.get(3);
        String code = gift.codes.remove(0);
        gift.claimed.put(server.store.byAccount("demo").uid, code);
        activity = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        Screens.tapText(Screens.root(activity), activity.getString(R.string.home_tab_me));
        AppHost.settle(1000);
        activity.findViewById(R.id.row_gift).performClick();
        AppHost.settle(1500);
        assertTrue(top() instanceof MyGiftListView);
        Screens.tapRow((ListView) top().findViewById(R.id.list_view), "星海征途新手礼包");
        AppHost.settle(1000);
        assertTrue(top() instanceof GiftBagInfoView);
        assertTrue(texts(top()).toString(), texts(top()).contains(code));
    }
}
