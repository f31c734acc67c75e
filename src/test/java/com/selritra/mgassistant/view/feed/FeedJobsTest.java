/*
 * Follows one path through a forum against a fresh StubServer. It pushes GameFeedView with a
 * forum, as the area header does, and checks that a pinned and an ordinary thread title are shown.
 * It then clicks the first thread row to open FeedInfoView, checks the thread's body and a reply,
 * and sends a reply that the stub must record for demo.
 */
package com.selritra.mgassistant.view.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.service.model.GuildInfo2;
import com.selritra.service.model.PostInfo;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;
import com.selritra.ui.view.manager.ViewParam;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aForumListsPinnedThenThreadsAndAThreadTakesAReply() {
        BaseActivity activity = (BaseActivity) AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        // as GameAreainfoHeader does for the area's forum item (type 7)
        GuildInfo2 forum = new GuildInfo2();
        forum.count = 1;
        forum.name = "剑影江湖";
        ViewParam param = new ViewParam();
        param.data = forum;
        activity.pushPage(GameFeedView.class, param);
        AppHost.settle(2000);
        GameFeedView feed = (GameFeedView) activity.getViewManager().getTopView();
        List<String> shown = AppHost.visibleTexts(feed);
        assertTrue(shown.toString(), shown.contains("【置顶】版规：发帖前请先阅读"));
        assertTrue(shown.toString(), shown.contains("剑影江湖新版本门派攻略"));

        ListView list = feed.findViewById(R.id.lv_discuss);
        // Header rows come first in the list's positions, so the first thread row sits at the
        // header count; the child index matches the position because the list has not scrolled.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, 0);
        AppHost.settle(2000);
        FeedInfoView thread = (FeedInfoView) activity.getViewManager().getTopView();
        shown = AppHost.visibleTexts(thread);
        assertTrue(shown.toString(), shown.contains("新版本各门派加点思路汇总，欢迎补充。"));
        ListView replies = thread.findViewById(R.id.lv_common_list);
        StringBuilder rows = new StringBuilder();
        // Reads the adapter rather than the visible children, so replies below the screen are
        // included; rows are joined with '|' for the failure message.
        for (int i = 0; i < replies.getAdapter().getCount(); i++) {
            Object item = replies.getAdapter().getItem(i);
            if (item instanceof CommentItem && ((CommentItem) item).data instanceof PostInfo) {
                rows.append(((PostInfo) ((CommentItem) item).data).content).append('|');
            }
        }
        assertTrue(rows.toString(), rows.toString().contains("气宗加点能再细说一下吗？"));

        // The comment button opens the input bar before text is typed and sent.
        thread.findViewById(R.id.comment_button).performClick();
        ((EditText) thread.findViewById(R.id.et_chat_input)).setText("谢谢分享");
        thread.findViewById(R.id.btn_common_send).performClick();
        AppHost.settle(2000);
        Store.Reply last = null;
        // Takes the last entry in the map's iteration order as the newest reply.
        for (Store.Reply reply : server.store.replies.values()) {
            last = reply;
        }
        assertEquals("谢谢分享", last.content);
        assertEquals(server.store.byAccount("demo").uid, last.uid);
        // Sending a reply raises thread 1's reply count to 4 in the store.
        assertEquals(4, server.store.posts.get(1).replies);
    }
}
