/*
 * Robolectric tests of the in-game float window's chat: searching for a player and sending a
 * friend request, private chat and links, the room's pictures and member list, the guild group
 * chat, and the shortcut strip over the game. Before each test a StubServer starts, demo signs in,
 * OverlaysJobsTest.playGame runs OverlaysJobsTest.GAME and the bubble is tapped, which leaves the
 * opened OverlaysLayout in window. tapButton opens a toolbar entry by its AppButton type, and
 * FloatToolbarJobsTest.find locates pages inside the window. Other accounts act through ChatPeer,
 * so what reaches them can be read from their pushes.
 */
package com.selritra.mgassistant.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.ChatPeer;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.ui.cell.ChatLeftTextCell;
import com.selritra.mgassistant.window.BubbleLayout;
import com.selritra.mgassistant.window.OverlaysJobsTest;
import com.selritra.mgassistant.window.OverlaysLayout;
import com.selritra.service.model.AppButton;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat in the float window beyond the room: players, friends, private chat, pictures. */
@RunWith(RobolectricTestRunner.class)
public class FloatChatJobsTest {

    StubServer server;
    OverlaysLayout window;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        OverlaysJobsTest.playGame(OverlaysJobsTest.GAME);
        Screens.tap(OverlaysJobsTest.overlay(BubbleLayout.class), R.id.bubble_img);
        window = OverlaysJobsTest.overlay(OverlaysLayout.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Scans the toolbar grid's adapter for the first button whose type matches. It clicks a
     * freshly built view for it at position i with id i, then waits; if nothing matches, it throws
     * an AssertionError naming the type.
     */
    void tapButton(int type) {
        GridView grid = window.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((AppButton) grid.getAdapter().getItem(i)).type == type) {
                // The view is built by the adapter rather than taken from the grid's children, so
                // the click works even when the button is not laid out.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                AppHost.settle(1500);
                return;
            }
        }
        throw new AssertionError("no button " + type);
    }

    /** Search a player, send a friend request from the card, then chat in private. */
    @Test
    public void findAPlayerAddAndChat() throws Exception {
        ChatPeer kai = ChatPeer.logIn(server, "kai");
        Store.User kaiUser = server.store.byAccount("kai");
        // Button type 1 leads to the page whose composeButton opens the player search.
        tapButton(1);
        Screens.tap(window, R.id.composeButton);
        AppHost.settle(300);
        FloatUserAddFriendView search = FloatToolbarJobsTest.find(window, FloatUserAddFriendView.class);
        assertNotNull("contacts: search players", search);
        ((EditText) search.findViewById(R.id.input)).setText("阿凯");
        AppHost.settle(200);
        Screens.tap(search, R.id.search_button);
        AppHost.settle(1000);
        Screens.tapRow(search.findViewById(R.id.list_view), "阿凯");
        AppHost.settle(1500);

        FloatUserInfoView card = FloatToolbarJobsTest.find(window, FloatUserInfoView.class);
        assertNotNull("the player's card", card);
        assertTrue(AppHost.visibleTexts(card).toString(), AppHost.visibleTexts(card).contains("阿凯"));
        Screens.tap(card, R.id.action);
        AppHost.settle(300);
        FloatSendRequestView request = FloatToolbarJobsTest.find(window, FloatSendRequestView.class);
        ((EditText) request.findViewById(R.id.edit_message_content)).setText("一起刷本");
        AppHost.settle(200);
        Screens.tap(request, R.id.btn_send);
        AppHost.settle(1000);
        Store.FriendRequest sent = server.store.friendRequests.get(server.store.friendRequests.size() - 1);
        assertEquals(kaiUser.uid, sent.to);
        assertEquals("一起刷本", sent.message);

        card = FloatToolbarJobsTest.find(window, FloatUserInfoView.class);
        Screens.tap(card, R.id.btn_chat);
        AppHost.settle(1000);
        View foot = window.findViewById(R.id.chat_foot_layout);
        assertWordsOfTheBar(foot);
        ((EditText) foot.findViewById(R.id.input_text)).setText("你好阿凯");
        AppHost.settle(200);
        Screens.tap(foot, R.id.send_button);
        AppHost.settle(1000);
        // The last push kai received must be the private-message notice carrying the text just
        // sent.
        JSONObject push = kai.pushes.get(kai.pushes.size() - 1);
        assertEquals("push_private_notify", push.getString("act"));
        assertEquals("你好阿凯", push.getJSONObject("msg").getString("content"));

        // kai's link to an outside page asks first, and its open button opens it in the window
        kai.sendPrivate(server.store.byAccount("demo").uid, "http://elsewhere.example/news");
        AppHost.settle(1500);
        openLink(FloatToolbarJobsTest.find(window, ChatLeftTextCell.class).findViewById(R.id.chatmessage_text_content),
                R.string.open_link);
        assertNotNull("the link's page", FloatToolbarJobsTest.find(window, ForumView.class));
        kai.close();
    }

    /** Taps the link in {@code text}, then the button {@code open} of the popup that asks first. */
    static void openLink(TextView text, int open) {
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        // The span's click shows a popup, read as the application's latest PopupWindow. The
        // popup's button bearing the open text is then clicked.
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.find(ask.getContentView(), text.getContext().getString(open)).performClick();
        AppHost.settle(500);
    }

    /** The chat bar's voice, face and more buttons show their words, as the app's own chat bar does. */
    private static void assertWordsOfTheBar(View foot) {
        // The three labels come from resources, so the check follows the app's own strings.
        List<String> words = java.util.Arrays.asList(foot.getContext().getString(R.string.btn_voice),
                foot.getContext().getString(R.string.btn_emoji), foot.getContext().getString(R.string.btn_more));
        assertTrue(AppHost.visibleTexts(foot).toString(), AppHost.visibleTexts(foot).containsAll(words));
    }

    /** In the game's room: a player's picture opens big and saves; the member list opens a player's card. */
    @Test
    public void roomPictureAndMembers() throws Exception {
        // room ends up as the contentId of the first type-1 button in the current game, because
        // later matches are ignored once room is non-zero. It stays 0 if no such button exists,
        // and a first match whose contentId is 0 lets a later one win.
        long room = 0;
        for (Object b : com.selritra.service.logic.GameManager.getInstance().currentGame.buttons) {
            room = ((AppButton) b).type == 1 && room == 0 ? ((AppButton) b).contentId : room;
        }
        ChatPeer kai = ChatPeer.logIn(server, "kai");
        // kai enters the room first so that kai's later message goes to the room demo is about to
        // open.
        kai.request(new JSONObject().put("act", "enter_room").put("rid", room));
        tapButton(1);
        // The row titled 剑影江湖 opens the game's room chat.
        Screens.tapRow(FloatToolbarJobsTest.find(window, ListView.class), "剑影江湖");
        AppHost.settle(2000);
        // kai sends its own avatar URL with msg_type 3, and the room shows it as a left-side
        // picture row.
        kai.request(new JSONObject().put("act", "send_msg").put("chat_type", 1).put("msg_type", 3)
                .put("content", server.store.byAccount("kai").avatar).put("duration", 0));
        AppHost.settle(2000);

        ListView messages = window.findViewById(R.id.message_list);
        View picture = null;
        // Each row is built from the adapter, and the last one in adapter order that holds
        // chat_left_image is kept. If none is found, all rows are printed on failure.
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            View row = messages.getAdapter().getView(i, null, messages).findViewById(R.id.chat_left_image);
            picture = row != null ? row : picture;
        }
        assertNotNull(Screens.rows(messages), picture);
        picture.performClick();
        AppHost.settle(2000);
        FloatBigPictureView big = FloatToolbarJobsTest.find(window, FloatBigPictureView.class);
        assertNotNull("the picture opens big", big);
        View save = big.findViewById(R.id.save_image);
        assertEquals(View.VISIBLE, save.getVisibility());
        Screens.tap(big, R.id.save_image);
        // Saving shows the string_7f080227 toast and hides the save button.
        assertEquals(big.getContext().getString(R.string.string_7f080227),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, save.getVisibility());
        // a tap on the picture closes it
        View photo = big.findViewById(R.id.iv_big_picture);
        // A down and an up at the same central point, 50 ms apart, make a single tap.
        long now = android.os.SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN,
                photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP,
                photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        AppHost.settle(800);
        // After the tap, the big picture must no longer be found in the window.
        assertEquals(null, FloatToolbarJobsTest.find(window, FloatBigPictureView.class));

        Screens.tap(window, R.id.member_num);
        AppHost.settle(1000);
        MemberListView members = FloatToolbarJobsTest.find(window, MemberListView.class);
        assertNotNull("the room's members", members);
        Screens.tapRow(members.findViewById(R.id.memberList), "莉娜"); // a player of the game
        AppHost.settle(1500);
        FloatUserInfoView card = FloatToolbarJobsTest.find(window, FloatUserInfoView.class);
        assertTrue(AppHost.visibleTexts(card).toString(), AppHost.visibleTexts(card).contains("莉娜"));
        kai.close();
    }

    /** The guild's group among the conversations: its chat opens, the user's line reaches the guild. */
    @Test
    public void guildGroupChat() throws Exception {
        // lina posts in group 100 before the conversation list is opened, so the group appears
        // there with this text as its latest line.
        ChatPeer lina = ChatPeer.logIn(server, "lina");
        lina.request(new JSONObject().put("act", "send_msg").put("chat_type", 5).put("group_id", 100)
                .put("content", "公会战开始了").put("msg_type", 1).put("duration", 0));
        AppHost.settle(2000);
        tapButton(1);
        ListView sessions = FloatToolbarJobsTest.find(window, ListView.class);
        // The conversation row is found by its last message text, not by a group name.
        Screens.tapRow(sessions, "公会战开始了");
        AppHost.settle(2000);
        ChatGroupView group = FloatToolbarJobsTest.find(window, ChatGroupView.class);
        assertNotNull("the group chat opens", group);
        assertTrue(Screens.rows(group.findViewById(R.id.list)), Screens.rows(group.findViewById(R.id.list)).contains("公会战开始了"));

        View foot = group.findViewById(R.id.foot);
        assertWordsOfTheBar(foot);
        ((EditText) foot.findViewById(R.id.input_text)).setText("马上到");
        AppHost.settle(200);
        Screens.tap(foot, R.id.send_button);
        AppHost.settle(1000);
        // lina must receive the reply as push_group_notify with the same text.
        JSONObject push = lina.pushes.get(lina.pushes.size() - 1);
        assertEquals("push_group_notify", push.getString("act"));
        assertEquals("马上到", push.getJSONObject("msg").getString("content"));
        lina.close();
    }

    /** The room's shortcut strip over the game shows the latest line of the room as it comes. */
    @Test
    public void shortcutStripShowsTheLatestLine() throws Exception {
        // The same lookup of the first type-1 button as in roomPictureAndMembers.
        long room = 0;
        for (Object b : com.selritra.service.logic.GameManager.getInstance().currentGame.buttons) {
            room = ((AppButton) b).type == 1 && room == 0 ? ((AppButton) b).contentId : room;
        }
        ChatPeer tao = ChatPeer.logIn(server, "tao");
        tao.request(new JSONObject().put("act", "enter_room").put("rid", room));
        tapButton(1);
        Screens.tapRow(FloatToolbarJobsTest.find(window, ListView.class), "剑影江湖");
        AppHost.settle(2000);
        tao.request(new JSONObject().put("act", "send_msg").put("chat_type", 1).put("content", "集合了")
                .put("msg_type", 1).put("duration", 0));
        AppHost.settle(1500);

        Screens.tap(window, R.id.button_open_shortcut);
        AppHost.settle(1500);
        ShortcutChatView strip = FloatToolbarJobsTest.find(window, ShortcutChatView.class);
        assertNotNull("the strip opens", strip);
        android.widget.TextView line = strip.findViewById(R.id.selritra_short_cut_message);
        // The strip starts with the last line sent before it was opened.
        assertEquals("集合了", line.getText().toString());
        tao.request(new JSONObject().put("act", "send_msg").put("chat_type", 1).put("content", "快来副本门口")
                .put("msg_type", 1).put("duration", 0));
        AppHost.settle(2000);
        // The same TextView, not looked up again, must show tao's next line once it arrives.
        assertEquals("快来副本门口", line.getText().toString());
        tao.close();
    }
}
