/*
 * Covers the toolbar's memory boost, the game's chat room and the gift panel over a running game.
 * Setup matches the panels test: stub server, main activity, demo login, game started, and a
 * bubble tap to open the overlay window. tapButton opens a panel by AppButton type. find walks a
 * view tree for the first shown view of a class and is shared with the panels test. Outcomes are
 * checked against shadowed system services and the stub server's chat and store.
 */
package com.selritra.mgassistant.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.window.BubbleLayout;
import com.selritra.mgassistant.window.OverlaysJobsTest;
import com.selritra.mgassistant.window.OverlaysLayout;
import com.selritra.service.model.AppButton;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;
import com.selritra.ui.RoundProgressBar;
import com.selritra.util.MemoryUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The toolbar of the float window and its panels, over a running game. */
@RunWith(RobolectricTestRunner.class)
public class FloatToolbarJobsTest {

    StubServer server;
    /**
     * Set only after the bubble tap in start, since the overlay window does not exist before it.
     */
    OverlaysLayout window;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        OverlaysJobsTest.playGame(OverlaysJobsTest.GAME);
        com.selritra.mgassistant.Screens.tap(OverlaysJobsTest.overlay(BubbleLayout.class), R.id.bubble_img);
        window = OverlaysJobsTest.overlay(OverlaysLayout.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps the toolbar button of that type. */
    void tapButton(int type) {
        GridView grid = window.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((AppButton) grid.getAdapter().getItem(i)).type == type) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                AppHost.settle(1500);
                return;
            }
        }
        throw new AssertionError("no button " + type);
    }

    /**
     * Depth-first, pre-order search: the root is tested before its children, and the first match
     * wins. Only views with isShown count, so hidden panels still in the tree are skipped. Returns
     * null when nothing matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void boostClearsBackgroundApps() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // One fake process from another package is reported, so the boost has a single app to
        // clear.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = "com.example.game.xinghai";
        shadowOf(am).setProcesses(java.util.Arrays.asList(other));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        long total = MemoryUtils.getTotalMemory(app);
        // With a quarter of total memory free, the gauge should read 100 - 25 = 75 after the
        // boost.
        memory.availMem = total / 4;
        shadowOf(am).setMemoryInfo(memory);

        com.selritra.mgassistant.Screens.tap(window, R.id.btn_float_boost);
        // Ten rounds, each settling 200 ms of simulated time and sleeping 300 ms of real time,
        // about 3 s of real waiting.
        for (int i = 0; i < 10; i++) {
            AppHost.settle(200);
            try {
                Thread.sleep(300); // the gauge's animation steps in real time
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The shadow records the package the boost asked to stop.
        assertEquals("com.example.game.xinghai", shadowOf(am).getBackgroundPackage());
        RoundProgressBar gauge = window.findViewById(R.id.mprg_memory);
        assertEquals(75, gauge.getProgress());
    }

    /** The game's chat room from the toolbar: the user's line reaches a player in the room. */
    @Test
    public void chatRoomOverTheGame() throws Exception {
        long room = 0;
        // Keeps the contentId of the first button of type 1; the room == 0 check stops later
        // type-1 buttons from replacing it.
        for (Object b : com.selritra.service.logic.GameManager.getInstance().currentGame.buttons) {
            room = ((AppButton) b).type == 1 && room == 0 ? ((AppButton) b).contentId : room;
        }
        // A second user who joins the room before demo does.
        com.selritra.mgassistant.ChatPeer kai = com.selritra.mgassistant.ChatPeer.logIn(server, "kai");
        kai.request(new org.json.JSONObject().put("act", "enter_room").put("rid", room));
        tapButton(1);
        com.selritra.mgassistant.Screens.tapRow(find(window, ListView.class), "剑影江湖");
        AppHost.settle(2000);
        // Two members, kai and demo, after demo taps the room.
        assertEquals(2, server.chat().inRoom((int) room));

        View foot = window.findViewById(R.id.chat_foot_layout);
        ((android.widget.EditText) foot.findViewById(R.id.input_text)).setText("有人组队吗");
        AppHost.settle(200);
        com.selritra.mgassistant.Screens.tap(foot, R.id.send_button);
        AppHost.settle(1000);
        // Demo's message reaches kai as kai's first push.
        assertEquals("push_room_notify", kai.pushes.get(0).getString("act"));
        // Kai answers in the room, and the answer must show in demo's message list.
        kai.request(new org.json.JSONObject().put("act", "send_msg").put("chat_type", 1).put("content", "我来")
                .put("msg_type", 1).put("duration", 0));
        AppHost.settle(2000);
        String rows = com.selritra.mgassistant.Screens.rows(window.findViewById(R.id.message_list));
        assertTrue(rows, rows.contains("有人组队吗") && rows.contains("我来"));
        kai.close();
    }

    @Test
    public void giftPanelClaimsCode() {
        tapButton(2);
        ListView list = find(window, ListView.class);
        assertNotNull("the gift panel lists the game's gifts", list);
        com.selritra.mgassistant.Screens.tapRow(list, "剑影江湖新手礼包");
        AppHost.settle(1000);

        Store.Gift gift = server.store.gifts.get(1);
        // Code count before the claim, so the claim can be shown to take exactly one.
        int left = gift.codes.size();
        com.selritra.mgassistant.Screens.tap(window, R.id.btnGetGift);
        AppHost.settle(1000);
        // The stub records the claimed code under the claiming user's uid.
        String code = gift.claimed.get(server.store.byAccount("demo").uid);
        assertNotNull("the server handed out a code", code);
        assertEquals(left - 1, gift.codes.size());
        assertTrue(AppHost.visibleTexts(window).toString(), AppHost.visibleTexts(window).contains(code));
    }
}
