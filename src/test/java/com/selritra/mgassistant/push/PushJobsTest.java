/*
 * Robolectric tests of the push path: the chat socket held by SocketManager's singleton, the
 * PushService that shows incoming messages as notifications, and how a reconnect reports to a
 * ConnectionListener. The first test logs in as demo and waits for the socket to open. Other
 * accounts then send a private and a group message through ChatPeer, and the resulting
 * notification is read from the NotificationManager shadow. The second test calls
 * SocketManager.connect twice directly and counts the listener's callbacks. A StubServer is
 * started before each test and stopped after it.
 */
package com.selritra.mgassistant.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.ChatPeer;
import com.selritra.mgassistant.SchemeActivity;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.chat.store.ConnectionListener;
import com.selritra.mgassistant.chat.store.SocketManager;
import com.selritra.service.api.ServiceInfo;
import com.selritra.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The push service logs in on the chat socket and shows another user's message, and a group's, as a notification. */
    @Test
    public void pushServiceConnectsAndNotifiesAPrivateMessage() throws Exception {
        AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        // The socket opens off the main thread, so each round settles the main looper and also
        // sleeps for real, for up to 100 rounds, until a connection exists and is open.
        for (int i = 0; i < 100 && (SocketManager.getInstance().connection == null
                || !SocketManager.getInstance().connection.isOpen()); i++) {
            AppHost.settle(100);
            Thread.sleep(100);
        }
        // These checks come after the loop, so a connection that never opened shows up as an
        // assertion failure rather than a hang.
        assertNotNull(AppBootstrap.pushHelper);
        assertTrue(SocketManager.getInstance().connection.isOpen());
        // it runs in the foreground with a notification on its channel, which Android 8 and later require
        Service push = ReflectionHelpers.<java.util.Map<String, Service>>getField(RuntimeEnvironment.getApplication(),
                "services").get(PushService.class.getName());
        // The running PushService is taken from the application's field named services, read by
        // reflection as a map keyed by class name. Its last foreground notification must be on the
        // push channel.
        assertEquals("push", shadowOf(push).getLastForegroundNotification().getChannelId());

        ChatPeer tao = ChatPeer.logIn(server, "tao");
        // The recipient is demo's uid from the server's store, which is the account the app is
        // signed in with.
        tao.sendPrivate(server.store.byAccount("demo").uid, "今晚守塔吗");
        AppHost.settle(2000);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by tag message and id 1001. The group message later is
        // read under the same tag and id, so it takes this one's place instead of adding a second.
        Notification shown = shadowOf(manager).getNotification("message", 1001);
        assertNotNull(shown);
        assertEquals("阿涛", shadowOf(shown).getContentTitle().toString());
        assertEquals("今晚守塔吗", shadowOf(shown).getContentText().toString());
        assertEquals("你有新的私信", shown.tickerText.toString());
        // The saved intent behind contentIntent shows that tapping the notification starts
        // SchemeActivity.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SchemeActivity.class.getName(), open.getComponent().getClassName());
        tao.close();

        ChatPeer lina = ChatPeer.logIn(server, "lina"); // a message in the guild's group
        lina.request(new JSONObject().put("act", "send_msg").put("chat_type", 5).put("group_id", 100)
                .put("content", "公会战开始了").put("msg_type", 1).put("duration", 0));
        AppHost.settle(2000);
        // For the group message only the ticker is checked, and it differs from the private
        // message's ticker.
        assertEquals("你有新的群消息", shadowOf(manager).getNotification("message", 1001).tickerText.toString());
        lina.close();
    }

    /** Connecting again while connected: the old connection's later close is not the new one's. */
    @Test
    public void reconnectingReportsNoCloseOfTheNewConnection() throws Exception {
        // Index 0 counts onConnected calls and index 1 counts onClosed calls. An array is used
        // because the anonymous listener can only change state reached through an effectively
        // final local.
        int[] events = new int[2]; // connected, closed
        ConnectionListener listener = new ConnectionListener() {
            @Override
            public void onConnected() {
                events[0]++;
            }

            @Override
            public void onClosed(int code) {
                events[1]++;
            }
        };
        SocketManager sockets = SocketManager.getInstance();
        // No activity is launched in this test, so SocketManager is driven on its own against
        // ServiceInfo.chatUrl.
        sockets.connect(ServiceInfo.chatUrl, listener);
        // Waits up to 50 rounds of 100 ms, five seconds in all, for the first onConnected.
        for (int i = 0; i < 50 && events[0] < 1; i++) {
            Thread.sleep(100);
        }
        // The second connect comes while the first socket is open, with the same listener object.
        // Any close of the replaced socket reported to it would therefore raise events[1].
        sockets.connect(ServiceInfo.chatUrl, listener);
        for (int i = 0; i < 50 && events[0] < 2; i++) {
            Thread.sleep(100);
        }
        // The extra half second gives a late onClosed from the replaced socket time to arrive
        // before the counts are checked.
        Thread.sleep(500);
        assertEquals(2, events[0]);
        assertEquals(0, events[1]);
        assertTrue(sockets.connection.isOpen());
        // The singleton outlives the test and stopServer does not touch it, so its socket is
        // closed here.
        sockets.connection.close();
    }
}
