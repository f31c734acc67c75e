/*
 * Unlike the other guild tests, this setup signs in as "demo" and opens the home screen's Guilds
 * tab before every test, and it keeps demo's store record for uid checks. find searches only shown
 * views, ancestor climbs parents up to a type, and editDialog answers the latest input dialog. The
 * tests cover the hot list, the recruit ticker, check-in from My guilds, search and an application
 * to join.
 */
package com.selritra.mgassistant.view.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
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

// a tall screen, so that every guild row of a list is laid out
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class GuildJobsTest {

    private StubServer server;
    private Activity activity;
    /**
     * Read from the store after logIn, so that its uid can be compared with what the server
     * records.
     */
    private Store.User demo;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        activity = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        demo = server.store.byAccount("demo");
        AppHost.settle(500);
        // the Guilds tab of the home screen
        ((ViewGroup) activity.findViewById(R.id.home_tab_host)).getChildAt(1).performClick();
        AppHost.settle(2000);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Same top view as Screens.top, read straight from the activity's view manager.
     */
    private View top() {
        return ((BaseActivity) activity).getViewManager().getTopView();
    }

    private List<String> texts(View view) {
        return AppHost.visibleTexts(view);
    }

    /** The Guilds tab's view (other tabs hold views with the same ids). */
    private View guildView() {
        return GuildScreens.guildView(activity);
    }

    private void guildTab(int title) {
        Screens.tapText(guildView().findViewById(R.id.tab_host), activity.getString(title));
        AppHost.settle(1500);
    }

    /** The shown view holding the text, searched from root. */
    private static View find(View root, String text) {
        // Hidden subtrees are skipped, so a matching text in another tab's page or in a collapsed
        // panel is never returned.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Starts with the view itself; if no parent matches, or the view is null, view ends as null
     * and type.cast(null) returns null.
     */
    private static <T> T ancestor(View view, Class<T> type) {
        while (view != null && !type.isInstance(view)) {
            view = (View) view.getParent();
        }
        return type.cast(view);
    }

    /** Types into the latest EditDialog and confirms it. */
    private static void editDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputField)).setText(text);
        dialog.findViewById(R.id.secondButton).performClick();
        AppHost.settle(1500);
    }

    @Test
    public void guildTabListsHotGuildsTicksRecruitsChecksInAndSearches() {
        View root = guildView();
        guildTab(R.string.hot_guild);
        View pager = root.findViewById(R.id.pager);
        assertTrue(texts(pager).toString(), texts(pager).containsAll(List.of("龙腾公会", "星辰战队", "萌新之家", "夜行者")));
        // the recruit ticker moves on by itself
        String shown = ((ViewGroup) root.findViewById(R.id.recruit_pager)).getChildCount() > 0 ? currentBanner(root) : null;
        // Settling for 3.5 s lets the ticker's own timer fire before the title is read again.
        AppHost.settle(3500);
        assertNotEquals(shown, currentBanner(root));

        // my guilds: check in to 萌新之家
        guildTab(R.string.my_guild);
        GuildCell cell = ancestor(find(pager, "萌新之家"), GuildCell.class);
        Screens.tap(cell, R.id.button_check_in);
        AppHost.settle(2000);
        // 萌新之家 is guild 3, and its marks for today must now include demo's uid.
        assertTrue(server.store.guilds.get(3).marks.get(java.time.LocalDate.now()).contains(demo.uid));

        // search
        Screens.tap(root, R.id.btn_info);
        AppHost.settle(500);
        assertTrue(top() instanceof GuildSearchView);
        ((EditText) top().findViewById(R.id.guild_search_input)).setText("星辰");
        Screens.tap(top(), R.id.guild_search_button);
        AppHost.settle(2000);
        assertTrue(texts(top()).toString(), texts(top()).contains("星辰战队"));
        // Searching for 星辰 must list 星辰战队 and leave out a guild whose name lacks that text.
        assertTrue(!texts(top()).contains("龙腾公会"));
    }

    /**
     * A ViewSwitcher shows one child at a time; getCurrentView returns that child, so its title is
     * the banner the user sees.
     */
    private static String currentBanner(View root) {
        android.widget.ViewSwitcher switcher = root.findViewById(R.id.recruit_pager);
        return ((TextView) switcher.getCurrentView().findViewById(R.id.textview_title)).getText().toString();
    }

    @Test
    public void guildDetailsApplyToJoin() {
        guildTab(R.string.hot_guild);
        View row = find(guildView().findViewById(R.id.pager), "星辰战队");
        android.widget.ListView list = ancestor(row, android.widget.ListView.class);
        View cell = ancestor(row, com.selritra.mgassistant.ui.cell.guild.GuildListCell.class);
        // performItemClick needs the list's direct child and its position, which is why the code
        // climbs to the list cell rather than using the matched text.
        list.performItemClick(cell, list.getPositionForView(cell), 0);
        AppHost.settle(2000);
        assertTrue(top() instanceof GuildDetailsView);
        assertTrue(texts(top()).toString(), texts(top()).contains("星辰战队"));
        Screens.tap(top(), R.id.guild_details_join_btn);
        editDialog("我想加入");
        // The typed message is stored in the guild's applications under demo's uid.
        assertEquals("我想加入", server.store.guilds.get(2).applications.get(demo.uid));
    }
}
