/*
 * Each test signs in through GuildScreens, opens a guild's details from the hot list, acts through
 * a page button or the page menu and then reads the stub store. open sets the activity field that
 * menu and the assertions rely on, so it comes first in every test. type and confirm both answer
 * whatever dialog opened last: type fills the inputField and presses secondButton, while confirm
 * first requires a TipDialog that is still showing. The server is restarted for each test, so a
 * quit, a report or a disband never carries into the next test.
 */
package com.selritra.mgassistant.view.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.ui.dialog.ReportDialog;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Guild details: what a member, an outsider and a chairman do from the page's buttons and its menu. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class GuildDetailsJobsTest {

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

    /** Signs the user in, opens the Guilds tab's hot list and taps the guild's row. */
    private View open(String account, String guildName) {
        activity = GuildScreens.guildTab(server, account);
        return GuildScreens.details(activity, guildName);
    }

    private void menu(int label) {
        GuildScreens.menu(activity, label);
    }

    /**
     * Acts on the latest dialog, so the preceding menu tap must have opened an input dialog that
     * has inputField and secondButton.
     */
    private static void type(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputField)).setText(text);
        dialog.findViewById(R.id.secondButton).performClick();
        AppHost.settle(1500);
    }

    /** Taps the positive (second) button of the latest tip dialog. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Requiring isShowing stops a dialog dismissed earlier from being pressed again when the
        // last tap opened nothing new.
        assertTrue(String.valueOf(dialog), dialog instanceof TipDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_second).performClick();
        AppHost.settle(1500);
    }

    private Store.Guild guild(int id) {
        return server.store.guilds.get(id);
    }

    private long uid(String account) {
        return server.store.byAccount(account).uid;
    }

    @Test
    public void memberChecksInFromTheDetails() {
        View page = open("demo", "龙腾公会");
        Screens.tap(page, R.id.sign_in_button);
        AppHost.settle(1500);
        // marks is keyed by day, so the check-in is looked up under today's date.
        assertTrue(guild(1).marks.get(java.time.LocalDate.now()).contains(uid("demo")));
        assertTrue(AppHost.visibleTexts(page).contains(activity.getString(R.string.guild_sign_in_done)));
    }

    @Test
    public void shareFromTheMenuCopiesTheGuildLink() {
        open("demo", "星辰战队");
        menu(R.string.guide_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(sheet), sheet instanceof ShareDialog && sheet.isShowing());
        // The share sheet's buttons sit in the dialog's own window, so the search starts from its
        // decor view and not from the activity.
        Screens.tap(sheet.getWindow().getDecorView(), R.id.btn_copy_link);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // 星辰战队 has id 2, which the copied link must end with.
        assertTrue(copied, copied.endsWith("guild_id=2"));
    }

    @Test
    public void outsiderReportsTheGuild() {
        open("demo", "星辰战队");
        menu(R.string.guide_report);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof ReportDialog);
        ListView reasons = dialog.findViewById(R.id.layout_reasons);
        // Picks reason 1 of the list; the stored report then carries index 1 and that reason's
        // text.
        reasons.performItemClick(null, 1, 0);
        ((EditText) dialog.findViewById(R.id.edit_message)).setText("刷屏");
        Screens.tap(dialog.getWindow().getDecorView(), R.id.btn_submit);
        AppHost.settle(1500);
        String reason = activity.getResources().getStringArray(R.array.report_reason)[1];
        // The format is uid, the reason index, the reason text, a colon and the message; for
        // example, a uid 7 user would store "7 2 " followed by report_reason[1] and ":刷屏".
        assertEquals(uid("demo") + " 2 " + reason + ":刷屏", guild(2).reports.get(0));
        // a reason of one's own, none picked from the list
        menu(R.string.guide_report);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_message)).setText("开外挂");
        Screens.tap(dialog.getWindow().getDecorView(), R.id.btn_submit);
        AppHost.settle(1500);
        // With no reason picked, the index is 0 and only the typed message follows it.
        assertEquals(uid("demo") + " 0 开外挂", guild(2).reports.get(1));
    }

    @Test
    public void memberQuitsTheGuild() {
        open("demo", "龙腾公会");
        menu(R.string.guild_details_more_quit);
        confirm();
        assertFalse(guild(1).members.containsKey(uid("demo")));
        // After a quit, the details page is no longer on top.
        assertFalse(Screens.top(activity) instanceof GuildDetailsView);
    }

    @Test
    public void chairmanPostsARecruitMessage() {
        open("lina", "龙腾公会");
        // The menu item labelled guild_details_more_rename is the one that edits recruitMsg, and a
        // TipDialog follows the save.
        menu(R.string.guild_details_more_rename);
        type("周末公会战，速来");
        assertEquals("周末公会战，速来", guild(1).recruitMsg);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
    }

    @Test
    public void chairmanEditsTheNotice() {
        View page = open("lina", "龙腾公会");
        menu(R.string.guild_details_more_edit_notice);
        type("今晚九点集合");
        assertEquals("今晚九点集合", guild(1).notice);
        // The new notice shows in the page's content list at once, without reopening the details.
        assertTrue(Screens.rows((ListView) page.findViewById(R.id.guild_details_content_list)).contains("今晚九点集合"));
    }

    @Test
    public void chairmanDisbandsTheGuild() {
        open("lina", "龙腾公会");
        menu(R.string.guild_details_more_disband);
        confirm();
        // Disbanding asks twice, so two TipDialogs in turn must be confirmed before the guild
        // leaves the store.
        confirm();
        assertFalse(server.store.guilds.containsKey(1));
        assertFalse(Screens.top(activity) instanceof GuildDetailsView);
    }

    // the menu's "edit" (GuildCreateView in edit mode): GuildCreateJobsTest.chairmanEditsIntroBannerAndGames
}
