/*
 * Password and social login screen. onInit binds the widgets, picks the social entries to show
 * from AppInfo.version, prefills the last account name and wires the listeners and watchers. A
 * password login takes two requests: login() validates locally and asks UserApi for a request id
 * through ValidateCallback, which then calls UserApi.login with savedLoginCallback. QQ and WeChat
 * logins pass their tokens to thirdPartyLogin with loginCallback. Typing '@' in the account field
 * makes AccountTextWatcher call showSuggestions, which fills accountSuggestions with email
 * domains; picking an entry fills the field. The package-private fields are read and written by
 * these helper classes.
 */
package com.selritra.mgassistant.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppInfo;
import com.selritra.app.SettingsStore;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.wxapi.WeChatManager;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.ServiceInfo;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.ItemInfo;
import com.selritra.service.logic.QqManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 登录界面
 */
public class LoginView extends BaseView implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ImageButton backButton;

    EditText accountInput;

    EditText passwordInput;

    ImageView clearAccountButton;

    ImageView clearPasswordButton;

    Button loginButton;

    private Button passwordToggle;

    private Button registerButton;

    private TextView helpText;

    /**
     * Loaded from a string-array resource at the end of onInit. buildSuggestions reads it, so
     * suggestions need onInit to have run first.
     */
    private String[] emailDomains = null;

    ListView accountSuggestions;

    private RelativeLayout qqRow;

    private RelativeLayout twitterRow;

    private RelativeLayout weiboRow;

    private RelativeLayout facebookRow;

    private ImageView qqIcon;

    private ImageView weixinIcon;

    private ImageView sinaIcon;

    private ImageView facebookIcon;

    private ImageView otherIcon;

    private ImageView twitterIcon;

    /**
     * These helpers are created in field initialisers, which run after super(context).
     * Constructors that call getContext(), such as PasswordLoginCallback's, therefore get a valid
     * context.
     */
    TextWatcher accountWatcher = new AccountTextWatcher(this);

    /**
     * Used by both the QQ and the WeChat login, and it finishes the activity on success.
     */
    ApiCallback loginCallback = new PasswordLoginCallback(this);

    TextWatcher passwordWatcher = new PasswordClearWatcher(this);

    /**
     * Handed to UserApi.login by ValidateCallback for password logins.
     */
    ApiCallback savedLoginCallback = new SavedLoginCallback(this);

    /**
     * Passed to getUserInfo by the login callbacks after a successful login.
     */
    JsonCallback accountCallback = new ReLoginCallback(this);

    public LoginView(Context context) {
        super(context);

        ((Activity) context).getWindow().setSoftInputMode(34);
    }

    private void twitterLogin() {
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(2130903296);
        this.backButton = ((ImageButton) findViewById(R.id.backButton));
        this.accountInput = ((EditText) findViewById(R.id.accountText));
        this.passwordInput = ((EditText) findViewById(R.id.passwordText));
        this.loginButton = ((Button) findViewById(R.id.loginButton));
        this.registerButton = ((Button) findViewById(R.id.registerButton));
        this.clearAccountButton = ((ImageView) findViewById(R.id.clearAccountButton));
        this.clearPasswordButton = ((ImageView) findViewById(R.id.clearPasswordButton));
        this.passwordToggle = ((Button) findViewById(R.id.btn_toggle_passwd));
        this.qqIcon = ((ImageView) findViewById(R.id.qqButton));
        this.weixinIcon = ((ImageView) findViewById(R.id.weixinButton));
        this.sinaIcon = ((ImageView) findViewById(R.id.sinaButton));
        this.facebookIcon = ((ImageView) findViewById(R.id.facebookButton));
        this.twitterIcon = ((ImageView) findViewById(R.id.twitterButton));
        this.otherIcon = ((ImageView) findViewById(R.id.otherButton));
        this.helpText = ((TextView) findViewById(R.id.helpTextView));
        this.qqRow = ((RelativeLayout) findViewById(R.id.qq_row));
        this.twitterRow = ((RelativeLayout) findViewById(R.id.twitter_row));
        this.facebookRow = ((RelativeLayout) findViewById(R.id.facebook_row));
        this.weiboRow = ((RelativeLayout) findViewById(R.id.weibo_row));

        // Builds whose version string ends with "CN" show the QQ and WeChat icons and hide the
        // Twitter and Facebook rows; other builds do the reverse. The QQ row is hidden in both
        // cases.
        if (AppInfo.version.endsWith("CN")) {
            this.qqIcon.setVisibility(View.VISIBLE);
            this.weixinIcon.setVisibility(View.VISIBLE);

            this.twitterRow.setVisibility(View.GONE);
            this.facebookRow.setVisibility(View.GONE);
            this.qqRow.setVisibility(View.GONE);

            // A checkWeChatState() result of 1 selects one icon image, and any other value selects
            // the other.
            if (WeChatManager.getInstance().checkWeChatState() == 1) {
                this.weixinIcon.setImageResource(2130837665);
                this.weixinIcon.setOnClickListener(this);
            } else {
                this.weixinIcon
                        .setImageResource(2130838202);
            }
        } else {
            this.qqIcon.setVisibility(View.GONE);
            this.weixinIcon.setVisibility(View.GONE);
            this.twitterRow.setVisibility(View.VISIBLE);
            this.facebookRow.setVisibility(View.VISIBLE);
            this.qqRow.setVisibility(View.GONE);
        }

        // Both clear buttons start hidden. The account one is shown again by the manual
        // afterTextChanged call when a saved name is filled in.
        this.clearAccountButton.setVisibility(View.GONE);

        this.clearPasswordButton.setVisibility(View.GONE);

        this.loginButton.setOnClickListener(this);

        this.clearAccountButton.setOnClickListener(this);

        this.clearPasswordButton.setOnClickListener(this);

        this.registerButton.setOnClickListener(this);

        this.backButton.setOnClickListener(this);

        this.passwordToggle.setOnClickListener(this);

        this.helpText.setOnClickListener(this);

        this.qqIcon.setOnClickListener(this);

        this.weixinIcon.setOnClickListener(this);

        this.sinaIcon.setOnClickListener(this);

        this.facebookIcon.setOnClickListener(this);

        this.twitterIcon.setOnClickListener(this);

        this.otherIcon.setOnClickListener(this);

        // Only an empty field is prefilled, using the last name stored by SavedLoginCallback, with
        // the cursor placed at the end.
        if (HtmlEntities.isEmptyOrNull(this.accountInput.getText().toString())) {
            String lastLoginName = SettingsStore.getInstance().getString2(
                    "key_last_login_name", "");
            this.accountInput.setText(lastLoginName);
            this.accountInput.setSelection(lastLoginName.length());
            // The watcher is not registered yet, so afterTextChanged is called by hand to show the
            // clear button. Because registration follows setText, the prefill never triggers
            // suggestions.
            this.accountWatcher.afterTextChanged(this.accountInput
                    .getEditableText());
        }
        this.accountInput.addTextChangedListener(this.accountWatcher);
        this.passwordInput.addTextChangedListener(this.passwordWatcher);

        // Starts deselected, the state from which the toggle's next click switches the password
        // field to input type 145.
        this.passwordToggle.setSelected(false);
        this.accountSuggestions = ((ListView) findViewById(R.id.account_suggestions));
        this.accountSuggestions.setOnItemClickListener(this);
        this.emailDomains = getResources().getStringArray(2131034114);
    }

    /**
     * Returns [account, domain] pairs for the list adapter. half is the typed text after '@', and
     * accountInput is the text up to and including it. A blank half yields one pair per domain;
     * otherwise only domains starting with half, compared in lower case, are kept. For example,
     * "bob@Ex" gives half "Ex" and account "bob@", and a domain "example.com" yields ["bob@",
     * "example.com"]. '@' is prefixed to the domain only when the account part has none.
     */
    private ArrayList buildSuggestions(String half, String accountInput) {
        ArrayList<String[]> result = new ArrayList();
        int len = this.emailDomains.length;
        int i;
        if ((HtmlEntities.isEmptyOrNull(half))
                || (HtmlEntities.isEmptyOrNull(half.trim()))) {
            for (i = 0; i < len; i++) {
                String[] item = new String[2];
                item[0] = accountInput;
                item[1] = this.emailDomains[i];
                if (!accountInput.contains("@")) {
                    item[1] = ("@" + item[1]);
                }
                result.add(item);
            }
        } else {
            for (i = 0; i < len; i++) {
                String s1 = this.emailDomains[i];
                String s2 = s1.toLowerCase(Locale.getDefault());
                String s0 = half.toLowerCase(Locale.getDefault());
                if (s2.startsWith(s0)) {
                    String[] item = new String[2];
                    item[0] = accountInput;
                    item[1] = this.emailDomains[i];
                    if (!accountInput.contains("@")) {
                        item[1] = ("@" + item[1]);
                    }
                    result.add(item);
                }
            }
        }
        return result;
    }

    public void handleResult(int reqCode, int resultCode, Intent data) {
    }

    public void handleIntent(Intent intent) {
    }

    public void saveState(Bundle outState) {
        super.onSaveInstanceState();

    }

    /**
     * Splits at the first '@', so "bob@ex" gives account "bob@" and half "ex". Without an '@', the
     * whole input is the account and every domain is offered with an '@' prefix. An adapter is set
     * even for an empty list, which clears the items shown.
     */
    public void showSuggestions(String accountInput) {
        int pos = accountInput.indexOf('@');
        String half = "";
        String account = accountInput;
        if (pos != -1) {
            half = accountInput.substring(pos + 1);
            account = accountInput.substring(0, pos + 1);
        }
        ArrayList suggestions = buildSuggestions(half, account);
        if ((suggestions != null) && (suggestions.size() == 1)
                && (accountInput.equals(((String[]) suggestions.get(0))[0]
                        + ((String[]) suggestions.get(0))[1]))) {
            suggestions.clear();
        }
        StringPairAdapter adapter = new StringPairAdapter(this, getContext(), suggestions);
        this.accountSuggestions.setAdapter(adapter);
    }

    @Override
    public void show2() {
        // A new EditorActionHandler is attached on each show2 call, so its one-second debounce
        // state starts fresh each time.
        super.show2();
        this.passwordInput
                .setOnEditorActionListener(new EditorActionHandler(this));
    }

    public void restoreState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public String getTag() {
        return "LoginView";
    }

    /**
     * Setting empty text fires the password watcher registered in onInit.
     */
    public void clearPassword() {
        this.passwordInput.requestFocus();
        this.passwordInput.setError(null);
        this.passwordInput.setText("");
    }

    /**
     * Checks locally first. AccountManager.validateRegister returns itemId -1 for an account
     * problem (its itemName is the message), -2 for a password problem and 0 to proceed; any other
     * value does nothing. On 0 the login continues with a request-id fetch, and ValidateCallback
     * then sends the actual login.
     */
    public void login() {

        Logger.logEvent(AnalyticsEvent.AppLogin, "jiajia");

        String account = this.accountInput.getText().toString().trim();
        String password = this.passwordInput.getText().toString().trim();

        ItemInfo itemInfo = AccountManager.validateRegister(this.getContext(),
                account, password);

        if (itemInfo.itemId == -1) {
            this.accountInput.requestFocus();
            ToastUtil.show(itemInfo.itemName);
            this.passwordInput.setError(null);
            return;
        }

        // An empty and a non-empty password get different message resources. The account error is
        // cleared, so only the password field keeps focus.
        if (itemInfo.itemId == -2) {
            this.passwordInput.requestFocus();

            if ((password != null) && (password.length() != 0)) {
                ToastUtil.show(this.getContext().getString(2131231304));
            } else {
                ToastUtil.show(this.getContext().getString(2131230856));
            }
            this.accountInput.setError(null);
            return;
        }

        if (itemInfo.itemId == 0) {
            hideKeyboard();
            this.accountInput.setError(null);
            this.passwordInput.setError(null);
            UserApi.getInstance().getRequestId(
                    new ValidateCallback(this, account, password));
        }
    }

    public void openRegister() {
        ((BaseActivity) getContext()).pushPage(RegisterView.class, null);
    }

    /**
     * hideSoftInputFromWindow needs the focused view's window token. getCurrentFocus() may return
     * null; that exception, and any other (such as a context that is not a BaseActivity), is
     * swallowed.
     */
    public void hideKeyboard() {
        try {
            BaseActivity activity = ((BaseActivity) getContext());
            ((InputMethodManager) activity
                    .getSystemService("input_method")).hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.loginButton:
            login();
            break;

        case R.id.backButton:
            hideKeyboard();
            ((BaseActivity) this.getContext()).onBackPressed();
            break;

        case R.id.clearAccountButton:
            clearAccount();
            break;

        case R.id.clearPasswordButton:
            clearPassword();
            break;

        case R.id.registerButton:
            openRegister();
            break;

        // The selected state tracks which of the two input types is applied. The selection is
        // moved to the end of the text on each switch, so the cursor stays after the last
        // character.
        case R.id.btn_toggle_passwd:
            if (this.passwordToggle.isSelected()) {
                this.passwordToggle.setSelected(false);
                this.passwordInput.setInputType(129);
                this.passwordInput.setSelection(this.passwordInput.getText()
                        .toString().length());
            } else {
                this.passwordToggle.setSelected(true);
                this.passwordInput.setInputType(145);
                this.passwordInput.setSelection(this.passwordInput.getText()
                        .toString().length());
            }
            break;

        case R.id.helpTextView:

            // Opens the forgotten-password page at ServiceInfo.forgetPwdWebUrl with a title
            // string.
            ViewLauncher.openNotice(getContext(),
                    this.getContext().getString(2131231300),
                    ServiceInfo.forgetPwdWebUrl);
            break;

        case R.id.qqButton:

            Logger.logEvent(AnalyticsEvent.AppLogin, "qq");

            new LoadingDialog(getContext());
            Activity activity = (Activity) getContext();
            QqManager.getInstance().login2(activity, new QqLoginListener(this));
            break;

        case R.id.weixinButton:
            Logger.logEvent(AnalyticsEvent.AppLogin, "weixin");
            WeChatManager.getInstance().login(new WeixinLoginListener(this));
            break;

        case R.id.twitterButton:

            Logger.logEvent(AnalyticsEvent.AppLogin, "twitter");
            twitterLogin();
            break;

        default:
            break;
        }

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Items are the String[] pairs from buildSuggestions, joined back into the full address.
        // Setting the text fires AccountTextWatcher, which can refill the list, so the adapter is
        // cleared afterwards rather than before.
        String[] item = (String[]) parent.getAdapter().getItem(position);
        this.accountInput.setText(item[0] + item[1]);
        this.accountSuggestions.setAdapter(null);
        this.passwordInput.requestFocus();
    }

    /**
     * Emptying the text fires AccountTextWatcher, which hides the clear button and the suggestion
     * list.
     */
    public void clearAccount() {
        this.accountInput.requestFocus();
        this.accountInput.setError(null);
        this.accountInput.setText("");
    }
}
