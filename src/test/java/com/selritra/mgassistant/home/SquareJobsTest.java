/*
 * Robolectric tests of the home screen's third tab, which the code reaches by clicking child 2 of
 * the home tab host. A fresh StubServer is started before each test and stopped after it.
 * openSquare launches MainActivity, logs in as demo and switches to that tab. openPicture then
 * selects the tab_news tab, finds the SquareShowImageView page inside the pager and clicks its
 * first data row, expecting a SquareImageBrowseDialog on top of the view manager. The tests check
 * texts on the featured and tab_eve pages, that a like raises both the counter and the server's
 * records, and that a like while signed out leads to LoginActivity.
 */
package com.selritra.mgassistant.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.view.squareshowimage.SquareImageBrowseDialog;
import com.selritra.mgassistant.view.squareshowimage.SquareShowImageView;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;
import com.selritra.widget.MFViewPager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SquareJobsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Started anew before each test and stopped in stopServer; its store is read afterwards to
        // check what the app sent.
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity openSquare() {
        Activity activity = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        ((ViewGroup) activity.findViewById(R.id.home_tab_host)).getChildAt(2).performClick();
        // Waits for the tab's content to arrive before the caller inspects it.
        AppHost.settle(3000);
        return activity;
    }

    /** The pictures tab's first picture, opened in the browser. */
    private static View openPicture(Activity activity, MFViewPager pager) {
        Screens.tapText(activity.findViewById(R.id.tab_view), activity.getString(R.string.tab_news));
        AppHost.settle(3000);
        // If no child of the pager is a SquareShowImageView, pictures stays null and the header
        // count below fails with a NullPointerException.
        ListView pictures = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof SquareShowImageView) {
                pictures = pager.getChildAt(i).findViewById(R.id.list_view);
            }
        }
        // Header views come before the data rows of a ListView, so the header count is the first
        // picture's position. With one header and the list at its top, position 1 and child 1 are
        // clicked.
        int first = pictures.getHeaderViewsCount();
        pictures.performItemClick(pictures.getChildAt(first), first, 0);
        AppHost.settle(2000);
        // The browser is pushed onto the activity's view manager rather than started as an
        // activity, so the manager's top view is checked and returned for the caller to search
        // inside.
        assertTrue(((BaseActivity) activity).getViewManager().getTopView() instanceof SquareImageBrowseDialog);
        return (View) ((BaseActivity) activity).getViewManager().getTopView();
    }

    private static List<String> texts(View view) {
        return AppHost.visibleTexts(view);
    }

    @Test
    public void theSquareShowsEliteThreadsActivitiesAndPictures() {
        Activity activity = openSquare();
        MFViewPager pager = activity.findViewById(R.id.pager);
        View featured = pager.getChildAt(0);
        List<String> shown = texts(featured);
        // The whole list of shown texts is the failure message, so a missing title can be compared
        // with what was present.
        assertTrue(shown.toString(), shown.contains("剑影江湖新版本门派攻略"));
        assertTrue(shown.toString(), shown.contains("萌宠摄影大赛"));

        Screens.tapText(activity.findViewById(R.id.tab_view), activity.getString(R.string.tab_eve));
        AppHost.settle(3000);
        // The whole pager is searched, so the title counts whichever child holds the tab_eve page.
        shown = texts(pager);
        assertTrue(shown.toString(), shown.contains("星海征途舰队联赛"));

        View browser = openPicture(activity, pager);
        TextView likes = browser.findViewById(R.id.likecount);
        // The count is read before the tap so the check holds for any starting number, e.g. 7
        // before the like means 8 after.
        int before = Integer.parseInt(likes.getText().toString());
        Screens.tap(browser, R.id.actionlike);
        AppHost.settle(1500);
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        // Every post in the store is scanned for demo's uid among its recommenders. The total of 2
        // is taken over all posts, so it includes any post demo had recommended before this like.
        Store.User demo = server.store.byAccount("demo");
        int liked = 0;
        for (Store.Post post : server.store.posts.values()) {
            liked += post.recommenders.contains(demo.uid) ? 1 : 0;
        }
        assertEquals(2, liked);
    }

    @Test
    public void aSignedOutLikeAsksToLogInAndItsOkOpensTheLogin() {
        // No logIn here: the app stays signed out, which is what makes the like ask for a login.
        Activity activity = AppHost.launch(MainActivity.class);
        ((ViewGroup) activity.findViewById(R.id.home_tab_host)).getChildAt(2).performClick();
        AppHost.settle(3000);
        View browser = openPicture(activity, activity.findViewById(R.id.pager));
        Screens.tap(browser, R.id.actionlike);
        // The prompt is found as the dialog that contains btn_second, and its OK button is then
        // tapped by its text.
        View prompt = Screens.dialogWith(R.id.btn_second).getWindow().getDecorView();
        Screens.tapText(prompt, activity.getString(R.string.ok));
        // The login opens as a new activity, so Robolectric's record of the next started intent
        // shows which class was requested.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
