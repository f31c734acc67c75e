/*
 * Robolectric tests continue a private chat between demo and lina against a fresh stub server.
 * Setup signs both in and opens the chat from demo's friends list, so each test starts inside
 * ChatView2. Messages that reach the server are read through last(). awaitMessages polls until an
 * exact count is reached, so a test can wait for a sent message before checking it. The tests
 * cover an emoji, a gallery picture, a recorded voice message and the playback of an incoming one.
 * They also cover resending a message that failed while the connection was down, and history kept
 * after a restart with the server stopped.
 */
package com.selritra.mgassistant.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.ChatPeer;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.chat.store.SocketManager;
import com.selritra.stub.ChatSocketServer;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;

import org.java_websocket.WebSocket;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The rest of a private chat: emoji, a picture, a voice message, resending a failed one, and the kept history. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatJobsTest {

    private StubServer server;
    private Activity activity;
    private ChatPeer lina;
    /**
     * demo's uid, used as the target of lina's messages and to pick demo's socket out of the
     * server's connections.
     */
    private long demo;

    @Before
    public void chatWithLina() throws Exception {
        server = StubServer.start();
        activity = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        AppHost.settle(2000);
        lina = ChatPeer.logIn(server, "lina");
        demo = server.store.byAccount("demo").uid;
        Screens.tapText(Screens.root(activity), activity.getString(R.string.home_tab_me));
        Screens.tap(Screens.root(activity), R.id.row_posts);
        AppHost.settle(1500);
        Screens.tapRow((AbsListView) Screens.root(activity).findViewById(R.id.lv_my_friends), "莉娜");
        AppHost.settle(1500);
        Screens.tap(Screens.top(activity), R.id.btn_chat);
        AppHost.settle(1500);
        assertTrue(String.valueOf(Screens.top(activity)), Screens.top(activity) instanceof ChatView2);
    }

    @After
    public void stopServer() {
        // lina's client is closed before the server stops.
        lina.close();
        server.stop();
    }

    private String chatRows() {
        return Screens.rows((AbsListView) Screens.top(activity).findViewById(R.id.chat_list));
    }

    /**
     * Assumes at least one message has arrived; callers use it only after awaitMessages.
     */
    private ChatSocketServer.Message last() {
        return server.chat().messages.get(server.chat().messages.size() - 1);
    }

    /** Waits until the stub server holds n messages. */
    private void awaitMessages(int n) {
        // Settles at most 40 times in steps of 250. The closing assertEquals also fails when more
        // than n messages have arrived.
        for (int i = 0; i < 40 && server.chat().messages.size() < n; i++) {
            AppHost.settle(250);
        }
        assertEquals(n, server.chat().messages.size());
    }

    /** An emoji, a picture from the gallery and a recorded voice message go to the friend; her voice answer plays. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decode as when the app is run (StartApp)
    public void emojiPictureAndVoice() throws Exception {
        View chat = Screens.top(activity);
        // an emoji from the emoji panel
        Screens.tap(chat, R.id.emoji_button);
        AppHost.settle(500);
        // The emoji page is the first GridView inside emoji_pager; clicking item 0 puts that
        // emoji's bracketed code into the input field.
        GridView grid = first(chat.findViewById(R.id.emoji_pager), GridView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        String emoji = ((EditText) chat.findViewById(R.id.input_text)).getText().toString();
        assertTrue(emoji, emoji.startsWith("[") && emoji.endsWith("]"));
        // the send button shows once there is text
        AppHost.settle(200);
        Screens.tap(chat, R.id.send_button);
        awaitMessages(1);
        assertEquals(emoji, last().content);
        // The pushed copy lina gets carries the same code inside its "msg" object.
        assertEquals(emoji, lina.pushes.get(0).getJSONObject("msg").getString("content"));

        // a picture from the gallery: the app's photo page asks for one, the gallery hands it over
        Screens.tap(chat, R.id.more_button);
        AppHost.settle(500);
        Screens.tap(chat, R.id.pick_photo_panel);
        // Tapping pick_photo_panel starts the app's own photo page, which is started here from the
        // recorded intent.
        Activity photos = AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        // A 64 by 48 RGB PNG is written with javax.imageio, so the app has a real image to decode.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", picture);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves the file's bytes for the made-up gallery URI.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new FileInputStream(picture));
        // The photo page's own pending request is answered with RESULT_OK and the URI, as a
        // gallery would return a pick.
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        awaitMessages(2);
        // The server records a picture with type 3, and its content is a URL that must serve a
        // non-empty body.
        assertEquals(3, last().type);
        assertTrue(last().content, new URL(last().content).openStream().readAllBytes().length > 0);

        // a voice message: hold the record button while speaking, then let go
        Screens.tap(chat, R.id.voice_button);
        View record = chat.findViewById(R.id.record_button);
        assertTrue(record.isShown());
        long tap = SystemClock.uptimeMillis();
        // A first press of 100 ms, released straight away, is the quick tap that should be too
        // short to send.
        record.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, 10, 10, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        // pressed again at once, the new recording does not show the quick tap's too-short hint
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The hint is read from the newest window, which the recorder opens while the button is
        // held.
        TextView hint = Screens.latestWindow().findViewById(R.id.id_7f060140);
        assertEquals(activity.getString(R.string.string_7f08004c), hint.getText().toString());
        // The bytes go into the file the recorder writes to, so the message being sent has
        // content.
        microphone(record, new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4});
        // The real sleep and the up event at down + 3100 both span 3.1 seconds, which must give a
        // recorded duration of at least 3.
        Thread.sleep(3100);
        record.dispatchTouchEvent(MotionEvent.obtain(down, down + 3100, MotionEvent.ACTION_UP, 10, 10, 0));
        awaitMessages(3);
        assertEquals(2, last().type);
        assertTrue(String.valueOf(last().duration), last().duration >= 3);
        // The voice message is lina's third push, after the emoji and the picture, and it carries
        // the same content URL.
        assertEquals(last().content, lina.pushes.get(2).getJSONObject("msg").getString("content"));

        // she answers with a voice message, which plays when tapped
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // lina sends back demo's own voice URL as type 2 with a duration of 3, so an incoming
        // voice row has a playable source.
        lina.request(new JSONObject().put("act", "send_msg").put("chat_type", 2).put("to_uid", demo)
                .put("content", last().content).put("msg_type", 2).put("duration", 3));
        awaitMessages(4);
        AbsListView list = chat.findViewById(R.id.chat_list);
        View voice = null;
        // row builds views from the adapter, so the voice cell is found even before it is laid
        // out.
        for (int i = 0; i < 20 && voice == null; i++) {
            AppHost.settle(500);
            voice = row(list, com.selritra.mgassistant.ui.cell.ChatLeftVoiceCell.class);
        }
        assertTrue(chatRows(), voice != null);
        voice.findViewById(R.id.chat_content_bubble_layout).performClick();
        android.graphics.drawable.AnimationDrawable speaker = null;
        // Playback is taken as started once the speaker icon's AnimationDrawable is running; this
        // polls at most 20 times.
        for (int i = 0; i < 20; i++) {
            AppHost.settle(250);
            speaker = (android.graphics.drawable.AnimationDrawable) voice.findViewById(R.id.chat_voice_icon).getBackground();
            if (speaker.isRunning()) {
                break;
            }
        }
        assertTrue("the voice message plays", speaker.isRunning());
    }

    /** A message that fails while the connection is down is resent from its menu; the chat is kept after a restart. */
    @Test
    public void resendAFailedMessageAndKeepTheChat() throws Exception {
        // the connection drops: the message fails
        for (WebSocket socket : server.chat().getConnections()) {
            // Only the server-side sockets attached to demo's user are closed, so lina stays
            // connected.
            if (socket.getAttachment() != null && ((Store.User) socket.getAttachment()).uid == demo) {
                socket.close();
            }
        }
        AppHost.settle(500);
        ((EditText) Screens.top(activity).findViewById(R.id.input_text)).setText("在线吗");
        AppHost.settle(200);
        Screens.tap(Screens.top(activity), R.id.send_button);
        AppHost.settle(500);
        AbsListView list = Screens.top(activity).findViewById(R.id.chat_list);
        View failed = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.find(list.getChildAt(i), "在线吗") != null) {
                failed = list.getChildAt(i);
            }
        }
        // The failed row must show its send-fail icon, and the server must have recorded nothing.
        assertTrue(chatRows(), failed != null && failed.findViewById(R.id.chat_sendfail_icon).isShown());
        assertTrue(server.chat().messages.isEmpty());

        // the app connects again by itself; the message's menu sends it again
        for (int i = 0; i < 40 && !(SocketManager.getInstance().connection != null
                && SocketManager.getInstance().connection.isOpen()); i++) {
            AppHost.settle(250);
        }
        AppHost.settle(1000);
        failed.findViewById(R.id.chat_content_bubble_layout).performLongClick();
        AppHost.settle(500);
        // the own message's menu: copy, resend
        Screens.tapRow(first(Screens.latestWindow(), GridView.class),
                activity.getResources().getStringArray(R.array.array_7f050006)[1]);
        // This count is 1 because the failed send never reached the server.
        awaitMessages(1);
        assertEquals("在线吗", last().content);
        // lina's reply becomes the newest line of the conversation, which the message list is
        // later searched by.
        lina.sendPrivate(demo, "在的");
        for (int i = 0; i < 20 && !chatRows().contains("在的"); i++) {
            AppHost.settle(500);
        }

        // after a restart, without the server, the chat shows what was said
        server.stop();
        activity.finish();
        activity = AppHost.launch(MainActivity.class);
        AppHost.settle(1000);
        Screens.tapText(Screens.root(activity), activity.getString(R.string.home_tab_me));
        // row_album leads to the message list, where the conversation is the row showing lina's
        // last line.
        Screens.tap(Screens.root(activity), R.id.row_album);
        AppHost.settle(1500);
        Screens.tapRow((AbsListView) Screens.top(activity).findViewById(R.id.message_list), "在的");
        AppHost.settle(1500);
        assertTrue(String.valueOf(Screens.top(activity)), Screens.top(activity) instanceof ChatView2);
        assertTrue(chatRows(), chatRows().contains("在线吗") && chatRows().contains("在的"));
        // A new server is started so that the @After stop has one to stop.
        server = StubServer.start();
    }

    /** The recorder's microphone: writes what was said into the file the recording goes to. */
    private static void microphone(View recordButton, byte[] sound) throws Exception {
        // The recording path is read from the record button's private savePath field, so renaming
        // that field breaks this helper.
        java.lang.reflect.Field path = recordButton.getClass().getDeclaredField("savePath");
        path.setAccessible(true);
        File file = new File((String) path.get(recordButton));
        // The parent folders are created first so the stream can open; an existing file is
        // overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sound);
        }
    }

    private static View row(AbsListView list, Class<?> type) {
        // Goes from the last adapter position to the first, so the newest row of that type is
        // returned. The views are built fresh and are not the list's children.
        for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
            View row = list.getAdapter().getView(i, null, list);
            if (type.isInstance(row)) {
                return row;
            }
        }
        return null;
    }

    /** The first view of that type in the tree. */
    private static <T extends View> T first(View view, Class<T> type) {
        // A depth-first, pre-order search that returns the first view of the type, or null when
        // there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
