/*
 * Checks the task centre against the stub server's task state. The test signs in demo, whose login
 * check-in and activity report make those tasks done, and opens Me, row_task to reach TaskView.
 * There it checks the task rows and the summary of rewards still to earn. It then calls
 * PromoApi.loadShare directly, as a completed share would. Finally it expects 10 coins on the
 * store's user record and no "+1" left in a freshly built summary.
 */
package com.selritra.mgassistant.view.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.service.api.PromoApi;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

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
    public void taskListShowsWhatIsLeftAndAShareCompletesItsTask() {
        Activity main = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo"); // the app checks in and reports the user active
        // The long settle lets the check-in and activity report reach the server before the task
        // list loads.
        AppHost.settle(3000);
        Screens.tapText(Screens.root(main), main.getString(R.string.home_tab_me));
        Screens.tap(Screens.root(main), R.id.row_task);
        AppHost.settle(1500);
        assertTrue(Screens.top(main) instanceof TaskView);
        String rows = Screens.rows((ListView) main.findViewById(R.id.lv_task));
        assertTrue(rows, rows.contains("每日签到") && rows.contains("分享") && rows.contains("每日活跃"));
        String summary = ((TextView) main.findViewById(R.id.tv_task_summary)).getText().toString();
        // in the words that the me tab and the task rows use
        assertTrue(summary, summary.contains("10" + main.getString(R.string.label_points) + "+1"
                + main.getString(R.string.label_diamond)));

        Store.User demo = server.store.byAccount("demo");
        // demo is the store's record itself, so reading coin again after the share sees the
        // server's update.
        int coin = demo.coin;
        PromoApi.getInstance().loadShare(); // what the share listeners call once a share went out
        AppHost.settle(1000);
        assertEquals(coin + 10, demo.coin);
        // Leaving and reopening the task screen forces the summary to be rebuilt from the server
        // instead of reusing the old text.
        main.onBackPressed();
        AppHost.settle(500);
        Screens.tap(Screens.root(main), R.id.row_task);
        AppHost.settle(1500);
        summary = ((TextView) main.findViewById(R.id.tv_task_summary)).getText().toString();
        // With the share task done, the one diamond is no longer listed as still to earn.
        assertTrue(summary, !summary.contains("+1"));
    }
}
