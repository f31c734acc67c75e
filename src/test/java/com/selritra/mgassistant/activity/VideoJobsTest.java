/*
 * Checks the two ways a reply's media opens from a feed post. A reply with a clip starts
 * VideoPlayerActivity with a url that its media player prepares. A reply with a video page starts
 * the same activity with a media flag, and the activity loads a web page instead. The test logs in
 * as demo and opens topic 1's thread. It then finds each reply row by its text, taps the row's
 * picture area, and runs the started intent through AppHost.
 */
package com.selritra.mgassistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.ui.cell.feed.FeedCommentCell;
import com.selritra.service.model.TopicInfo;
import com.selritra.stub.StubServer;
import com.selritra.ui.view.manager.ViewLauncher;

import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds every adapter row afresh instead of reading the list's children, so rows off the
     * screen count too; only a FeedCommentCell holding the text is tapped, and the intent returned
     * is the next one the application recorded as started.
     */
    private static Intent tapVideoOf(BaseActivity main, ListView thread, String text) {
        for (int i = 0; i < thread.getAdapter().getCount(); i++) {
            View row = thread.getAdapter().getView(i, null, thread);
            if (row instanceof FeedCommentCell && Screens.find(row, text) != null) {
                row.findViewById(R.id.picture_click_view).performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        // With no matching row, the test fails and lists the texts the thread shows.
        throw new AssertionError("no row \"" + text + "\" in " + AppHost.visibleTexts(thread));
    }

    @Test
    public void aPostsVideoPlaysAndAReplysVideoPageOpens() {
        BaseActivity main = (BaseActivity) AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        TopicInfo topic = new TopicInfo();
        topic.topicId = 1;
        // Opens the thread directly with a topic that carries only its id; the 2 s settle gives
        // the list time to fill.
        ViewLauncher.openFeedPost(main, topic, "0");
        AppHost.settle(2000);
        ListView thread = ((View) Screens.top(main)).findViewById(R.id.lv_common_list);

        Intent clip = tapVideoOf(main, thread, "新版本各门派加点思路汇总，欢迎补充。");
        String url = clip.getStringExtra("url");
        assertTrue(url, url.endsWith("/media/clip.wav"));
        // the host's part: Robolectric's player needs the media registered for the URL
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        VideoPlayerActivity player = (VideoPlayerActivity) AppHost.start(clip);
        AppHost.settle(1000);
        // PREPARED shows that the activity passed the url to its player and that preparation
        // finished with the registered media, 2000 ms long with no preparation delay.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player.mediaPlayer).getState());

        Intent page = tapVideoOf(main, thread, "附上我录的连招视频");
        // Media 1 marks the page variant; the default of -1 would mean the extra was missing.
        assertEquals(1, page.getIntExtra("media", -1));
        VideoPlayerActivity web = (VideoPlayerActivity) AppHost.start(page);
        AppHost.settle(1000);
        WebView view = web.findViewById(R.id.webview);
        // The web variant must load the server's video page for topic 1.
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().endsWith("/page/video?tid=1"));
    }
}
