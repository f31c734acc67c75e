/*
 * Covers the guild form in create mode for a new guild and in edit mode for an existing one, with
 * a fresh StubServer for each test. pickPicture imitates the photo picker: it chooses the second
 * option of the chooser dialog, writes a real 8x8 PNG to a temp file and posts event 4102 on the
 * EventBus with that path. addGame opens GuildAddGameDialog from the grid's last cell and checks a
 * game by its name. Each test then submits the form and reads the resulting guild from the store.
 */
package com.selritra.mgassistant.view.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.ui.dialog.GuildAddGameDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;
import com.selritra.ui.view.BaseView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Creating and editing a guild: GuildCreateView with its pictures and GuildAddGameDialog. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class GuildCreateJobsTest {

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

    /**
     * The top of the activity's view stack, so activity must be set before any call.
     */
    private BaseView top() {
        return Screens.top(activity);
    }

    /** Taps the avatar (0) or banner button (1), picks a photo; GetPhotoActivity answers with its path. */
    private void pickPicture(int button) throws Exception {
        Screens.tap(top(), button);
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.button2).performClick();
        // A real PNG is written so that the path handed to the form points at an image that can be
        // decoded and uploaded.
        File picture = File.createTempFile("guild", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EventBus.getInstance().postEvent(4102, 0, 0, picture.getPath());
        AppHost.settle(2000);
    }

    /** Taps the add cell of the games grid and checks the named hot game in the dialog. */
    private void addGame(String name) {
        GridView games = top().findViewById(R.id.edit_guild_game_grid);
        // The add cell is the grid's last item, so its position is count - 1; with one game
        // already shown the count is 2 and position 1 is tapped.
        games.performItemClick(null, games.getAdapter().getCount() - 1, 0);
        AppHost.settle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof GuildAddGameDialog);
        Screens.tapRow((GridView) dialog.findViewById(R.id.gv_recommend), name);
        // The grid shows the picked game only after tv_done is pressed, which the test checks
        // next.
        dialog.findViewById(R.id.tv_done).performClick();
        AppHost.settle(500);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decode as when the app is run (StartApp)
    public void createAGuildWithLogoBannerAndGames() throws Exception {
        activity = GuildScreens.guildTab(server, "demo");
        Screens.tap(GuildScreens.guildView(activity), R.id.btn_create);
        assertTrue(top() instanceof GuildCreateView);

        // an empty name is refused before anything is sent
        Screens.tap(top(), R.id.guild_submit);
        // A name check that happens before anything is sent leaves the store at four guilds; the
        // guild made later is read back under key 5.
        assertEquals(activity.getString(R.string.guild_guild_name_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.store.guilds.size());

        ((EditText) top().findViewById(R.id.edit_guild_name)).setText("晨曦公会");
        ((EditText) top().findViewById(R.id.edit_guild_desc)).setText("一起开荒");
        ((EditText) top().findViewById(R.id.edit_guild_tag)).setText("晨曦");
        pickPicture(R.id.edit_guild_avatar);
        pickPicture(R.id.edit_guild_banner_btn);
        addGame("星海征途");
        assertTrue(Screens.rows((GridView) top().findViewById(R.id.edit_guild_game_grid)).contains("星海征途"));
        Screens.tap(top(), R.id.guild_submit);
        AppHost.settle(1500);

        Store.Guild made = server.store.guilds.get(5);
        assertEquals("晨曦公会", made.name);
        assertEquals("一起开荒", made.intro);
        assertEquals("晨曦", made.prefix);
        // Only 星海征途 was added, and it is stored as game id 2.
        assertEquals(List.of(2), made.gameIds);
        // Both pictures were uploaded, so avatar and background hold server file paths containing
        // /mcss/file/ instead of the local temp paths.
        assertTrue(made.avatar, made.avatar.contains("/mcss/file/"));
        assertTrue(made.background, made.background.contains("/mcss/file/"));
        // The creator is stored in members with value 1, while GuildMembersJobsTest reads 2 for a
        // promoted member and 3 for an accepted one.
        assertEquals(Integer.valueOf(1), made.members.get(server.store.byAccount("demo").uid));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
    }

    @Test
    public void chairmanEditsIntroBannerAndGames() throws Exception {
        activity = GuildScreens.guildTab(server, "lina");
        GuildScreens.details(activity, "龙腾公会");
        // The menu's edit item opens the same GuildCreateView, filled in with the guild's current
        // data.
        GuildScreens.menu(activity, R.string.guild_details_more_edit);
        Store.Guild dragon = server.store.guilds.get(1);
        assertTrue(top() instanceof GuildCreateView);

        ((EditText) top().findViewById(R.id.edit_guild_desc)).setText("老牌公会");
        pickPicture(R.id.edit_guild_banner_btn);
        addGame("天空之城");
        Screens.tap(top(), R.id.guild_submit);
        AppHost.settle(2500);

        assertEquals("老牌公会", dragon.intro);
        assertTrue(dragon.background, dragon.background.contains("/mcss/file/"));
        // The existing games 1 and 2 are kept and 天空之城 is added after them as 4.
        assertEquals(List.of(1, 2, 4), dragon.gameIds);
        // A successful edit leaves the form, so it is no longer the top view.
        assertTrue(!(top() instanceof GuildCreateView));
    }
}
