/*
 * Signs the user demo in before each test and then fills the message centre from other clients. A
 * ChatPeer for lina sends a private and a guild-group message, demo's reply post and lina's
 * comment on it go straight to the stub's HTTP endpoints through call, and the server pushes a
 * system notice. The test then opens Me, row_album and checks the three tabs of MessageView in
 * turn: sessions, replies and official notices. Returning with goBack after each opened page keeps
 * MessageView on top, which tab and find depend on.
 */
package com.selritra.mgassistant.view.message;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.ChatPeer;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.view.ChatView;
import com.selritra.mgassistant.view.feed.FeedReplyView;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;
import com.selritra.util.DateTimeUtils;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private StubServer server;
    private Activity activity;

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

    /** A request of another user to the stub server, signed with that user's session. */
    private JSONObject call(String account, String path, String query) throws Exception {
        Store.User user = server.store.byAccount(account);
        // Reuses the session the user already holds, and opens one through the store only when
        // there is none.
        String sid = user.session != null ? user.session : server.store.openSession(user);
        // The atom parameter is the Base64 of text like "uid=7&sid=abc"; Base64 can produce '+',
        // '/' and '=', which is why it is URL-encoded below.
        String atom = Base64.getEncoder().encodeToString(("uid=" + user.uid + "&sid=" + sid).getBytes(StandardCharsets.UTF_8));
        // The query is placed before "&atom=", so an empty query still yields a parseable
        // "?&atom=..." URL.
        URI uri = URI.create("http://127.0.0.1:" + StubServer.HTTP_PORT + path + "?" + query + "&atom="
                + URLEncoder.encode(atom, StandardCharsets.UTF_8));
        // A plain GET whose whole body is parsed as JSON; a non-JSON reply throws JSONException,
        // and the stream is closed either way.
        try (java.io.InputStream in = uri.toURL().openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /**
     * Pre-order depth-first search that returns the first view of the type, cast, or null when
     * none exists.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void tab(int index) {
        ((ViewGroup) ((ViewGroup) Screens.top(activity).findViewById(R.id.tab_host)).getChildAt(0)).getChildAt(index).performClick();
        AppHost.settle(1500);
    }

    /**
     * The message centre lists the private and guild-group sessions, the reply to my post
     * (opens the reply) and a system notice (opens its detail).
     */
    @Test
    public void messageCentre() throws Exception {
        ChatPeer lina = ChatPeer.logIn(server, "lina");
        long demo = server.store.byAccount("demo").uid;
        lina.sendPrivate(demo, "在吗？");
        lina.request(new JSONObject().put("act", "send_msg").put("chat_type", 5).put("group_id", 100)
                .put("content", "公会战开始了").put("msg_type", 1).put("duration", 0));
        JSONObject mine = call("demo", "/feed/sendreply", "tid=10&content=" + enc("补充一下"));
        // The new post's pid from the response becomes the postid that lina comments on, making
        // the reply to demo's post.
        int pid = mine.getJSONObject("data").getInt("pid");
        long before = System.currentTimeMillis();
        call("lina", "/feed/sendcomment", "postid=" + pid + "&content=" + enc("欢迎新人"));
        long after = System.currentTimeMillis();
        server.chat().notice(demo, 7, new JSONObject().put("msg_type", 1).put("msg_category", "system")
                .put("hasNew", true).put("content", new JSONObject().put("title", "维护公告")
                        .put("detail", "周四上午停服维护").put("timestamp", System.currentTimeMillis())));
        // Gives the app time to receive the pushed messages and notice before the screens are
        // opened.
        AppHost.settle(2000);

        Screens.tapText(Screens.root(activity), activity.getString(R.string.home_tab_me));
        // row_album on the Me tab opens the message centre, as the MessageView assertion checks.
        Screens.tap(Screens.root(activity), R.id.row_album);
        AppHost.settle(2000);
        assertTrue(String.valueOf(Screens.top(activity)), Screens.top(activity) instanceof MessageView);
        AbsListView sessions = find(Screens.top(activity), SingleChatMessageView.class).findViewById(R.id.message_list);
        // The rows' text as one string, used both for the check and as the failure message.
        String rows = Screens.rows(sessions);
        assertTrue(rows, rows.contains("在吗？") && rows.contains("公会战开始了"));

        tab(1);
        AbsListView replies = find(Screens.top(activity), FeedMessageView.class).findViewById(R.id.listView);
        rows = Screens.rows(replies); // the reply is dated when it was written
        assertTrue(rows, rows.contains(DateTimeUtils.formatChatTime(before)) || rows.contains(DateTimeUtils.formatChatTime(after)));
        Screens.tapRow(replies, "欢迎新人");
        AppHost.settle(1500);
        assertTrue(String.valueOf(Screens.top(activity)), Screens.top(activity) instanceof FeedReplyView);
        // Back to MessageView so the next tab switch finds its tab_host on the top screen.
        Screens.top(activity).goBack();
        AppHost.settle(1000);

        tab(2);
        AbsListView notices = find(Screens.top(activity), OfficialMessageView.class).findViewById(R.id.message_list);
        Screens.tapRow(notices, "维护公告");
        AppHost.settle(1000);
        assertTrue(String.valueOf(Screens.top(activity)), Screens.top(activity) instanceof MessageDetailView);
        assertTrue(AppHost.visibleTexts(Screens.top(activity)).toString(),
                AppHost.visibleTexts(Screens.top(activity)).contains("周四上午停服维护"));
        Screens.top(activity).goBack();
        AppHost.settle(1000);

        // the guild group's session opens its chat
        tab(0);
        sessions = find(Screens.top(activity), SingleChatMessageView.class).findViewById(R.id.message_list);
        // Tapping the group session's row must open a ChatView, the same screen as a private chat.
        Screens.tapRow(sessions, "公会战开始了");
        AppHost.settle(1500);
        assertTrue(String.valueOf(Screens.top(activity)), Screens.top(activity) instanceof ChatView);
        lina.close();
    }
}
