/*
 * Drives the float window's forum, guides, tools, threads, guilds and personal-card panels against
 * a stub server while a game runs. Every test starts the same way: a stub server, the main
 * activity, a login as demo, a game started, and a bubble tap that opens the overlay window.
 * tapButton then opens a panel by its AppButton type. Results are read from the UI (WebView URLs,
 * list rows, started intents) and from the stub server's store (posts, users). The server is
 * stopped after each test.
 */
package com.selritra.mgassistant.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.ui.comment.FeedPostView;
import com.selritra.mgassistant.ui.comment.FeedPostView2;
import com.selritra.mgassistant.ui.comment.FloatFeedInfoView;
import com.selritra.mgassistant.ui.comment.FloatReplyListView;
import com.selritra.mgassistant.window.BubbleLayout;
import com.selritra.mgassistant.window.OverlaysJobsTest;
import com.selritra.mgassistant.window.OverlaysLayout;
import com.selritra.net.download.StorageUtils;
import com.selritra.service.model.AppButton;
import com.selritra.service.model.AppInfo;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The toolbar panels of the float window other than chat and gifts, over a running game. */
@RunWith(RobolectricTestRunner.class)
public class FloatPanelsJobsTest {

    StubServer server;
    /**
     * Reassigned each time the bubble is tapped again, because every reopening is looked up afresh
     * as an overlay.
     */
    OverlaysLayout window;
    /**
     * Kept for its string resources and so Screens.top can report which page the app is showing.
     */
    android.app.Activity main;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        main = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        OverlaysJobsTest.playGame(OverlaysJobsTest.GAME);
        // The overlay window exists only after this bubble tap, so the lookup on the next line
        // depends on this order.
        Screens.tap(OverlaysJobsTest.overlay(BubbleLayout.class), R.id.bubble_img);
        window = OverlaysJobsTest.overlay(OverlaysLayout.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Scans the grid adapter's items for the first AppButton whose type matches. It clicks that
     * position with a view built by the adapter, passing the position as both position and id,
     * then settles 1500 ms. If no button has the type, it throws an AssertionError, so a panel
     * missing from the toolbar fails the test at once.
     */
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

    /** Forum (0) and guides (3) show the game's pages; tools (4) downloads a tool to install. */
    @Test
    public void forumGuidesAndTools() {
        tapButton(0);
        // Reads the URL last loaded by the first shown WebView; the game's id appears in the
        // query.
        String forum = shadowOf(FloatToolbarJobsTest.find(window, WebView.class)).getLastLoadedUrl();
        assertTrue(forum, forum.contains("/page/forum?game=1"));
        tapButton(3);
        String guides = shadowOf(FloatToolbarJobsTest.find(window, WebView.class)).getLastLoadedUrl();
        assertTrue(guides, guides.contains("/page/raiders?game=1"));

        tapButton(4);
        ListView tools = FloatToolbarJobsTest.find(window, ListView.class);
        View row = null;
        // Only laid-out children are searched, and if several rows carry the tool's name, the last
        // one is kept.
        for (int i = 0; i < tools.getChildCount(); i++) {
            if (Screens.find(tools.getChildAt(i), "剑影江湖助手") != null) {
                row = tools.getChildAt(i);
            }
        }
        // On failure, the message is the dump of the list's rows.
        assertNotNull(Screens.rows(tools), row);
        Screens.tap(row, R.id.btn_install);
        File apk = new File(StorageUtils.toolsDir, "com.example.game.jianying.tool1.apk");
        // Polls until the file reaches 200 * 1024 = 204800 bytes, settling 100 ms per round for at
        // most 100 rounds (about 10 s of simulated time).
        for (int i = 0; i < 100 && apk.length() < 200 * 1024; i++) {
            AppHost.settle(100);
        }
        // Extra settle so that work done after the last bytes are written has run before the
        // checks.
        AppHost.settle(500);
        assertEquals(200 * 1024, apk.length());
        assertEquals("the row's tool marked downloaded", 1, ((AppInfo) tools.getAdapter().getItem(0)).status);
        // the finished download ends the float function; opened again from the bubble, the row
        // offers to install the downloaded package
        Screens.tap(OverlaysJobsTest.overlay(BubbleLayout.class), R.id.bubble_img);
        window = OverlaysJobsTest.overlay(OverlaysLayout.class);
        // Two taps on the tools button come before the list is read.
        tapButton(4);
        tapButton(4);
        // Looked up again, because the earlier ListView belonged to the window that closed.
        tools = FloatToolbarJobsTest.find(window, ListView.class);
        row = tools.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_open).getVisibility());
        Screens.tap(row, R.id.btn_open);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The install request carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    /** Threads (5): a thread of the game opens with its replies, the user replies and posts a new one. */
    @Test
    public void threadsReadReplyAndPost() {
        tapButton(5);
        ListView threads = FloatToolbarJobsTest.find(window, ListView.class);
        // The store's post under key 1 is the thread whose title is tapped below.
        Store.Post first = server.store.posts.get(1);
        Screens.tapRow(threads, first.title);
        AppHost.settle(1500);
        FloatFeedInfoView info = FloatToolbarJobsTest.find(window, FloatFeedInfoView.class);
        assertNotNull("the thread opens", info);
        String rows = Screens.rows(info.findViewById(R.id.listview));
        assertTrue(rows, rows.contains(first.content));

        // Opens the reply form before its text field is filled.
        Screens.tap(info, R.id.layout_feed_comment);
        ((EditText) info.findViewById(R.id.et_post_content)).setText("楼主说得对 http://elsewhere.example/news");
        AppHost.settle(200);
        Screens.tap(info, R.id.btn_submit);
        AppHost.settle(1000);
        ListView replies = info.findViewById(R.id.listview);
        assertTrue(Screens.rows(replies), Screens.rows(replies).contains("楼主说得对"));

        // a reply's comments open in their own panel, where the user comments on it
        View reply = null;
        // Builds each row from the adapter instead of reading children, so rows off screen count
        // too. Positions 0 and 1 are skipped, and the last matching row wins.
        for (int i = 0; i < replies.getAdapter().getCount(); i++) {
            View row = replies.getAdapter().getView(i, null, replies);
            reply = i > 1 && Screens.find(row, "楼主说得对 http://elsewhere.example/news") != null ? row : reply;
        }
        // Opens the comments panel of the user's own reply.
        reply.findViewById(R.id.reply_button).performClick();
        AppHost.settle(1500);
        FloatReplyListView comments = FloatToolbarJobsTest.find(window, FloatReplyListView.class);
        assertNotNull("the reply's comments open", comments);
        ((EditText) comments.findViewById(R.id.input_field)).setText("同意");
        AppHost.settle(200);
        Screens.tap(comments, R.id.send_button);
        AppHost.settle(1000);
        assertTrue(Screens.rows(comments.findViewById(R.id.comment_list)),
                Screens.rows(comments.findViewById(R.id.comment_list)).contains("同意"));
        // the reply's link to an outside page asks first, and its open button opens it
        FloatChatJobsTest.openLink(comments.findViewById(R.id.feeddetail_replies_header_content), R.string.enter);
        assertNotNull("the link's page", FloatToolbarJobsTest.find(window, ForumView.class));

        // back on the game's threads, the user posts a new one
        tapButton(5);
        // Two taps lead back to the threads list, which is then found as a FeedPostView2.
        tapButton(5);
        FeedPostView2 list = FloatToolbarJobsTest.find(window, FeedPostView2.class);
        // Opens the new-post form, found as a FeedPostView on the next lookup.
        Screens.tap(list, R.id.id_7f0601c0);
        AppHost.settle(300);
        FeedPostView post = FloatToolbarJobsTest.find(window, FeedPostView.class);
        ((EditText) post.findViewById(R.id.edt_title)).setText("组队刷副本");
        ((EditText) post.findViewById(R.id.edt_content)).setText("今晚八点，来的留言");
        post.findViewById(R.id.btm_post_send).performClick();
        AppHost.settle(1500);
        Store.Post last = null;
        // Takes the last post in the store's iteration order as the one just created.
        for (Store.Post p : server.store.posts.values()) {
            last = p;
        }
        assertEquals("组队刷副本", last.title);
        // The post must land in area 1, the running game's area.
        assertEquals(1, last.areaId);
    }

    /** Guilds (6): the game's guilds, visiting one opens it in the app; me (9): my card, my friends in the app. */
    @Test
    public void guildsAndMe() {
        tapButton(6);
        ListView guilds = FloatToolbarJobsTest.find(window, ListView.class);
        Screens.tapRow(guilds, "龙腾公会");
        // The guild row opens a popup in its own window, so it is found as the latest window and
        // not inside the overlay.
        View popup = Screens.latestWindow();
        Screens.tapText(popup, main.getString(R.string.ui_guild_leave_enter));
        AppHost.settle(1000);
        Intent visit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the guild opens in the app", visit);
        // Opening the guild in the app closes the toolbar, which is why the bubble is tapped again
        // below.
        assertNotNull("the toolbar gives way to the bubble", OverlaysJobsTest.overlay(BubbleLayout.class));

        Screens.tap(OverlaysJobsTest.overlay(BubbleLayout.class), R.id.bubble_img);
        window = OverlaysJobsTest.overlay(OverlaysLayout.class);
        tapButton(9);
        assertTrue(AppHost.visibleTexts(window).toString(),
                AppHost.visibleTexts(window).contains("ID:" + server.store.byAccount("demo").uid));
        Screens.tap(window, R.id.my_friend_layout);
        AppHost.settle(500);
        assertTrue(Screens.top(main) instanceof com.selritra.mgassistant.ui.FriendsListView);

        // the window opens again on my card; with the app closed, my gifts starts it on that page
        Screens.tap(OverlaysJobsTest.overlay(BubbleLayout.class), R.id.bubble_img);
        window = OverlaysJobsTest.overlay(OverlaysLayout.class);
        // A separate MainActivity is run through to destroyed, standing for the app being closed.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Cleared so that the next started activity is the one launched by the my-gifts tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.tap(window, R.id.my_gifts_layout);
        // Starts the activity from that intent; it must open directly on the gift list page.
        android.app.Activity app = AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(Screens.top(app) instanceof com.selritra.mgassistant.view.gift.MyGiftListView);
    }
}
