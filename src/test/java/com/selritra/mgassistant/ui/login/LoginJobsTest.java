/*
 * Robolectric tests drive the app's login screens against a stub server that starts before each
 * test and stops after it. Each test checks what the UI shows and also what the server's store or
 * the app's AccountManager recorded. Every test starts from MainActivity, launched in setup.
 * openLogin reaches the login activity from the Me tab, then starts it by hand from the intent
 * Robolectric recorded. Assertions that depend on a server reply always come after an
 * AppHost.settle call, which gives the pending exchange time to finish.
 */
package com.selritra.mgassistant.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;

import com.selritra.app.SettingsStore;
import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.service.api.ServiceInfo;
import com.selritra.service.logic.AccountManager;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * A fresh stub server for each test, so a store changed by one test, such as a registered user
     * or a bound phone, does not leak into the next.
     */
    private StubServer server;
    private Activity main;

    @Before
    public void startServer() throws Exception {
        // The server starts before MainActivity launches, so it is already up when the app first
        // runs.
        server = StubServer.start();
        main = AppHost.launch(MainActivity.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The Me tab's profile row, signed out, opens the login page. */
    private Activity openLogin() {
        Screens.tapText(Screens.root(main), main.getString(R.string.home_tab_me));
        Screens.tap(Screens.root(main), R.id.row_info);
        // Robolectric records started activities without launching them, so the intent is popped
        // here, its target class is checked, and then it is started through AppHost.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = AppHost.start(next);
        assertTrue(Screens.top(login) instanceof LoginView);
        return login;
    }

    /**
     * Setting the text directly skips key events, but any TextWatcher on the field still fires,
     * which the account suggestion list relies on.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void logInWithEmailAndPassword() {
        Activity login = openLogin();
        // A partial address ending in "@" should fill the suggestion list with domains; the row
        // text is the assertion message, so a failure shows what was offered.
        type(login, R.id.accountText, "demo@");
        ListView suggestions = login.findViewById(R.id.account_suggestions);
        assertTrue(Screens.rows(suggestions), Screens.rows(suggestions).contains("gmail.com"));
        type(login, R.id.accountText, "demo@example.com");

        // A wrong password must raise the server's error toast and leave the account signed out
        // before the correct password is tried.
        type(login, R.id.passwordText, "wrong-pw");
        Screens.tap(Screens.root(login), R.id.loginButton);
        AppHost.settle(2000);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance().isLoggedIn());

        type(login, R.id.passwordText, "demo123");
        Screens.tap(Screens.root(login), R.id.btn_toggle_passwd); // shown as typed, still a text field
        // The expected type is the bitwise OR of the text class and the visible-password
        // variation, so a plain password field or a number field fails here.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) login.findViewById(R.id.passwordText)).getInputType());
        Screens.tap(Screens.root(login), R.id.loginButton);
        AppHost.settle(3000);
        // The store is searched by the account name "demo", while the login above used the email
        // address, so both must resolve to the same user.
        Store.User demo = server.store.byAccount("demo");
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals(demo.uid, AccountManager.getInstance().loginUser.uid);
        assertEquals(demo.session, AccountManager.getInstance().loginUser.sessionId);
        // The typed email is persisted under this key; the "" default makes a missing entry fail
        // the comparison instead of returning null.
        assertEquals("demo@example.com", SettingsStore.getInstance().getString2("key_last_login_name", ""));
        // On success the login activity finishes, and the main screen shows the signed-in user's
        // nickname.
        assertTrue(login.isFinishing());
        assertTrue(AppHost.visibleTexts(Screens.root(main)).contains("Demo"));
    }

    @Test
    public void registerByPhoneWithTheSmsCode() {
        Activity login = openLogin();
        Screens.tap(Screens.root(login), R.id.registerButton);
        assertTrue(Screens.top(login) instanceof RegisterView);
        type(login, R.id.phone_intput, "13800138000");
        Screens.tap(Screens.root(login), R.id.send_code_btn);
        AppHost.settle(1500);
        // The code is read from the stub's store, which holds the SMS code sent to each number.
        String code = server.store.smsCodes.get("13800138000");
        assertNotNull(code);

        // The wrong code is chosen so it always differs from the real one: if the server picked
        // "000000", then "111111" is typed; otherwise "000000" is typed.
        type(login, R.id.verifycode_input, code.equals("000000") ? "111111" : "000000");
        Screens.tap(Screens.root(login), R.id.submit_btn);
        AppHost.settle(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.verifycode_input, code);
        Screens.tap(Screens.root(login), R.id.submit_btn);
        AppHost.settle(1500);
        // Only a correct code moves the flow on to PhoneRegisterView, where the nickname and
        // password are entered.
        assertTrue(Screens.top(login) instanceof PhoneRegisterView);
        type(login, R.id.lrs_phone_edit, "Player1");
        type(login, R.id.lrs_password_edit, "secret88");
        Screens.tap(Screens.root(login), R.id.lrs_sum_button);
        AppHost.settle(3000);

        // For phone registration the account key in the store is the phone number itself.
        Store.User user = server.store.byAccount("13800138000");
        assertTrue(user.registered);
        assertEquals("Player1", user.nickname);
        assertEquals(user.uid, AccountManager.getInstance().loginUser.uid);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerByEmail() {
        Activity login = openLogin();
        Screens.tap(Screens.root(login), R.id.registerButton);
        // The register page opens on the phone tab, so the email tab has to be selected before its
        // fields exist.
        Screens.tap(Screens.root(login), R.id.tab_email_btn);
        type(login, R.id.account_input, "newbie@example.com");
        type(login, R.id.imonline_nickname, "Newbie");
        type(login, R.id.password_input, "secret88");
        Screens.tap(Screens.root(login), R.id.submit_btn);
        AppHost.settle(3000);

        Store.User user = server.store.byAccount("newbie@example.com");
        assertEquals("Newbie", user.nickname);
        // The stub keeps the password exactly as typed, which lets the test compare it directly.
        assertEquals("secret88", user.password);
        assertEquals(user.uid, AccountManager.getInstance().loginUser.uid);
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordOpensTheServersPage() throws Exception {
        Activity login = openLogin();
        Screens.tap(Screens.root(login), R.id.helpTextView);
        // The WebView is not found by id; it is the first WebView met in a depth-first walk of the
        // login window.
        android.webkit.WebView web = find(Screens.root(login), android.webkit.WebView.class);
        // The base URL followed by "?" means the app appended a query string.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(ServiceInfo.forgetPwdWebUrl + "?"));
        // The shadow WebView only records the URL, so the page is fetched straight from the stub
        // server to check its content.
        String page = new String(new java.net.URL(ServiceInfo.forgetPwdWebUrl).openStream().readAllBytes(), "UTF-8");
        assertTrue(page, page.contains("找回密码"));
    }

    @Test
    public void logInWithQqThenWeChat() {
        Activity login = openLogin();
        Screens.tap(Screens.root(login), R.id.qqButton);
        AppHost.settle(3000);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        long qqUser = AccountManager.getInstance().loginUser.uid;
        // thirdParty keys have the form "<platform>:<id>" and map to a uid. The QQ entry uses
        // prefix "1:", and its uid must be the one now signed in.
        assertEquals(Long.valueOf(qqUser), server.store.thirdParty.get("1:" + firstId("1:")));
        assertTrue(login.isFinishing());

        // Logging out first lets the second login start from a signed-out state through the same
        // Me-tab path.
        AccountManager.getInstance().logout();
        login = openLogin();
        Screens.tap(Screens.root(login), R.id.weixinButton);
        // The WeChat login may start further activities. Each of the three rounds starts any
        // pending intent and then settles, so a chain of up to three activities is run.
        for (int i = 0; i < 3; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                AppHost.start(next);
            }
            AppHost.settle(2000);
        }
        // The latest toast is the failure message, so a login error reported by the app shows up
        // in the test output.
        assertTrue(ShadowToast.getTextOfLatestToast(), AccountManager.getInstance().isLoggedIn());
        assertEquals(Long.valueOf(AccountManager.getInstance().loginUser.uid),
                server.store.thirdParty.get("5:" + firstId("5:")));
    }

    @Test
    public void bindAPhoneFromMyProfile() {
        // The login step is skipped through AppHost.logIn, so this test starts already signed in
        // as demo.
        AppHost.logIn(server, "demo");
        Screens.tapText(Screens.root(main), main.getString(R.string.home_tab_me));
        Screens.tap(Screens.root(main), R.id.row_info);
        Screens.tap(Screens.root(main), R.id.r_modify_phonema);
        assertTrue(Screens.top(main) instanceof BindingPhoneView);
        type(main, R.id.phone_intput, "13900139000");
        Screens.tap(Screens.root(main), R.id.send_code_btn);
        AppHost.settle(1500);
        type(main, R.id.verifycode_input, server.store.smsCodes.get("13900139000"));
        Screens.tap(Screens.root(main), R.id.submit_btn);
        AppHost.settle(2000);
        assertEquals("13900139000", server.store.byAccount("demo").phone);
        // The profile shows the bound number masked: "13900139000" keeps its first three and last
        // four digits, giving "139****9000".
        assertTrue(AppHost.visibleTexts(Screens.root(main)).contains("139****9000"));

        // An intent with the action "com.selritra.bindphone", aimed at LoginActivity, must open
        // straight on BindingPhoneView.
        Activity bind = AppHost.start(new Intent("com.selritra.bindphone").setClass(main, LoginActivity.class));
        assertTrue(Screens.top(bind) instanceof BindingPhoneView);
    }

    /**
     * Returns the id part of the first thirdParty key with this prefix, or null when none matches.
     * With several matches, the result depends on the map's iteration order.
     */
    private String firstId(String prefix) {
        for (String key : server.store.thirdParty.keySet()) {
            if (key.startsWith(prefix)) {
                return key.substring(prefix.length());
            }
        }
        return null;
    }

    /**
     * A depth-first, pre-order search that checks the view itself before its children and returns
     * the first match, or null.
     */
    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
