/*
 * Robolectric tests of the Me tab's pages: profile editing, settings, logout, feedback, update
 * checks, and the prompt shown on a Xiaomi build. A StubServer is started before each test, and
 * demo's store record is kept so that what the app sends can be read straight from the store.
 * openMe launches MainActivity, signs in as demo and opens the Me tab, and most tests begin there.
 * Each test walks the pages through Screens helpers, comparing views, AccountManager's state,
 * toasts and dialogs with what the server holds.
 */
package com.selritra.mgassistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.ui.dialog.XiaoMiDialog;
import com.selritra.service.logic.AccountManager;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private StubServer server;
    private Activity main;
    private Store.User demo;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Its fields, such as nickname and avatar, are read after the app's requests to see what
        // the server saved.
        demo = server.store.byAccount("demo");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void openMe() {
        main = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        AppHost.settle(1000);
        Screens.tapText(Screens.root(main), main.getString(R.string.home_tab_me));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decode as when the app is run (StartApp)
    public void editMyProfile() throws Exception {
        openMe();
        Screens.tap(Screens.root(main), R.id.row_info);
        assertTrue(Screens.top(main) instanceof MyInfoView);

        Screens.tap(Screens.root(main), R.id.relative_nickname);
        // The nickname editor is a dialog found through its editContent view, not a page on the
        // view stack.
        Dialog dialog = Screens.dialogWith(R.id.editContent);
        EditText input = dialog.findViewById(R.id.editContent);
        // This text is 24 characters long and is cut to 12, which shows the field's length limit.
        input.setText("A much too long nickname");
        assertEquals(12, input.getText().length());
        input.setText("Demo2");
        dialog.findViewById(R.id.inputConfirmButton).performClick();
        AppHost.settle(1500);
        // The new nickname must reach the server's record of demo and also appear on the page.
        assertEquals("Demo2", demo.nickname);
        assertTrue(AppHost.visibleTexts(Screens.root(main)).contains("Demo2"));

        // avatar: the picked picture (GetPhotoActivity posts its path) is uploaded and saved
        java.io.File picture = java.io.File.createTempFile("avatar", ".png");
        // An 8×8 bitmap is written as a real PNG to a temporary file, so the upload has a file
        // that decodes.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Screens.tap(Screens.root(main), R.id.relative_avatar);
        // relative_avatar is tapped first so the page is waiting for the event that carries the
        // file path when it is posted.
        com.selritra.event.EventBus.getInstance().postEvent(4102, 0, 0, picture.getPath());
        AppHost.settle(3000);
        // The saved avatar must be a server file path, and AccountManager's logged-in user must
        // carry the same value.
        assertTrue(demo.avatar, demo.avatar.contains("/mcss/file/"));
        assertEquals(demo.avatar, AccountManager.getInstance().loginUser.avatar);
    }

    @Test
    public void settingsPushSoundAndLogOut() {
        openMe();
        Screens.tap(Screens.root(main), R.id.row_settings);
        assertTrue(Screens.top(main) instanceof SettingView);
        View push = main.findViewById(R.id.receivePushButton);
        // Push starts selected for demo. One click turns it off locally, and the server's message
        // settings then hold receive_push equal to 1.
        assertTrue(push.isSelected());
        push.performClick();
        AppHost.settle(1500);
        assertEquals(Integer.valueOf(1), server.store.messageSettings.get(demo.uid).get("receive_push"));
        assertFalse(AccountManager.getInstance().receivePush);
        View sound = main.findViewById(R.id.soundButton);
        sound.performClick();
        // The sound switch is checked only on the view; nothing on the server is asserted for it.
        assertFalse(sound.isSelected());

        // Going back and opening settings again rebuilds the page, so receivePushButton's state
        // comes from the server's stored setting.
        main.onBackPressed();
        AppHost.settle(800);
        Screens.tap(Screens.root(main), R.id.row_settings);
        AppHost.settle(1000);
        assertFalse(main.findViewById(R.id.receivePushButton).isSelected()); // as the server keeps it

        Screens.tap(Screens.root(main), R.id.accountRow);
        assertTrue(Screens.top(main) instanceof com.selritra.mgassistant.ui.chat.FloatSettingView);
        main.onBackPressed();
        AppHost.settle(800);

        // Logout needs no confirmation here: right after the tap, AccountManager is signed out,
        // the success toast is shown and the logout button is hidden.
        Screens.tap(Screens.root(main), R.id.logoutButton);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertEquals(main.getString(R.string.set_user_logout_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.logoutButton).getVisibility());
    }

    @Test
    public void logOutFromTheMainMenu() {
        openMe();
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // The menu item is clicked through Robolectric's activity shadow, so the options menu need
        // not be opened first.
        shadowOf(main).clickMenuItem(R.id.menu_item_logout);
        AppHost.settle(500);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // After logging out from the menu, the login panel becomes visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_panel).getVisibility());
    }

    @Test
    public void feedbackUpdateAndAbout() {
        openMe();
        Screens.tap(Screens.root(main), R.id.row_settings);
        Screens.tap(Screens.root(main), R.id.aboutRow);
        assertTrue(Screens.top(main) instanceof FeedBackView);
        EditText content = main.findViewById(R.id.content_text);
        // 320 characters are typed into a field that keeps 300, checking its length limit before a
        // valid text is set.
        char[] tooLong = new char[320];
        Arrays.fill(tooLong, 'x');
        content.setText(new String(tooLong));
        assertEquals(300, content.getText().length());
        content.setText("The check-in dialog is great");
        Screens.tap(Screens.root(main), R.id.submit_btn);
        AppHost.settle(1500);
        // The store's feedbacks list must hold exactly this one text.
        assertEquals(Arrays.asList("The check-in dialog is great"), server.store.feedbacks);
        // A dialog confirms the submission, and it is dismissed before navigating back.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.settle(500);

        // Back is pressed until SettingView is on top, so the walk does not depend on how many
        // pages the feedback flow pushed.
        while (!(Screens.top(main) instanceof SettingView)) {
            main.onBackPressed();
            AppHost.settle(500);
        }
        Screens.tap(Screens.root(main), R.id.privacyRow);
        assertTrue(Screens.top(main) instanceof CheckUpdateView);
        main.onBackPressed();
        AppHost.settle(1300);
        Screens.tap(Screens.root(main), R.id.helpRow);
        AppHost.settle(1000);
        assertTrue(Screens.top(main) instanceof UserProfileView);
        String about = ((TextView) main.findViewById(R.id.text_title)).getText().toString();
        assertTrue(about, about.contains("MG助手"));
    }

    /** The start prompts for a newer version, and the update page asks the server again and offers it. */
    @Test
    public void theStartAndTheUpdatePageLearnOfANewerVersion() {
        // A newer version is put in the store before launch, so the check made at start finds it.
        server.store.appVersion = "1.4.2";
        server.store.appVersionCode = 142;
        server.store.appChangelog = "修复聊天问题";
        main = AppHost.launch(MainActivity.class);
        AppHost.settle(1500);
        Dialog prompt = Screens.dialogWith(R.id.dialog_title);
        assertTrue(prompt != null && prompt.isShowing());
        // The prompt reads the newer-version description, then the version, then a newline and the
        // changelog.
        assertEquals(main.getString(R.string.mf_update_newer_version_desc) + "1.4.2\n修复聊天问题",
                ((TextView) prompt.findViewById(R.id.dialog_title)).getText().toString());
        prompt.dismiss();

        // Raising the store's version after the prompt means 1.5.0 can only appear if the update
        // page asks the server again rather than reusing the start's answer.
        server.store.appVersion = "1.5.0";
        server.store.appVersionCode = 150;
        AppHost.logIn(server, "demo");
        AppHost.settle(1000);
        Screens.tapText(Screens.root(main), main.getString(R.string.home_tab_me));
        Screens.tap(Screens.root(main), R.id.row_settings);
        Screens.tap(Screens.root(main), R.id.privacyRow);
        AppHost.settle(1000);
        assertTrue(Screens.top(main) instanceof CheckUpdateView);
        assertEquals(main.getString(R.string.update_version) + main.getString(R.string.update_desc, "1.5.0"),
                ((TextView) main.findViewById(R.id.version_text)).getText().toString());
        // isShown requires the button and all its ancestors to be visible, so the download offer
        // is actually on screen.
        assertTrue(main.findViewById(R.id.download_button).isShown());
    }

    @Test
    public void xiaomiFloatHelperIsOfferedOnce() {
        // The manufacturer is set before launch because the prompt appears when MainActivity
        // starts.
        ShadowBuild.setManufacturer("Xiaomi");
        main = AppHost.launch(MainActivity.class);
        // No settle is needed: the prompt is already the latest dialog once launch returns.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(prompt), prompt instanceof XiaoMiDialog && prompt.isShowing());
        prompt.dismiss();

        Screens.tapText(Screens.root(main), main.getString(R.string.home_tab_me));
        Screens.tap(Screens.root(main), R.id.row_settings);
        Screens.tap(Screens.root(main), R.id.debugRow);
        assertTrue(ShadowDialog.getLatestDialog() instanceof XiaoMiDialog);
        // An instance different from the dismissed prompt shows that the debugRow entry creates a
        // new dialog.
        assertTrue(ShadowDialog.getLatestDialog() != prompt);
    }
}
