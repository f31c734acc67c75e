package com.selritra.mgassistant.view.gamearea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.SchemeActivity;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.ui.GeneralWebView;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.service.api.APIJSInterface;
import com.selritra.stub.StubServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebAndLinkJobsTest {

    private StubServer server;
    /**
     * Launched and signed in by startServer before each test.
     */
    private Activity main;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        main = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        ((ViewGroup) main.findViewById(R.id.home_tab_host)).getChildAt(0).performClick();
        AppHost.settle(1500);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The stroll page's broadcast opens the event's page from the server; the page talks to the app through "selritra". */
    @Test
    public void broadcastOpensTheEventPageWithItsBridge() throws Exception {
        Screens.tap(Screens.root(main), R.id.btn_stroll);
        AppHost.settle(1500);
        TextView broadcast = Screens.top(main).findViewById(R.id.area_text_broadcast);
        assertEquals("星海征途舰队联赛", broadcast.getText().toString());
        broadcast.performClick();
        AppHost.settle(1000);

        assertTrue(Screens.top(main) instanceof GeneralWebView);
        WebView web = Screens.top(main).findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must be the StubServer's page for activity 2 and carry an atom parameter.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + StubServer.HTTP_PORT + "/page/activity?id=2") && url.contains("atom="));
        // Fetches the same URL over HTTP to confirm that the server really serves the event's page
        // text.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("组队参加舰队联赛"));
        }

        APIJSInterface bridge = (APIJSInterface) shadowOf(web).getJavascriptInterface("selritra");
        // getAtom returns URL-encoded MIME Base64; after both layers are decoded, the text must
        // contain demo's server session as sid=.
        String atom = new String(java.util.Base64.getMimeDecoder().decode(java.net.URLDecoder.decode(bridge.getAtom(), StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        assertTrue(atom, atom.contains("sid=" + server.store.byAccount("demo").session));
        // The code is passed with surrounding spaces, and the clipboard must hold it trimmed.
        bridge.copyToClip(" XHAI-0203-0074 ");
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XHAI-0203-0074", clip.getText().toString());
        // Once share info is set, the page's share button must show a ShareDialog.
        bridge.setShareInfo("舰队联赛", "一起来", "");
        Screens.tap(Screens.top(main), R.id.share_button);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(share), share instanceof ShareDialog && share.isShowing());

        // a link to another page of the server opens in place; one to an outside page opens in
        // the browser, away from the bridge
        String next = "http://127.0.0.1:" + StubServer.HTTP_PORT + "/page/activity?id=1";
        // A true return means the client handled the URL, and here it loads it in the same
        // WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        // Earlier activity starts are cleared, so the next one read is the intent for the outside
        // link.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        web.getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/news");
        // The last loaded URL is unchanged, so the outside page was not loaded in the WebView that
        // holds the bridge.
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://elsewhere.example/news", browser.getDataString());
    }

    /** An area's desktop shortcut (selritra://) goes through SchemeActivity and the router to that area's page. */
    @Test
    public void shortcutLinkOpensTheAreaPage() {
        // The link is built from UrlRouter.areaDetailUrl with id=3 and aimed explicitly at
        // SchemeActivity.
        Intent link = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("selritra://" + UrlRouter.areaDetailUrl + "?id=3"))
                .setClassName(main.getPackageName(), SchemeActivity.class.getName());
        AppHost.start(link);
        // SchemeActivity does not show the page itself; it starts MainActivity, and that forwarded
        // intent is then started to reach the area page.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity resumed = AppHost.start(next);
        AppHost.settle(2000);
        assertTrue(String.valueOf(Screens.top(resumed)), Screens.top(resumed) instanceof GameAreainfoView);
        // Area 3 on the StubServer is 萌宠大作战, so its name must show in the page header.
        assertEquals("萌宠大作战", ((TextView) Screens.top(resumed).findViewById(R.id.be_forumheader_name)).getText().toString());
    }
}
