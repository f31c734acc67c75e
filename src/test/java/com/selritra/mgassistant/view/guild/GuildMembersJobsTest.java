/*
 * Everything runs as "lina", the chairman of guild 1; members() opens the details and then member
 * management from the menu, setting activity for the other helpers. Roles are stored as integers
 * in members: the same secondary action makes 小美 a 2 and 阿凯 a 3, and an accepted applicant becomes
 * a 3. cell and act find a row by nickname and climb to its GuildMemberListCell. reuse rebinds a
 * row view to another position, as the list does after a scroll, so that a test can check that a
 * server answer still lands on the member who was asked about.
 */
package com.selritra.mgassistant.view.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.ui.cell.guild.GuildMemberListCell;
import com.selritra.mgassistant.ui.cell.guild.GuildVerifyCell;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;
import com.selritra.ui.view.manager.ViewLauncher;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A chairman's members: promote, demote and kick; join applications; the statistics page. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class GuildMembersJobsTest {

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

    private Store.Guild dragon() {
        return server.store.guilds.get(1);
    }

    private long uid(String account) {
        return server.store.byAccount(account).uid;
    }

    /** 莉娜 leads 龙腾公会: its details, then the menu's member management. */
    private View members() {
        activity = GuildScreens.guildTab(server, "lina");
        GuildScreens.details(activity, "龙腾公会");
        GuildScreens.menu(activity, R.string.guild_details_more_assign);
        assertTrue(Screens.top(activity) instanceof GuildMemberListView);
        return Screens.top(activity);
    }

    /** The member's row. */
    private View cell(String nickname) {
        ListView list = Screens.top(activity).findViewById(R.id.guild_members_list);
        View row = Screens.find(list, nickname);
        // Climbs from the nickname's text to the whole row, whose panel buttons act on that
        // member.
        while (!(row instanceof GuildMemberListCell)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Opens the action panel of the member's row and taps the button. */
    private void act(String nickname, int button) {
        View row = cell(nickname);
        // The toggle opens the row's action panel first; the action buttons are inside it.
        Screens.tap(row, R.id.btn_guild_member_list_action_toggle);
        Screens.tap(row, button);
        AppHost.settle(1500);
    }

    /** The texts of the list's row that shows name, its section's heading first where it has one. */
    private static List<String> row(ListView list, String name) {
        // Only the rows the list has laid out are searched, so the name must be on a drawn row;
        // the tall screen config keeps every row drawn.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.visibleTexts(list.getChildAt(i)).contains(name)) {
                return AppHost.visibleTexts(list.getChildAt(i));
            }
        }
        // Failing with the name makes a missing row show up in the test report.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void chairmanPromotesAndDemotes() {
        ListView list = members().findViewById(R.id.guild_members_list);
        // ordinary members stand under their own letters, apart from the managers
        assertEquals("D", row(list, "Demo").get(0));
        assertEquals("X", row(list, "小美").get(0));
        // a panel closed again stays closed when the list is drawn anew
        Screens.tap(cell("小美"), R.id.btn_guild_member_list_action_toggle);
        Screens.tap(cell("小美"), R.id.btn_guild_member_list_action_toggle);
        // invalidateViews rebinds every row, and after two taps on the toggle the panel must stay
        // hidden.
        list.invalidateViews();
        AppHost.settle(300);
        assertFalse(cell("小美").findViewById(R.id.guild_member_actions).isShown());
        act("小美", R.id.btn_guild_member_list_action_secondary);
        assertEquals(Integer.valueOf(2), dragon().members.get(uid("mei")));
        act("阿凯", R.id.btn_guild_member_list_action_secondary);
        assertEquals(Integer.valueOf(3), dragon().members.get(uid("kai")));
    }

    @Test
    public void chairmanKicksAMember() {
        View page = members();
        act("Demo", R.id.btn_guild_member_list_action);
        // A kick asks for confirmation before the member is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_second).performClick();
        AppHost.settle(1500);
        assertFalse(dragon().members.containsKey(uid("demo")));
        assertFalse(Screens.rows((ListView) page.findViewById(R.id.guild_members_list)).contains("Demo"));
    }

    @Test
    public void chairmanAcceptsAndRefusesApplications() {
        // The applications are added before members() runs, so the page shows the join summary
        // when it loads.
        dragon().applications.put(uid("tao"), "带我一个");
        dragon().applications.put(uid("ying"), "我是新手");
        View page = members();
        assertTrue(page.findViewById(R.id.guild_members_join_summary).isShown());
        Screens.tap(page, R.id.summary_join_button);
        assertTrue(Screens.top(activity) instanceof GuildVerifyView);
        ListView list = Screens.top(activity).findViewById(R.id.list_guild_verify);
        assertTrue(Screens.rows(list), Screens.rows(list).contains("带我一个"));

        View tao = Screens.find(list, "阿涛");
        while (!(tao instanceof GuildVerifyCell)) {
            tao = (View) tao.getParent();
        }
        Screens.tap(tao, R.id.btn_guild_verify_accept);
        AppHost.settle(1500);
        // Accepting gives the applicant role 3, and the same row switches to its handled state.
        assertEquals(Integer.valueOf(3), dragon().members.get(uid("tao")));
        assertTrue(tao.findViewById(R.id.guild_verify_handled).isShown());

        View ying = Screens.find(list, "小樱");
        while (!(ying instanceof GuildVerifyCell)) {
            ying = (View) ying.getParent();
        }
        Screens.tap(ying, R.id.btn_guild_verify_ignore);
        AppHost.settle(1500);
        // With 阿涛 accepted and 小樱 ignored, no applications remain; ignoring adds no member and
        // removes the row.
        assertTrue(dragon().applications.isEmpty());
        assertFalse(dragon().members.containsKey(uid("ying")));
        assertFalse(Screens.rows(list).contains("小樱"));
    }

    /** Binds the row view to the list's row that shows name, as the list does with a row scrolled away. */
    private static void reuse(ListView list, View row, String name) {
        // getView takes the list's direct child, so the code first climbs from the matched view to
        // it.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each position is built fresh with a null convertView only to find the one showing
            // name; the first match is then bound onto row.
            if (Screens.find(list.getAdapter().getView(i, null, list), name) != null) {
                list.getAdapter().getView(i, row, list);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** A row reused for another member before the answer comes: the answer still goes to the member asked for. */
    @Test
    public void anAnswerGoesToItsMemberAfterTheRowIsReused() {
        ListView list = members().findViewById(R.id.guild_members_list);
        View mei = cell("小美");
        Screens.tap(mei, R.id.btn_guild_member_list_action_toggle);
        mei.findViewById(R.id.btn_guild_member_list_action_secondary).performClick();
        // the layout that the tap asked for, then a scroll that hands the row to another member
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Rebinds 小美's row to 阿凯 before settle delivers the server's answer.
        reuse(list, mei, "阿凯");
        AppHost.settle(1500);
        // The answer still promoted 小美 and not 阿凯, even though the row now shows 阿凯.
        assertEquals(Integer.valueOf(2), dragon().members.get(uid("mei")));
        assertFalse("X".equals(row(list, "小美").get(0)));
        // Splitting with limit -1 keeps trailing empty parts, so length - 1 counts the matches;
        // for example, "x阿凯y" splits into 2 parts, which is one 阿凯.
        assertEquals(1, Screens.rows(list).split("阿凯", -1).length - 1);

        dragon().applications.put(uid("tao"), "带我一个");
        dragon().applications.put(uid("ying"), "我是新手");
        // Going back and opening members() again reloads the page, so the new applications show in
        // its summary.
        activity.onBackPressed();
        AppHost.settle(1000);
        View page = members();
        Screens.tap(page, R.id.summary_join_button);
        ListView applications = Screens.top(activity).findViewById(R.id.list_guild_verify);
        View tao = Screens.find(applications, "阿涛");
        while (!(tao instanceof GuildVerifyCell)) {
            tao = (View) tao.getParent();
        }
        tao.findViewById(R.id.btn_guild_verify_accept).performClick();
        // The accept tap is made first, and the row is rebound to 小樱 before the answer arrives.
        reuse(applications, tao, "小樱");
        AppHost.settle(1500);
        assertEquals(Integer.valueOf(3), dragon().members.get(uid("tao")));
        // 阿涛 was accepted, yet the row now bound to 小樱 keeps its action buttons.
        assertTrue("小樱 is still to answer", tao.findViewById(R.id.guild_verify_actions).isShown());
        reuse(applications, tao, "阿涛");
        // Binding the row back to 阿涛 shows the handled state, so the answer was kept with 阿涛's
        // position.
        assertTrue(tao.findViewById(R.id.guild_verify_handled).isShown());
    }

    @Test
    public void statisticsOfTheGuild() {
        activity = GuildScreens.guildTab(server, "lina");
        GuildDetailsView details = (GuildDetailsView) GuildScreens.details(activity, "龙腾公会");
        // no screen of this version links to the statistics page; the app's launcher opens it
        ViewLauncher.openGuildData(activity, details.guild);
        AppHost.settle(1500);
        assertTrue(Screens.top(activity) instanceof GuildDataPage);
        View page = Screens.top(activity);
        // Each field is its label string followed by the number: 4 members, rank 1 and 1 check-in.
        assertEquals(activity.getString(R.string.guild_stats_membercount) + "4",
                ((android.widget.TextView) page.findViewById(R.id.tv_guild_membercount)).getText().toString());
        assertEquals(activity.getString(R.string.guild_stats_rank) + "1",
                ((android.widget.TextView) page.findViewById(R.id.tv_guild_stats)).getText().toString());
        assertEquals(activity.getString(R.string.guild_stats_markcount) + "1",
                ((android.widget.TextView) page.findViewById(R.id.tv_guild_markcount)).getText().toString());
    }
}
