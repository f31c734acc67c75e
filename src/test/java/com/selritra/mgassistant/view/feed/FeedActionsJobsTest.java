/*
 * Exercises a thread's page, FeedInfoView, against a fresh StubServer. Setup clears
 * DMCommonDialog's static flag, launches MainActivity, signs demo in and closes the check-in
 * dialog. openThread opens a topic id through ViewLauncher, the way the forum list does. The tests
 * tap like, favourite, share, sort and delete, then compare the page's views with the stub's
 * Store.Post fields and with lastReply's reading of the list adapter.
 */
package com.selritra.mgassistant.view.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.service.model.PostInfo;
import com.selritra.service.model.TopicInfo;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;
import com.selritra.ui.view.manager.ViewLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Like, favourite, share, sort and delete, from a thread's page. */
@RunWith(RobolectricTestRunner.class)
public class FeedActionsJobsTest {

    private StubServer server;
    private BaseActivity main;
    private Store.User demo;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Resetting the static flag through reflection keeps a dialog left from an earlier test
        // from blocking this test's dialogs.
        ReflectionHelpers.setStaticField(DMCommonDialog.class, "shownFlag", false);
        main = (BaseActivity) AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        demo = server.store.byAccount("demo");
        AppHost.settle(1000);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.dismiss(); // the day's check-in, closed by the user
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private View openThread(int tid) {
        TopicInfo topic = new TopicInfo();
        topic.topicId = tid;
        ViewLauncher.openFeedPost(main, topic, "0"); // as the forum list or a link opens it
        AppHost.settle(2000);
        // Checked before the cast below, so a wrong page fails as an assertion rather than a
        // ClassCastException.
        assertTrue(Screens.top(main) instanceof FeedInfoView);
        return (View) Screens.top(main);
    }

    /** The last reply row of the thread's list. */
    private static String lastReply(View page) {
        ListView list = page.findViewById(R.id.lv_common_list);
        String last = null;
        // Walks the whole adapter rather than the laid-out children, so replies scrolled out of
        // view count too; it returns null if no PostInfo row exists.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CommentItem && ((CommentItem) item).data instanceof PostInfo) {
                last = ((PostInfo) ((CommentItem) item).data).content;
            }
        }
        return last;
    }

    private static void closeDialogs() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.dismiss();
        }
    }

    @Test
    public void likeFavouriteShareAndSortAThread() {
        View page = openThread(1);
        Store.Post post = server.store.posts.get(1);
        TextView likes = page.findViewById(R.id.tv_feed_recommend_count);
        // In the stub's data, thread 1 starts with 3 likes.
        assertEquals("3", likes.getText().toString());

        Screens.tap(page, R.id.view_feed_praise);
        AppHost.settle(1500);
        assertTrue(post.recommenders.contains(demo.uid));
        assertEquals("4", likes.getText().toString());
        closeDialogs(); // the first like's tip
        // A second tap toggles the like: demo's uid leaves the recommenders and the count goes
        // back to 3.
        Screens.tap(page, R.id.view_feed_praise);
        AppHost.settle(1500);
        assertFalse(post.recommenders.contains(demo.uid));
        assertEquals("3", likes.getText().toString());

        View follow = page.findViewById(R.id.btn_community_follow);
        Screens.tap(page, R.id.btn_community_follow);
        AppHost.settle(1500);
        assertTrue(post.favourites.contains(demo.uid));
        // The button's selected state follows the favourite: selected after adding, cleared after
        // removing.
        assertTrue(follow.isSelected());
        Screens.tap(page, R.id.btn_community_follow);
        AppHost.settle(1500);
        assertFalse(post.favourites.contains(demo.uid));
        assertFalse(follow.isSelected());

        Screens.tap(page, R.id.btn_community_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Picks the channel by its position (index 3) in the names array; the stub counts exactly
        // one share for it.
        Screens.tapRow((GridView) sheet.findViewById(R.id.layout_channels),
                main.getResources().getStringArray(R.array.share_channel_names)[3]);
        AppHost.settle(1500);
        assertEquals(1, post.shares);

        // Before the filter is on, this reply ends the list; when it is on, a different reply ends
        // it, and a second tap brings the first order back.
        assertEquals("附上我录的连招视频", lastReply(page));
        Screens.tap(page, R.id.btn_community_filter);
        AppHost.settle(1500);
        assertTrue(page.findViewById(R.id.btn_community_filter).isSelected());
        assertEquals("气宗加点能再细说一下吗？", lastReply(page));
        Screens.tap(page, R.id.btn_community_filter);
        AppHost.settle(1500);
        assertEquals("附上我录的连招视频", lastReply(page));
    }

    @Test
    public void onlyMyOwnThreadOffersDeleteAndDeletingItGoesBack() {
        View other = openThread(1);
        // Thread 1 is not demo's, so no delete button is shown; thread 10 below is demo's and has
        // one.
        assertEquals(View.GONE, other.findViewById(R.id.btn_community_delete).getVisibility());
        Screens.tap(other, R.id.btn_common_back);
        AppHost.settle(1000);

        View mine = openThread(10);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_community_delete).getVisibility());
        Screens.tap(mine, R.id.btn_community_delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof TipDialog);
        // The second button of the TipDialog confirms the delete.
        ask.findViewById(R.id.btn_second).performClick();
        AppHost.settle(2000);
        // Deleting removes the post from the store and leaves the thread's page.
        assertNull(server.store.posts.get(10));
        assertFalse(Screens.top(main) instanceof FeedInfoView);
    }
}
