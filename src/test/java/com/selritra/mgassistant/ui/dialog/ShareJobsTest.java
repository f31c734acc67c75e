/*
 * Exercises a forum thread's share sheet: copying its link, sharing into a friend's in-app chat,
 * WeChat, QQ and Qzone, and the signed-out case. Each test gets a fresh stub server. shareAThread
 * launches the main activity, optionally logs in as demo, pushes the game's feed page, opens its
 * first thread and returns the shown ShareDialog. pick taps a channel by the name channel reads
 * from the share_channel_names array, and thread() reads post 1 from the store so share counts can
 * be asserted. Results are checked in the server's chat messages, share counts and coins, and in
 * toasts and dialogs.
 */
package com.selritra.mgassistant.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.view.ChatView2;
import com.selritra.mgassistant.view.feed.FeedInfoView;
import com.selritra.mgassistant.view.feed.GameFeedView;
import com.selritra.mgassistant.wxapi.WXEntryActivity;
import com.selritra.service.model.GuildInfo2;
import com.selritra.stub.ChatSocketServer;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;
import com.selritra.ui.view.manager.ViewParam;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private StubServer server;
    /**
     * Set by shareAThread; channel reads its resources, so channel must only be called after it.
     */
    private BaseActivity activity;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in (or not), opens the first thread of 剑影江湖's forum and taps its share button. */
    private Dialog shareAThread(boolean signIn) {
        activity = (BaseActivity) AppHost.launch(MainActivity.class);
        if (signIn) {
            AppHost.logIn(server, "demo");
            AppHost.settle(2000);
        }
        GuildInfo2 forum = new GuildInfo2(); // as GameAreainfoHeader opens the area's forum
        // A forum holding one area, named after the game, is what GameFeedView receives as its
        // page data.
        forum.count = 1;
        forum.name = "剑影江湖";
        ViewParam param = new ViewParam();
        param.data = forum;
        activity.pushPage(GameFeedView.class, param);
        AppHost.settle(2000);
        ListView list = Screens.top(activity).findViewById(R.id.lv_discuss);
        // The first data row sits right after the header views, so the header count is its
        // position.
        int row = list.getHeaderViewsCount();
        // The clicked view is passed with that position and id 0.
        list.performItemClick(list.getChildAt(row), row, 0);
        AppHost.settle(2000);
        assertTrue(Screens.top(activity) instanceof FeedInfoView);
        Screens.tap(Screens.top(activity), R.id.btn_community_share);
        // Share opens a dialog, which is fetched as the latest one shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        return sheet;
    }

    /** The share sheet's name of the channel at that position (0 the app's chat, 2 WeChat, 3 QQ, 4 Qzone). */
    private String channel(int position) {
        return activity.getResources().getStringArray(R.array.share_channel_names)[position];
    }

    private static void pick(Dialog sheet, String channel) {
        // Taps the grid cell whose text equals the channel name.
        Screens.tapRow((GridView) sheet.findViewById(R.id.layout_channels), channel);
    }

    private Store.Post thread() {
        // Post 1 is the thread opened by shareAThread, since its link ends in tid=1.
        return server.store.posts.get(1);
    }

    /** Copy the link; share into a friend's chat, which receives the link and the words. */
    @Test
    public void copyTheLinkAndShareIntoAFriendsChat() throws Exception {
        Dialog sheet = shareAThread(true);
        Screens.tap(sheet.getWindow().getDecorView(), R.id.btn_copy_link);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link ends with the thread's view path and tid 1.
        assertTrue(copied, copied.endsWith("/feed/view?tid=1"));
        assertEquals(activity.getString(R.string.tips_copy_link_successful), ShadowToast.getTextOfLatestToast());

        // Channel 0 is the app's own chat, which leads to a chat-choice dialog.
        pick(sheet, channel(0));
        Dialog chats = ShadowDialog.getLatestDialog();
        assertTrue(chats instanceof ChoseChatDialog);
        Screens.tapText(chats.getWindow().getDecorView(), activity.getString(R.string.share_chose_friend));
        AppHost.settle(1500);
        Dialog friends = ShadowDialog.getLatestDialog();
        assertTrue(friends instanceof ChoseFriendDialog);
        // Picks the friend row by name; the account lina is the target checked below.
        Screens.tapRow((AbsListView) friends.findViewById(2131100407), "莉娜");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ShareToAppDialog);
        ((EditText) confirm.findViewById(R.id.edit_message)).setText("看看这篇攻略");
        Screens.tap(confirm.getWindow().getDecorView(), R.id.btn_submit);
        AppHost.settle(3000);

        assertTrue(Screens.top(activity) instanceof ChatView2);
        Store.User demo = server.store.byAccount("demo");
        Store.User lina = server.store.byAccount("lina");
        // The first message is a type-5 link whose JSON holds linkUrl; the second is the words
        // typed in the confirm dialog.
        ChatSocketServer.Message link = server.chat().messages.get(0);
        assertEquals(demo.uid, link.from);
        assertEquals(lina.uid, link.target);
        assertEquals(5, link.type);
        assertTrue(link.content, new JSONObject(link.content).getString("linkUrl").endsWith("/feed/view?tid=1"));
        assertEquals("看看这篇攻略", server.chat().messages.get(1).content);
        // One in-app share counts once on the thread.
        assertEquals(1, thread().shares);
    }

    /** A WeChat share that WeChat reports done counts the thread's share and the share task. */
    @Test
    public void aWeChatShareCountsForTheThreadAndTheShareTask() {
        Dialog sheet = shareAThread(true);
        Store.User demo = server.store.byAccount("demo");
        // Coins are read before the share so the task reward can be checked as a difference.
        int coin = demo.coin;
        pick(sheet, channel(2));
        // Picking WeChat must start WXEntryActivity with the intent captured here.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // WeChat answers by starting the app's callback activity, which reads the answer in onCreate
        Activity callback = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
        AppHost.settle(2000);
        // The callback activity finishes itself after handling the answer.
        assertTrue(callback.isFinishing());
        assertEquals(activity.getString(R.string.wx_laiba_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, thread().shares);
        // The share task adds 10 coins to demo's balance.
        assertEquals(coin + 10, demo.coin);
    }

    /** QQ and Qzone report a share back to the thread, which counts each; Qzone says so. */
    @Test
    public void qqAndQzoneSharesReportBack() {
        pick(shareAThread(true), channel(3));
        AppHost.settle(1500);
        assertEquals(1, thread().shares);
        // The thread page is still on top, so its share button reopens the sheet for the second
        // channel.
        Screens.tap(Screens.top(activity), R.id.btn_community_share);
        pick(ShadowDialog.getLatestDialog(), channel(4));
        AppHost.settle(1500);
        assertEquals(activity.getString(R.string.action_share_success), ShadowToast.getTextOfLatestToast());
        // Counts add up: one from QQ and one from Qzone.
        assertEquals(2, thread().shares);
    }

    /** A signed-out user who picks the app's own chat is asked to log in first; the sheet stays. */
    @Test
    public void signedOutUserIsAskedToLogInBeforeSharingIntoChat() {
        Dialog sheet = shareAThread(false);
        pick(sheet, channel(0));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The login prompt is a TipDialog showing the after_login_share text.
        assertTrue(prompt instanceof TipDialog);
        assertTrue(AppHost.visibleTexts(prompt.getWindow().getDecorView()).contains(activity.getString(R.string.after_login_share)));
        assertTrue(sheet.isShowing());
        // Nothing was shared, so the thread's count stays 0.
        assertEquals(0, thread().shares);
    }
}
