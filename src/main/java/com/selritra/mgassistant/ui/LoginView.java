/*
 * Login screen. It wires the username and password fields, their clear icons, the show-password
 * toggle and an email-domain suggestion list. Typing '@' in the username makes UsernameTextWatcher
 * call showEmailSuggestions, and picking a row fills in the address. Login runs as a callback
 * chain: local validation, then getRequestId with LoginResultCallback, then login with
 * loginCallback, then getUserInfo with quickLoginCallback. The three callbacks reach back into
 * this view's package-private fields.
 */
package com.selritra.mgassistant.ui;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.api.ServiceInfo;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.ConfigItem;
import com.selritra.service.logic.LoginManager;
import com.selritra.net.http.JsonCallback;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;
import java.util.Locale;

public class LoginView extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ImageView usernameClear;
	ImageView passwordClear;
	private Button showPasswordButton;
	EditText usernameInput;
	EditText passwordInput;
	Button loginButton;
	private ImageButton backButton;
	private Button quickLoginButton;
	private TextView findPasswordLink;
	ListView emailList;
	/**
	 * Domain suffixes loaded from resources in onInit; suggestion building needs onInit to have
	 * run first.
	 */
	private String[] defaultEmails = null;

	/**
	 * Sets the activity's soft-input mode so the window pans for the keyboard and the keyboard
	 * starts hidden.
	 */
	public LoginView(Context context) {
		super(context);
		((Activity) context).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Builds [userPart, suffix] pairs. An empty or blank domainPart returns every suffix;
	 * otherwise only suffixes that begin with it. For example, "bob@ex" gives userPart "bob@" and
	 * domainPart "ex", and each suffix starting with "ex" in any case yields {"bob@", suffix}.
	 */
	private ArrayList buildEmailSuggestions(String domainPart, String userPart) {
		ArrayList ret = new ArrayList();
		int length = defaultEmails.length;
		if (StringUtil.isEmpty(domainPart) || StringUtil.isEmpty(domainPart.trim())) {
			for (int i = 0; i < length; i++) {
				String[] item = new String[2];
				item[1] = defaultEmails[i];
				// userPart from showEmailSuggestions already ends with '@' whenever the text had
				// one, so the '@' is added only for text without one.
				if (!userPart.contains("@")) {
					item[1] = "@" + item[1];
				}
				item[0] = userPart;
				ret.add(item);
			}
		} else {
			for (int i = 0; i < length; i++) {
				String domain = defaultEmails[i];
				// Both sides are lowercased with the default locale, so the prefix match ignores
				// case.
				if (domain.toLowerCase(Locale.getDefault()).startsWith(
						domainPart.toLowerCase(Locale.getDefault()))) {
					String[] item = new String[2];
					item[0] = userPart;
					item[1] = domain;
					if (!userPart.contains("@")) {
						item[1] = "@" + item[1];
					}
					ret.add(item);
				}
			}
		}
		return ret;
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.login);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		usernameInput = (EditText) findViewById(R.id.et_username);
		passwordInput = (EditText) findViewById(R.id.et_pwd);
		loginButton = (Button) findViewById(R.id.btn_login);
		quickLoginButton = (Button) findViewById(R.id.btn_quick);
		usernameClear = (ImageView) findViewById(R.id.username_delete);
		passwordClear = (ImageView) findViewById(R.id.pwd_delete);
		showPasswordButton = (Button) findViewById(R.id.btn_show_pwd);
		findPasswordLink = (TextView) findViewById(R.id.find_pwd);

		usernameClear.setVisibility(View.GONE);
		passwordClear.setVisibility(View.GONE);

		loginButton.setOnClickListener(this);
		usernameClear.setOnClickListener(this);
		passwordClear.setOnClickListener(this);
		quickLoginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		showPasswordButton.setOnClickListener(this);
		findPasswordLink.setOnClickListener(this);

		usernameInput.addTextChangedListener(usernameWatcher);
		passwordInput.addTextChangedListener(passwordWatcher);

		showPasswordButton.setSelected(false);

		emailList = (ListView) findViewById(R.id.email_list);
		emailList.setOnItemClickListener(this);
		// The suffixes are read last in onInit; any earlier suggestion call would find
		// defaultEmails null.
		defaultEmails = getResources().getStringArray(R.array.email_suffix);
	}

	/**
	 * Splits at the first '@', keeping the '@' in userPart. "bob@" gives userPart "bob@" and an
	 * empty domainPart, which lists all suffixes.
	 */
	public void showEmailSuggestions(String emailInputText) {
		int emailSymbol = emailInputText.indexOf('@');
		String domainPart = "", userPart = emailInputText;
		if (emailSymbol != -1) {
			domainPart = emailInputText.substring(emailSymbol + 1);
			userPart = emailInputText.substring(0, emailSymbol + 1);
		}

		ArrayList emails = buildEmailSuggestions(domainPart, userPart);
		if (emails != null) {
			// A single suggestion equal to the whole typed text is dropped, so no row repeats what
			// is already in the field.
			if (emails.size() == 1
					&& emailInputText.equals(((String[]) emails.get(0))[0]
							+ ((String[]) emails.get(0))[1])) {
				emails.clear();
			}
		}

		// A new adapter is built on every call, replacing the previous list.
		EmailSuggestionAdapter adapter = new EmailSuggestionAdapter(this,
				getContext(), emails);
		emailList.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fresh listener on every resume, so its one-second repeat guard starts from 0 each
		// time.
		passwordInput.setOnEditorActionListener(new PasswordEditorActionListener(this));
	}

	TextWatcher usernameWatcher = new UsernameTextWatcher(this);
	TextWatcher passwordWatcher = new PasswordTextWatcher(this);

	/**
	 * setText("") fires UsernameTextWatcher, which hides the clear icon and removes the suggestion
	 * list.
	 */
	public void clearUsername() {
		usernameInput.requestFocus();
		usernameInput.setError(null);
		usernameInput.setText("");
	}

	public void clearPassword() {
		passwordInput.requestFocus();
		passwordInput.setError(null);
		passwordInput.setText("");
	}

	/**
	 * Both fields are trimmed before validation, so surrounding spaces are never sent.
	 */
	public void attemptLogin() {
		String username = usernameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		ConfigItem configItem = LoginManager.validateLogin(getContext(),
				username, password);

		// Index -1 flags the username and -2 the password, with label as the message. Only 0
		// starts the network chain, and any other value does nothing.
		if (configItem.index == -1) {
			usernameInput.requestFocus();
			ToastUtil.show(configItem.label);
			passwordInput.setError(null);
		} else if (configItem.index == -2) {
			passwordInput.requestFocus();
			ToastUtil.show(configItem.label);
			usernameInput.setError(null);
		} else if (configItem.index == 0) {// 一切OK了
			hideSoftKeyboard();
			usernameInput.setError(null);
			passwordInput.setError(null);
			UserApi.getInstance().getRequestId(
					new LoginResultCallback(this, username, password));
		}
	}

	/**
	 * Passed by LoginResultCallback to UserApi.login.
	 */
	JsonResponseCallback loginCallback = new LoginSuccessCallback(this);
	
	/**
	 * Passed by LoginSuccessCallback to getUserInfo once the uid is known.
	 */
	JsonCallback quickLoginCallback = new UserInfoCallback(this);

	public void openQuickLogin() {
		((BaseActivity) getContext()).show(RegisterPage.class, null);
	}

	public void hideSoftKeyboard() {
		// Any exception is swallowed, including the case where no view has focus and
		// getCurrentFocus returns null.
		try {
			BaseActivity activity = (BaseActivity) getContext();
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			hideSoftKeyboard();
			((BaseActivity) getContext()).onBackPressed();
			break;
		case R.id.username_delete:
			clearUsername();
			break;
		case R.id.btn_show_pwd:
			// The button's selected state records whether the password is shown; each tap flips it
			// and switches the input type.
			if (showPasswordButton.isSelected()) {
				showPasswordButton.setSelected(false);
				passwordInput
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				// Moves the cursor to the end of the text after the input type changes.
				passwordInput.setSelection(passwordInput.getText().toString()
						.length());
			} else {
				showPasswordButton.setSelected(true);
				passwordInput
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordInput.setSelection(passwordInput.getText().toString()
						.length());
			}
			break;
		case R.id.pwd_delete:
			clearPassword();
			break;
		case R.id.btn_login:
			attemptLogin();
			break;
		case R.id.find_pwd:
			// Opens the password-recovery web page at ServiceInfo.forgetPwdWebUrl with a fixed
			// title.
			ViewLauncher.openNotice(getContext(), "找回密码", ServiceInfo.forgetPwdWebUrl);
			break;
		case R.id.btn_quick:
			openQuickLogin();
			break;
		}
	}

	@Override
	public String getTag() {
		return "LoginView";
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String[] item = (String[]) parent.getAdapter().getItem(position);
		usernameInput.setText(item[0] + item[1]);
		// setText above fires UsernameTextWatcher, which may install a new suggestion adapter;
		// clearing it afterwards keeps the list hidden.
		emailList.setAdapter(null);
		passwordInput.requestFocus();
	}

}
