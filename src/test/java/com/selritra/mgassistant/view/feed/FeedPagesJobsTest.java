/*
 * Covers the reply-comments page, new-thread posting and the me tab's thread lists against a fresh
 * StubServer, with MainActivity launched and demo signed in before each test.
 * openTheQuestionsComments opens thread 1 through ViewLauncher, uses cellShowing to find the reply
 * cell by its text and taps its more-replies view to reach FeedReplyView. The tests act through
 * views and the EventBus, then check the stub's Store, the toasts and the rows on screen.
 */
package com.selritra.mgassistant.view.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.ui.cell.feed.FeedCommentCell;
import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.service.model.GuildInfo2;
import com.selritra.service.model.TopicInfo;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FeedPagesJobsTest {

    private StubServer server;
    private BaseActivity main;
    private Store.User demo;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // a fresh process: a dialog an earlier test class left open must not hold back this app's
        // dialogs (DMCommonDialog shows one at a time through a static flag)
        ReflectionHelpers.setStaticField(DMCommonDialog.class, "shownFlag", false);
        main = (BaseActivity) AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        demo = server.store.byAccount("demo");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The cell the thread's list makes for the row that shows text (as scrolled to). */
    static FeedCommentCell cellShowing(ListView list, String text) {
        // Builds each row with getView and no recycled view, so rows out of view are found too;
        // the first FeedCommentCell holding the text wins, and otherwise the test fails with the
        // visible texts.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof FeedCommentCell && Screens.find(row, text) != null) {
                return (FeedCommentCell) row;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + AppHost.visibleTexts(list));
    }

    /** Opens thread 1 (as UrlRouter opens a thread), then the comments of its reply 气宗加点能再细说一下吗？. */
    private View openTheQuestionsComments() {
        TopicInfo topic = new TopicInfo();
        topic.topicId = 1;
        ViewLauncher.openFeedPost(main, topic, "0");
        AppHost.settle(2000);
        ListView replies = ((View) Screens.top(main)).findViewById(R.id.lv_common_list);
        cellShowing(replies, "气宗加点能再细说一下吗？").findViewById(R.id.more_replies).performClick();
        AppHost.settle(2000);
        assertTrue(Screens.top(main) instanceof FeedReplyView);
        return (View) Screens.top(main);
    }

    @Test
    public void aReplyShowsItsCommentsAndTakesOne() {
        View page = openTheQuestionsComments();
        String rows = Screens.rows((AbsListView) page.findViewById(R.id.listview));
        assertTrue(rows, rows.contains("晚点更新一篇详细的") && rows.contains("同问"));

        ((EditText) page.findViewById(R.id.edtContent)).setText("我也想知道");
        page.findViewById(R.id.btnSend).performClick();
        AppHost.settle(2000);
        Store.Comment last = null;
        // The reply is found by its content, and its newest comment is the last one in its list.
        for (Store.Reply reply : server.store.replies.values()) {
            if (reply.content.equals("气宗加点能再细说一下吗？")) {
                last = reply.comments.get(reply.comments.size() - 1);
            }
        }
        assertEquals("我也想知道", last.content);
        assertEquals(demo.uid, last.uid);
        rows = Screens.rows((AbsListView) page.findViewById(R.id.listview));
        assertTrue(rows, rows.contains("我也想知道"));
    }

    // a tall screen, so that the list's footer is laid out
    @Config(qualifiers = "h2000dp")
    @Test
    public void aReplyWithMoreThanTenCommentsListsTheRestOnATap() {
        Store.Reply asked = null;
        for (Store.Reply reply : server.store.replies.values()) {
            asked = reply.content.equals("气宗加点能再细说一下吗？") ? reply : asked;
        }
        for (int i = 1; i <= 12; i++) {
            // Adds 12 comments on top of those the reply already has, so it holds more than the
            // ten the page lists at first.
            server.store.addComment(asked, demo.uid, "第" + i + "条评论");
        }
        View page = openTheQuestionsComments();
        AbsListView list = page.findViewById(R.id.listview);
        int total = asked.comments.size();
        // The first load lists ten comments; the adapter also counts the reply's header row and
        // the footer, hence minus 2.
        assertEquals(10, list.getAdapter().getCount() - 2); // the reply's header and the footer

        // The footer names the comments not yet shown: with 14 in total it reads the prefix, 4 and
        // the suffix.
        Screens.tapText(page, main.getString(R.string.txt_comment_num_prefix) + (total - 10)
                + main.getString(R.string.txt_comment_num_post));
        AppHost.settle(2000);
        String rows = Screens.rows(list);
        // After the tap, every comment of the reply, both stored and added, must be in the list.
        for (Store.Comment comment : asked.comments) {
            assertTrue(rows, rows.contains(comment.content));
        }
    }

    @Test
    public void aCommentOnAReplyRemovedMeanwhileShowsTheServersMessage() {
        View page = openTheQuestionsComments();
        // The reply is removed from the store after the page is open, so the send reaches the
        // server for a reply that is gone.
        server.store.replies.values().removeIf(reply -> reply.content.equals("气宗加点能再细说一下吗？"));

        ((EditText) page.findViewById(R.id.edtContent)).setText("还在吗");
        page.findViewById(R.id.btnSend).performClick();
        AppHost.settle(2000);
        // The server's message is shown as the toast, and the typed text stays in the input.
        assertEquals("回复不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("还在吗", ((EditText) page.findViewById(R.id.edtContent)).getText().toString());
    }

    @Test
    public void aNewThreadNeedsATitleAndCarriesItsPhoto() throws Exception {
        GuildInfo2 forum = new GuildInfo2(); // as GameAreainfoHeader opens the area's forum
        forum.count = 1;
        forum.name = "剑影江湖";
        ViewParam param = new ViewParam();
        param.data = forum;
        main.pushPage(GameFeedView.class, param);
        AppHost.settle(2000);
        Screens.tap((View) Screens.top(main), R.id.btn_menu);
        assertTrue(Screens.top(main) instanceof FeedPostView);
        View page = (View) Screens.top(main);
        int threads = server.store.posts.size();

        ((EditText) page.findViewById(R.id.et_pageInput)).setText("第一次发帖");
        Screens.tap(page, R.id.btn_send);
        assertEquals(main.getString(R.string.post_title_null), ShadowToast.getTextOfLatestToast());
        assertEquals(threads, server.store.posts.size());

        // a photo: the picker's camera entry, the taken photo, then confirm
        File photo = File.createTempFile("photo", ".png");
        // A real 8×8 PNG is written so that the photo has a readable file to upload.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the user taps into the content: the footer with its face and photo buttons shows
        page.findViewById(R.id.et_pageInput).requestFocus();
        AppHost.settle(300);
        Screens.tap(page, R.id.pagePhoto);
        GridView chosen = page.findViewById(R.id.chosePicGridView);
        // The last cell of the chosen-pictures grid is the one that opens the picker.
        int add = chosen.getAdapter().getCount() - 1;
        chosen.performItemClick(chosen.getAdapter().getView(add, null, chosen), add, 0);
        AppHost.settle(1000);
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView images = picker.findViewById(R.id.pick_img_list);
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        EventBus.getInstance().postEvent(4102, 0, 0, photo.getPath()); // GetPhotoActivity's answer
        // The pause lets the picker take in the photo before its second image, index 1, is chosen.
        AppHost.settle(500);
        images.performItemClick(images.getAdapter().getView(1, null, images), 1, 0);
        picker.findViewById(R.id.btn_confirm).performClick();

        ((EditText) page.findViewById(R.id.et_content_title)).setText("我的新帖");
        Screens.tap(page, R.id.btn_send);
        AppHost.settle(3000);
        // The success toast carries its own view, so its text is searched within that view.
        assertTrue(Screens.find(ShadowToast.getLatestToast().getView(), main.getString(R.string.post_success)) != null);
        assertTrue(Screens.top(main) instanceof GameFeedView);
        // The new thread's id is taken to be one past the previous count of threads.
        Store.Post post = server.store.posts.get(threads + 1);
        assertEquals("我的新帖", post.title);
        assertEquals("第一次发帖", post.content);
        assertEquals(demo.uid, post.uid);
        assertEquals(1, post.pics.size());
        // The picture's address points into the stub's file path, showing that the photo was
        // uploaded and not just referenced locally.
        assertTrue(String.valueOf(post.pics.get(0)[0]), String.valueOf(post.pics.get(0)[0]).contains("/mcss/file/"));
    }

    @Test
    public void myThreadsAndFavouritesAndALongPressRemovesOne() {
        // Thread 3 becomes a favourite in the store before the me tab is opened, so the favourites
        // list must show it.
        server.store.posts.get(3).favourites.add(demo.uid);
        AppHost.settle(1000);
        Screens.tapText(Screens.root(main), main.getString(R.string.home_tab_me));
        Screens.tap(Screens.root(main), R.id.row_feed);
        AppHost.settle(2000);
        assertTrue(Screens.top(main) instanceof MyFeedView);
        View page = (View) Screens.top(main);
        assertTrue(AppHost.visibleTexts(page).toString(), AppHost.visibleTexts(page).contains("新人报道"));

        Screens.tapText(page, main.getString(R.string.txt_my_collect));
        AppHost.settle(2000);
        assertTrue(AppHost.visibleTexts(page).toString(), AppHost.visibleTexts(page).contains("星海征途舰队搭配推荐"));
        ListView favourites = null;
        // Climbs from the text's view through its parents until the enclosing ListView is reached.
        for (View shown = Screens.find(page, "星海征途舰队搭配推荐"); favourites == null; shown = (View) shown.getParent()) {
            favourites = shown instanceof ListView ? (ListView) shown : null;
        }
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.dismiss(); // the day's check-in that the me tab made, closed by the user
        }
        // The long-press listener is called directly on the first row after the headers.
        int row = favourites.getHeaderViewsCount();
        favourites.getOnItemLongClickListener().onItemLongClick(favourites, favourites.getChildAt(row), row, 0);
        Dialog ask = null;
        // Keeps the last TipDialog shown, which is the removal question.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            ask = shown instanceof TipDialog ? shown : ask;
        }
        ask.findViewById(R.id.btn_second).performClick();
        AppHost.settle(2000);
        assertFalse(server.store.posts.get(3).favourites.contains(demo.uid));
        assertFalse(AppHost.visibleTexts(page).contains("星海征途舰队搭配推荐"));
    }
}
