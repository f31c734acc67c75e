/*
 * Robolectric tests of the chat features, run with demo signed in against a fresh stub server.
 * ChatPeer clients log in as other accounts to send, receive and record pushes through the
 * server's chat socket. Each test checks both the rows the app lists and the messages
 * server.chat() recorded. Waits for incoming messages poll, settling in fixed steps until the
 * expected row appears or a cap is reached, and only then assert. The tests cover a private chat
 * with its unread notification and kept history, a guild group chat with mute and quit, resending
 * a refused group message, an area chat room, and a prize question card.
 */
package com.selritra.mgassistant.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.ChatPeer;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.ui.FriendInfoView;
import com.selritra.mgassistant.ui.WelfareAnswerView;
import com.selritra.mgassistant.ui.cell.guild.GuildCell;
import com.selritra.mgassistant.ui.dialog.ChatGroupSetupDialog;
import com.selritra.service.model.Banner2;
import com.selritra.stub.Store;
import com.selritra.stub.ChatSocketServer;
import com.selritra.stub.StubServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private StubServer server;
    private Activity activity;

    /**
     * Each test starts signed in as demo on MainActivity, with a settle so the sign-in finishes
     * before any navigation.
     */
    @Before
    public void signedIn() throws Exception {
        server = StubServer.start();
        activity = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        AppHost.settle(2000);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads the rows of the chat_list in the current top screen, which is where ChatView2 shows
     * messages.
     */
    private String chatRows() {
        return Screens.rows((AbsListView) Screens.top(activity).findViewById(R.id.chat_list));
    }

    private void say(String text) {
        ((EditText) Screens.top(activity).findViewById(R.id.input_text)).setText(text);
        // the send button shows once there is text
        AppHost.settle(200);
        Screens.tap(Screens.top(activity), R.id.send_button);
        // Callers read server.chat().messages right after this returns, so the send must have
        // reached the server within this settle.
        AppHost.settle(1000);
    }

    /** From a friend's profile, a private chat: send, the friend answers, both are kept. */
    @Test
    public void privateChatWithAFriend() throws Exception {
        // A second client signed in as lina; every push the server sends her is kept in
        // lina.pushes.
        ChatPeer lina = ChatPeer.logIn(server, "lina");
        long demo = server.store.byAccount("demo").uid;
        Screens.tapText(Screens.root(activity), activity.getString(R.string.home_tab_me));
        Screens.tap(Screens.root(activity), R.id.row_posts);
        AppHost.settle(1500);
        // The friend row is found by the nickname shown in the friends list.
        Screens.tapRow((AbsListView) Screens.root(activity).findViewById(R.id.lv_my_friends), "莉娜");
        AppHost.settle(1500);
        assertTrue(Screens.top(activity) instanceof FriendInfoView);
        Screens.tap(Screens.top(activity), R.id.btn_chat);
        AppHost.settle(1500);
        assertTrue(Screens.top(activity) instanceof ChatView2);

        say("会长晚上好");
        // Because each test gets a new server, index 0 is the message just sent.
        ChatSocketServer.Message sent = server.chat().messages.get(0);
        assertEquals("会长晚上好", sent.content);
        assertEquals(demo, sent.from);
        // The recipient's first push must be the private-chat notice.
        assertEquals("push_private_notify", lina.pushes.get(0).getString("act"));

        lina.sendPrivate(demo, "晚上八点公会战");
        // Polls at most 20 times for lina's reply to reach the open chat, then asserts on both
        // lines.
        for (int i = 0; i < 20 && !chatRows().contains("晚上八点公会战"); i++) {
            AppHost.settle(500);
        }
        assertTrue(chatRows(), chatRows().contains("会长晚上好") && chatRows().contains("晚上八点公会战"));
        // another friend writes meanwhile: not shown here, but notified as unread
        ChatPeer tao = ChatPeer.logIn(server, "tao");
        tao.sendPrivate(demo, "来打副本吗");
        AppHost.settle(2000);
        // The notification is looked up by tag "message" and id 1001.
        Notification shown = Shadows.shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("message", 1001);
        // A missing notification becomes null, so the assertEquals reports it as a mismatch rather
        // than throwing a NullPointerException.
        assertEquals("来打副本吗", shown == null ? null : Shadows.shadowOf(shown).getContentText().toString());
        assertFalse(chatRows().contains("来打副本吗"));
        tao.close();

        Screens.top(activity).goBack();
        AppHost.settle(1000);
        // With the server stopped, reopening the chat can only show these two lines if the app
        // kept them itself.
        server.stop();
        Screens.tap(Screens.top(activity), R.id.btn_chat);
        AppHost.settle(1000);
        assertTrue(chatRows(), chatRows().contains("会长晚上好") && chatRows().contains("晚上八点公会战"));
        // A new server is started so that the @After stop has a running server to stop.
        server = StubServer.start();
        lina.close();
    }

    /** From my guilds, the guild's group chat: send, a member answers; group setup mutes and quits. */
    // a tall screen, so that every guild card is laid out
    @Config(qualifiers = "h2000dp")
    @Test
    public void guildGroupChat() throws Exception {
        ChatPeer lina = ChatPeer.logIn(server, "lina");
        ((ViewGroup) activity.findViewById(R.id.home_tab_host)).getChildAt(1).performClick();
        AppHost.settle(2000);
        // my guilds
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_host)).getChildAt(0)).getChildAt(0).performClick();
        AppHost.settle(1500);
        // Guild cards are found by the guild name inside them; the visible texts are the failure
        // message, so a missing card shows what was on screen.
        GuildCell card = guildCell(Screens.root(activity), "龙腾公会");
        assertTrue(AppHost.visibleTexts(Screens.root(activity)).toString(), card != null);
        // The button_gift control on the guild card is what opens the group ChatView here.
        Screens.tap(card, R.id.button_gift);
        AppHost.settle(1500);
        assertTrue(String.valueOf(Screens.top(activity)), Screens.top(activity) instanceof ChatView);

        ((EditText) Screens.top(activity).findViewById(R.id.input_text)).setText("今晚集合");
        AppHost.settle(200);
        Screens.tap(Screens.top(activity), R.id.send_button);
        AppHost.settle(1000);
        ChatSocketServer.Message sent = server.chat().messages.get(0);
        // Group messages are recorded with chat type 5 and the group id 100 as target, the same
        // values lina sends below.
        assertEquals(5, sent.chatType);
        assertEquals(100, sent.target);
        assertEquals("push_group_notify", lina.pushes.get(0).getString("act"));

        lina.request(new JSONObject().put("act", "send_msg").put("chat_type", 5).put("group_id", 100)
                .put("content", "收到，八点见").put("msg_type", 1).put("duration", 0));
        String rows = "";
        // Polls at most 30 times, re-reading the rows each time, until lina's reply appears in
        // chat_view_lv_msg.
        for (int i = 0; i < 30 && !rows.contains("收到，八点见"); i++) {
            AppHost.settle(500);
            rows = Screens.rows((AbsListView) Screens.top(activity).findViewById(R.id.chat_view_lv_msg));
        }
        assertTrue(rows, rows.contains("今晚集合") && rows.contains("收到，八点见"));

        // group setup: mute the group's notices, then quit the group
        Screens.tap(Screens.top(activity), R.id.chat_view_more);
        // The item named by chat_message_copy in the popup opened from chat_view_more is what
        // brings up ChatGroupSetupDialog.
        Screens.tapText(Screens.latestWindow(),
                activity.getString(R.string.chat_message_copy));
        Dialog setup = ShadowDialog.getLatestDialog();
        assertTrue(setup instanceof ChatGroupSetupDialog);
        AppHost.settle(1000);
        // Tapping this control in the setup dialog must add demo to the muted set of group 100 in
        // the stub's guild 1.
        Screens.tap(setup.getWindow().getDecorView(), R.id.id_7f060171);
        AppHost.settle(1000);
        Store.Guild dragon = server.store.guilds.get(1);
        long demo = server.store.byAccount("demo").uid;
        assertTrue(dragon.groupMuted.get(100).contains(demo));
        // Tapping this control must add demo to the left set of group 100.
        Screens.tap(setup.getWindow().getDecorView(), R.id.id_7f060172);
        AppHost.settle(1500);
        assertTrue(dragon.groupLeft.get(100).contains(demo));
        lina.close();
    }

    /** A message the guild group refused is sent again from its long-press menu. */
    @Config(qualifiers = "h2000dp")
    @Test
    public void aFailedGroupMessageIsResentFromItsMenu() {
        ((ViewGroup) activity.findViewById(R.id.home_tab_host)).getChildAt(1).performClick();
        AppHost.settle(2000);
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_host)).getChildAt(0)).getChildAt(0).performClick();
        AppHost.settle(1500);
        Screens.tap(guildCell(Screens.root(activity), "龙腾公会"), R.id.button_gift);
        AppHost.settle(1500);
        // Guild 1 of the stub store is the guild whose group is 100.
        Store.Guild dragon = server.store.guilds.get(1);
        long demo = server.store.byAccount("demo").uid;
        // The role is kept so membership can be restored unchanged. demo must be a member here, or
        // unboxing the removed value to an int throws.
        int role = dragon.members.remove(demo); // for a moment the group refuses demo's messages
        ((EditText) Screens.top(activity).findViewById(R.id.input_text)).setText("掉线了吗");
        AppHost.settle(200);
        Screens.tap(Screens.top(activity), R.id.send_button);
        AppHost.settle(1500);
        // While demo is not a member, the server records nothing for the group.
        assertTrue(server.chat().messages.isEmpty());
        // Membership is restored before the resend, so the second attempt is accepted.
        dragon.members.put(demo, role);

        AbsListView list = Screens.top(activity).findViewById(R.id.chat_view_lv_msg);
        // Only rows currently laid out are children of the list; every one of them holding the
        // failed text gets a long press on its bubble.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.find(list.getChildAt(i), "掉线了吗") != null) {
                list.getChildAt(i).findViewById(R.id.chat_content_bubble_layout).performLongClick();
            }
        }
        AppHost.settle(500);
        // The resend entry is the second item of menu_chat_message_incoming, shown in the
        // quick-action grid of the newest window.
        Screens.tapRow((AbsListView) Screens.latestWindow().findViewById(R.id.gvQuickActions),
                activity.getResources().getStringArray(R.array.menu_chat_message_incoming)[1]);
        AppHost.settle(1500);
        // A fresh server plus the refused first attempt means that index 0 is the resent message.
        assertEquals("掉线了吗", server.chat().messages.get(0).content);
        assertEquals(100, server.chat().messages.get(0).target);
    }

    /** An area's chat room: enter, the ad banner, talk with a player there, its members. */
    @Test
    public void chatRoomOfAnArea() throws Exception {
        ChatPeer kai = ChatPeer.logIn(server, "kai");
        // kai enters room 2 before demo does, so once demo is in, the room holds exactly 2 users.
        kai.request(new JSONObject().put("act", "enter_room").put("rid", 2));
        ((ViewGroup) activity.findViewById(R.id.home_tab_host)).getChildAt(0).performClick();
        AppHost.settle(1500);
        // Opening the game's row, then its chatGroupView, is what leads to the room's ChatView2.
        Screens.tapRow((AbsListView) activity.findViewById(R.id.list_view), "星海征途");
        AppHost.settle(2000);
        Screens.tap(Screens.top(activity), R.id.chatGroupView);
        AppHost.settle(2000);
        assertTrue(String.valueOf(Screens.top(activity)), Screens.top(activity) instanceof ChatView2);
        assertEquals(2, server.chat().inRoom(2));
        ViewGroup ads = Screens.top(activity).findViewById(R.id.vf_adverts);
        assertTrue(ads.isShown() && ads.getChildCount() > 0);
        // cachedList holds the banners loaded for the room; only one is expected, and its URL ends
        // with the activity id 2 of this room.
        List<?> banners = ((ChatView2) Screens.top(activity)).cachedList; // the room's own activity only
        assertEquals(1, banners.size());
        assertTrue(((Banner2) banners.get(0)).url.endsWith("/page/activity?id=2"));

        say("有人组队吗");
        // demo's message must reach kai as a room notice, which is his first push.
        assertEquals("push_room_notify", kai.pushes.get(0).getString("act"));
        // Room messages use chat type 1 and carry no target, because the server routes them by the
        // room kai entered.
        kai.request(new JSONObject().put("act", "send_msg").put("chat_type", 1).put("content", "我来")
                .put("msg_type", 1).put("duration", 0));
        AppHost.settle(2000);
        assertTrue(chatRows(), chatRows().contains("有人组队吗") && chatRows().contains("我来"));

        Screens.tap(Screens.top(activity), R.id.chat_sub);
        AppHost.settle(1500);
        String members = Screens.rows((AbsListView) Screens.top(activity).findViewById(R.id.userList));
        // Every registered user who plays game 2 must appear in the member list. Unregistered
        // users are not checked either way.
        for (Store.User u : server.store.users.values()) {
            if (u.registered && u.games.contains(2)) {
                assertTrue(members, members.contains(u.nickname));
            }
        }
        kai.close();
    }

    /** The prize question of 剑影江湖's chat room: its card, the answer page, then "joined". */
    @Test
    public void prizeQuestionInTheChatRoom() {
        ((ViewGroup) activity.findViewById(R.id.home_tab_host)).getChildAt(0).performClick();
        AppHost.settle(1500);
        Screens.tapRow((AbsListView) activity.findViewById(R.id.list_view), "剑影江湖");
        AppHost.settle(2000);
        Screens.tap(Screens.top(activity), R.id.chatGroupView);
        AppHost.settle(2000);
        // The prize question card is the content_frame of the room screen; its texts are the
        // failure message.
        View card = Screens.top(activity).findViewById(R.id.content_frame);
        assertTrue(AppHost.visibleTexts(card).toString(),
                AppHost.visibleTexts(card).contains("剑影江湖周年庆有奖问答：本作的门派一共有几个？"));
        Screens.tapText(card, "答题领奖");
        assertTrue(String.valueOf(Screens.top(activity)), Screens.top(activity) instanceof WelfareAnswerView);
        WebView page = Screens.top(activity).findViewById(R.id.answerWebView);
        // The answer page loads the welfare page with id 1; the URL is the failure message.
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl(),
                Shadows.shadowOf(page).getLastLoadedUrl().contains("/page/welfare?id=1"));

        Screens.tap(Screens.top(activity), R.id.closeButton);
        AppHost.settle(1000);
        assertTrue(Screens.top(activity) instanceof ChatView2);
        // card still refers to the same view taken before the answer page opened, so this checks
        // that the card itself switched to its joined state.
        assertTrue(card.findViewById(R.id.joined).isShown() && !card.findViewById(R.id.question).isShown());
    }

    /** The my-guilds card that shows that guild's name. */
    private static GuildCell guildCell(View view, String name) {
        // A view matches when it is a GuildCell with the name somewhere in its subtree, so a
        // matching outer cell is returned before any nested one.
        if (view instanceof GuildCell && Screens.find(view, name) != null) {
            return (GuildCell) view;
        }
        // The instanceof test in the loop condition ends the loop at once for views that have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GuildCell found = guildCell(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
