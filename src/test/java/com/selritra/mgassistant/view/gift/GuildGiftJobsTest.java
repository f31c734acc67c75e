/*
 * Drives the app under Robolectric against a StubServer that is started before each test and
 * stopped after it, then checks both the screens and the server's in-memory store. One member
 * claims a guild gift and then shows a code from the public stock, and a non-member is led to
 * apply to the guild instead. The president books and stocks gifts from the hall, gives a stocked
 * code to a member and releases the rest. myGuild and manageGifts set the activity field that
 * every later Screens.top(activity) call reads, so one of them, or a direct launch, must come
 * first. Each tap is followed by AppHost.settle so that pending work and server replies finish
 * before anything is asserted.
 */
package com.selritra.mgassistant.view.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.home.GuildView;
import com.selritra.mgassistant.ui.cell.guild.GuildCell;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A guild's gifts, for its members and its president, from the home screen's Guilds tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GuildGiftJobsTest {

    /**
     * Replaced in each startServer, so store changes made by one test never reach the next.
     */
    private StubServer server;
    /**
     * Null until a test or myGuild launches MainActivity; all the screen lookups read it.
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

    /** Starts the app as {@code account} and shows the card of {@code guild} in My guilds. */
    private GuildCell myGuild(String account, String guild) {
        activity = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, account);
        AppHost.settle(500);
        Screens.tapText(Screens.root(activity), activity.getString(R.string.home_tab_guilds));
        AppHost.settle(2000);
        // Child 0 of the tab strip is the one tapped here for My guilds;
        // aNonMemberIsAskedToJoinTheGuildForItsGift taps child 1 of the same strip for the hot
        // list.
        View tabs = GiftPagesJobsTest.find(Screens.root(activity), GuildView.class).findViewById(R.id.tab_host);
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(0).performClick();
        AppHost.settle(1500);
        return card(Screens.root(activity), guild);
    }

    /**
     * Depth-first search that returns the first GuildCell whose visible texts include the guild
     * name, or null when no cell in the tree shows it.
     */
    private static GuildCell card(View view, String guild) {
        if (view instanceof GuildCell && AppHost.visibleTexts(view).contains(guild)) {
            return (GuildCell) view;
        }
        // With the instanceof test in the loop condition, a leaf view ends the loop at once and is
        // never cast to ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GuildCell found = card(((ViewGroup) view).getChildAt(i), guild);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aMemberClaimsAGuildGiftAndTaosACode() {
        GuildCell cell = myGuild("demo", "龙腾公会");
        ViewGroup games = cell.findViewById(R.id.layout_game_container);
        games.getChildAt(0).findViewById(R.id.action_detail).performClick();
        AppHost.settle(1500);
        // The top view's string is the failure message, so a failing run names the screen that
        // appeared instead.
        assertTrue(String.valueOf(Screens.top(activity)), Screens.top(activity) instanceof GuildGameGiftListView);
        // The list is found by a numeric id rather than an R field, and the row is chosen by its
        // text.
        Screens.tapRow((ListView) Screens.top(activity).findViewById(0x7f06004f), "剑影江湖新手礼包");
        AppHost.settle(1000);
        assertTrue(Screens.top(activity) instanceof GuildGiftBagInfoView);
        List<String> shown = AppHost.visibleTexts(Screens.top(activity));
        assertTrue(shown.toString(), shown.contains("剑影江湖新手礼包"));

        Screens.tap(Screens.top(activity), R.id.btnGetGift);
        AppHost.settle(1000);
        // holders maps a user's uid to the code that user received, so the code read here is the
        // one the screen must show after the claim.
        Store.GuildGift share = server.store.guilds.get(1).stock.get(1);
        String code = share.holders.get(server.store.byAccount("demo").uid);
        assertEquals(3, share.codes.size());
        assertTrue(AppHost.visibleTexts(Screens.top(activity)).toString(),
                AppHost.visibleTexts(Screens.top(activity)).contains(code));

        // kai holds a code of the public stock of this gift
        Screens.tap(Screens.top(activity), R.id.btnTaohao);
        AppHost.settle(1000);
        // The public stock is store.gifts, which is separate from the guild's stock; its claimed
        // map gives the code that kai holds, and the code field must show exactly that string.
        String kais = server.store.gifts.get(1).claimed.get(server.store.byAccount("kai").uid);
        assertEquals(kais, ((TextView) Screens.top(activity).findViewById(R.id.code)).getText().toString());
    }

    @Test
    public void aNonMemberIsAskedToJoinTheGuildForItsGift() {
        activity = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "tao");
        AppHost.settle(500);
        Screens.tapText(Screens.root(activity), activity.getString(R.string.home_tab_guilds));
        AppHost.settle(2000);
        View guilds = GiftPagesJobsTest.find(Screens.root(activity), GuildView.class);
        ((ViewGroup) ((ViewGroup) guilds.findViewById(R.id.tab_host)).getChildAt(0)).getChildAt(1).performClick();
        AppHost.settle(1500);
        View row = Screens.find(guilds.findViewById(R.id.pager), "剑影江湖、星海征途双修老牌公会");
        // Climbs from the matched text to the direct child of the ListView, because
        // getPositionForView and performItemClick need the row itself and not a nested view.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView hot = (ListView) row.getParent();
        hot.performItemClick(row, hot.getPositionForView(row), 0);
        AppHost.settle(1500);
        View game = Screens.find(Screens.top(activity), "剑影江湖");
        // Climbs to the game's own cell so that the expand icon tapped next belongs to this game
        // and not to another one.
        while (!(game instanceof com.selritra.mgassistant.ui.cell.guild.GuildDetailsGameCell)) {
            game = (View) game.getParent();
        }
        Screens.tap(game, R.id.theme_image_guild_expand_icon);
        AppHost.settle(1000);
        Screens.tapRow((ListView) Screens.top(activity).findViewById(0x7f06004f), "剑影江湖新手礼包");
        AppHost.settle(1000);
        Screens.tap(Screens.top(activity), R.id.btnGetGift);
        AppHost.settle(1000);
        // Checked before the dialog is answered: the stock still has a single holder, so the
        // non-member's tap handed out no code.
        assertTrue(server.store.guilds.get(1).stock.get(1).holders.size() == 1);

        // The second button leads to a further dialog, which getLatestDialog picks up again; the
        // reason typed there is stored in applications under the applicant's uid.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_second).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((TextView) reason.findViewById(R.id.inputField)).setText("想领礼包");
        reason.findViewById(R.id.secondButton).performClick();
        AppHost.settle(1500);
        assertEquals("想领礼包", server.store.guilds.get(1).applications.get(server.store.byAccount("tao").uid));
    }

    /** lina, the president of 龙腾公会, opens its gift management from her My guilds card. */
    private void manageGifts() {
        myGuild("lina", "龙腾公会").findViewById(R.id.button_edit).performClick();
        AppHost.settle(1500);
        assertTrue(String.valueOf(Screens.top(activity)), Screens.top(activity) instanceof GiftManageView);
    }

    @Test
    public void thePresidentBooksAndStocksGiftsFromTheHall() {
        // the hall opens for a guild of ten members or more
        Store.Guild dragon = server.store.guilds.get(1);
        // The statistics test reads four members for this guild, so six added users with role
        // value 3 bring it to ten, which is enough for the hall to open; they go straight into the
        // store before the app loads.
        for (int i = 0; i < 6; i++) {
            dragon.members.put(server.store.addUser("fan" + i, "fan123").uid, 3);
        }
        manageGifts();
        Screens.tap(Screens.top(activity), R.id.Newinvest);
        AppHost.settle(1500);
        assertTrue(String.valueOf(Screens.top(activity)), Screens.top(activity) instanceof GuildGiftFuturesView);
        ListView hall = Screens.top(activity).findViewById(R.id.expandable);

        Screens.tapRow(hall, "天空之城预约礼包");
        AppHost.settle(1000);
        assertTrue(Screens.top(activity) instanceof PresidentGiftInfoView);
        Screens.tap(Screens.top(activity), R.id.btnGetGift);
        AppHost.settle(1000);
        // Booking puts 1 into bookers of hall entry 6, and a dialog follows that must be dismissed
        // before going back.
        assertTrue(server.store.hall.get(6).bookers.contains(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_second).performClick();
        Screens.top(activity).goBack();
        AppHost.settle(1000);

        Screens.tapRow(hall, "剑影江湖VIP礼包");
        AppHost.settle(1000);
        Screens.tap(Screens.top(activity), R.id.btnGetGift);
        AppHost.settle(1000);
        // After stocking, the guild's stock for gift 2 holds three codes and the hall's entry for
        // gift 2 holds nine.
        assertEquals(3, dragon.stock.get(2).codes.size());
        assertEquals(9, server.store.hall.get(2).codes.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_second).performClick();
        Screens.top(activity).goBack();
        AppHost.settle(1000);
        // The first goBack leaves the gift info screen and this one leaves the hall, so gift
        // management is on top again for the row check.
        Screens.top(activity).goBack();
        AppHost.settle(1500);

        // management now lists the booked gift and the stocked one
        String rows = Screens.rows((ListView) Screens.top(activity).findViewById(R.id.expandable));
        assertTrue(rows, rows.contains("天空之城预约礼包") && rows.contains("剑影江湖VIP礼包"));
    }

    @Test
    public void thePresidentGivesAStockedGiftToAMemberAndReleasesTheRest() {
        Store.Guild dragon = server.store.guilds.get(1);
        // The stock is preset with three codes, so the hand-out below gives the first one, VIP-A,
        // and leaves a count of 2 on the row.
        dragon.stock.put(2, new Store.GuildGift(2, List.of("VIP-A", "VIP-B", "VIP-C")));
        manageGifts();
        ListView list = Screens.top(activity).findViewById(R.id.expandable);
        View row = Screens.find(list, "剑影江湖VIP礼包");
        while (!(row instanceof com.selritra.mgassistant.ui.cell.gift.GiftManageCell)) {
            row = (View) row.getParent();
        }
        Screens.tap(row, R.id.manage_button);
        AppHost.settle(1500);
        assertTrue(String.valueOf(Screens.top(activity)),
                Screens.top(activity) instanceof com.selritra.mgassistant.view.guild.SelectMemberView);
        Screens.tapRow((ListView) Screens.top(activity).findViewById(R.id.lv_members), "阿凯");
        AppHost.settle(1000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_second).performClick();
        AppHost.settle(1000);
        long kai = server.store.byAccount("kai").uid;
        assertEquals("VIP-A", dragon.stock.get(2).holders.get(kai));
        // Three codes less the one given makes 2, which the same row view now shows without
        // reopening the screen.
        assertTrue(AppHost.visibleTexts(row).toString(), AppHost.visibleTexts(row).contains("2"));

        // Deleting marks the stock released while gift 2 stays in giftIds, and the management list
        // no longer shows the row.
        Screens.tap(row, R.id.delete_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_second).performClick();
        AppHost.settle(1000);
        assertTrue(dragon.stock.get(2).released);
        assertTrue(dragon.giftIds.contains(2));
        assertTrue(!Screens.rows(list).contains("剑影江湖VIP礼包"));
    }
}
