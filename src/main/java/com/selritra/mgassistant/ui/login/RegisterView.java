/*
 * Registration page with a phone tab and an email tab; which tab is selected decides the inputs
 * that submitRegister reads and that SubmitStateWatcher checks. The phone path sends a code
 * through SmsCodeCallback, which starts runnables that share handler, countdownSeconds and
 * sendCodeButton. On submit it checks the code with PhoneRegisterCallback, which pushes
 * PhoneRegisterView. The email path pre-registers when no pre-uid is saved, gets a request id
 * through sendEmailVerification, then registers and finishes in LoginSuccessCallback. While an
 * email is typed, updateSuggestions fills suggestionList from the email_suffix array.
 */
package com.selritra.mgassistant.ui.login;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

import com.selritra.app.AppBootstrap;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.ItemInfo;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.NetworkUtil;
import com.selritra.util.ToastUtil;

public class RegisterView extends SwipeBackView implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Loaded from R.array.email_suffix near the end of onInit. buildSuggestions reads its length,
	 * so no account edit may reach updateSuggestions before then.
	 */
	private String[] emailSuffixes = null;

	/**
	 * Tab selection is the mode flag: SubmitStateWatcher reads phoneTab, submitRegister reads
	 * emailTab, and onClick always sets both together.
	 */
	Button phoneTab;// 手机邮箱选项卡
	private Button emailTab;
	private View phonePanel;
	private View emailPanel;

	EditText accountInput;
	EditText nicknameInput;
	EditText passwordInput;
	Button submitButton;
	EditText phoneInput;
	Button sendCodeButton;
	EditText verifyCodeInput;

	private View phoneFooter;
	private View emailFooter;
	private Button passwordToggleButton;// 显示密码选项

	/**
	 * Setting its adapter to null hides the suggestions; EmailSuggestWatcher and onItemClick both
	 * do this.
	 */
	ListView suggestionList;

	View clearAccountButton;
	View clearNicknameButton;
	View clearPasswordButton;

	private ImageButton backButton;

	public RegisterView(Context context) {
		super(context);
	}

	/**
	 * Created with the view, so it posts to the constructing thread's looper. The countdown worker
	 * thread uses it for every change to the button.
	 */
	Handler handler = new Handler();
	/**
	 * Shared with the countdown runnables: CountdownRunnable resets it to 60 and
	 * CountdownTextRunnable decrements it on each post.
	 */
	protected int countdownSeconds = 60;

	/**
	 * The last step of the email path; EmailVerifyCallback hands it to UserApi.register.
	 */
	ApiCallback registerCallback = new LoginSuccessCallback(this);

	@Override
	public void onInit() {
		super.onInit();

		// The layout must be set before any findViewById below.
		setContentView(R.layout.cp_account_register);

		phoneTab = (Button) findViewById(R.id.tab_cell_btn); // 手机选项卡
		emailTab = (Button) findViewById(R.id.tab_email_btn);// 邮箱选项卡
		phonePanel = findViewById(R.id.phone_panel);
		emailPanel = findViewById(R.id.email_panel);
		accountInput = (EditText) findViewById(R.id.account_input);
		nicknameInput = (EditText) findViewById(R.id.imonline_nickname);
		passwordInput = (EditText) findViewById(R.id.password_input);
		submitButton = (Button) findViewById(R.id.submit_btn);
		phoneInput = (EditText) findViewById(R.id.phone_intput);
		sendCodeButton = (Button) findViewById(R.id.send_code_btn);
		verifyCodeInput = (EditText) findViewById(R.id.verifycode_input);
		phoneFooter = findViewById(R.id.bottom_phone);
		emailFooter = findViewById(R.id.bottom_email);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		passwordToggleButton = (Button) findViewById(R.id.register_show_password);
		suggestionList = (ListView) findViewById(R.id.suggestion_list);
		suggestionList.setOnItemClickListener(this);
		clearAccountButton = findViewById(R.id.clear_account_btn);
		clearNicknameButton = findViewById(R.id.clear_nickname_btn);
		clearPasswordButton = findViewById(R.id.clear_password_btn);

		clearAccountButton.setOnClickListener(this);
		clearNicknameButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		passwordToggleButton.setOnClickListener(this);
		phoneTab.setOnClickListener(this);
		emailTab.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		phoneTab.setSelected(true);
		emailTab.setSelected(false);

		// These three watchers toggle the clear buttons; the account watcher also drives the
		// suggestion list.
		accountInput.addTextChangedListener(accountWatcher);
		nicknameInput.addTextChangedListener(nicknameWatcher);
		passwordInput.addTextChangedListener(passwordWatcher);
				
		
		
		// The clear buttons start hidden until their watchers see text.
		clearAccountButton.setVisibility(View.GONE);
		clearNicknameButton.setVisibility(View.GONE);
		clearPasswordButton.setVisibility(View.GONE);

		// Runs the tab_cell_btn branch so that panels, footers and the submit colour start in
		// phone mode. It needs the click listeners set above.
		phoneTab.performClick();

		emailSuffixes = getResources().getStringArray(R.array.email_suffix);

		// Every input gets this watcher, because either tab's condition must be recomputed
		// whichever field changes.
		accountInput.addTextChangedListener(submitStateWatcher);
		nicknameInput.addTextChangedListener(submitStateWatcher);
		passwordInput.addTextChangedListener(submitStateWatcher);
		phoneInput.addTextChangedListener(submitStateWatcher);
		verifyCodeInput.addTextChangedListener(submitStateWatcher);
	}

	/**
	 * 提交注册
	 * 
	 * @param view
	 */
	public void submitRegister(View view) {
		if (emailTab.isSelected()) {// 邮箱注册
			String email = accountInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			String nickname = nicknameInput.getText().toString().trim();

			// handleCheckResult focuses the failing field and shows a toast; only id 0 lets the
			// flow continue.
			ItemInfo check = AccountManager
					.validateEmailLogin(getContext(), email, password);
			if (handleCheckResult(check)) {
				if (HtmlEntities.isEmptyOrNull(nickname)) {
					nicknameInput.requestFocus();
					ToastUtil.show(AppBootstrap
							.getResourceString(R.string.input_imonline_nickname));
				} else if (NetworkUtil.getLength(nickname) > 12) {// 昵称长度错误
					ToastUtil.show(AppBootstrap
							.getResourceString(R.string.input_imonline_nickname_err_length));
				} else {
					// 如果没有预注册的uid才行预注册，否则直接发送邮件
					if (AccountManager.getInstance().getPreUid() == 0) {
						// 进行预注册
						UserApi.getInstance().preRegister(
								new EmailRegisterCallback(this, email, password,
										nickname));
					} else {
						// 已经有了uid，发送邮件
						Logger.logEvent(AnalyticsEvent.AppRegist, "email");
						sendEmailVerification(email, password, nickname);
					}
				}

			}
		} else { // 手机注册
			String phone = phoneInput.getText().toString().trim();
			String verifyCode = verifyCodeInput.getText().toString().trim();
			ItemInfo vcodecheck = AccountManager.checkVerifyCode(getContext(), verifyCode);
			ItemInfo phonecheck = AccountManager.validatePhone(getContext(), phone);

			// The code result is handled first. If it fails, the phone result is not reported,
			// even though both checks already ran.
			if (handleCheckResult(vcodecheck)
					&& handleCheckResult(phonecheck)) {
				Logger.logEvent(AnalyticsEvent.AppRegist, "phone");
				// PhoneRegisterCallback is given the phone and code so it can pass them to the
				// next page.
				UserApi.getInstance().checkPhoneVcode(phone, verifyCode,
						new PhoneRegisterCallback(this, phone, verifyCode));
			}
		}

	}

	/**
	 * 检测并且处理检测结果
	 * 
	 * @param check
	 * @return true 检测通过 false 检测失败
	 */
	private boolean handleCheckResult(ItemInfo check) {
		// Returns true only for id 0. Ids with no case here fall through to false with no focus
		// change and no toast.
		switch (check.itemId) {
		case 0:// 检测通过
			// Case 0 clears errors on the account, phone and code fields before passing.
			accountInput.setError(null);
			accountInput.setError(null);
			phoneInput.setError(null);
			verifyCodeInput.setError(null);
			return true;
		case 1:// 手机号为空
		case 2:// 手机号错误
			phoneInput.requestFocus();
			verifyCodeInput.setError(null);
			ToastUtil.show(check.itemName);
			break;
		case 3:// 验证码为空
		case 4:// 验证码错误
			verifyCodeInput.requestFocus();
			phoneInput.setError(null);
			ToastUtil.show(check.itemName);
			break;
		case 5:// 帐号为空
		case 6:// 帐号错误
			accountInput.requestFocus();
			passwordInput.setError(null);
			ToastUtil.show(check.itemName);
			break;
		case 7:// 密码为空
		case 8:// 密码不符合规则
			passwordInput.requestFocus();
			accountInput.setError(null);
			ToastUtil.show(check.itemName);
			break;
		}
		return false;
	}

	TextWatcher submitStateWatcher = new SubmitStateWatcher(this);

	/**
	 * 验证码倒计时
	 */
	Runnable countdownRunnable = new CountdownRunnable(this);

	TextWatcher accountWatcher = new EmailSuggestWatcher(this);

	/**
	 * Shows the clear-nickname button only while the field has text.
	 */
	TextWatcher nicknameWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().length() > 0) {
				clearNicknameButton.setVisibility(View.VISIBLE);
			} else {
				clearNicknameButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	/**
	 * Shows the clear-password button only while the field has text.
	 */
	TextWatcher passwordWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {

			if (s.toString().length() > 0) {
				clearPasswordButton.setVisibility(View.VISIBLE);
			} else {
				clearPasswordButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	/**
	 * Splits the text at the first '@'. For example, "bob@Ex" gives index 3, domain "Ex" and
	 * prefix "bob@". Text without '@' keeps the whole text as the prefix with an empty domain, so
	 * every suffix is offered.
	 */
	public void updateSuggestions(String account) {
		int index = account.indexOf('@');

		String domain = "";
		String nickname = account;

		if (index != -1) {
			domain = account.substring(index + 1);
			// The prefix keeps its '@', so buildSuggestions does not add another.
			nickname = account.substring(0, index + 1);
		}

		ArrayList suggestion = buildSuggestions(domain, nickname);

		if (suggestion != null && suggestion.size() == 1
				&& account.equals(((String[]) suggestion.get(0))[0]
						+ ((String[]) suggestion.get(0))[1])) {
			suggestion.clear();
		}

		// A fresh adapter is built on every edit.
		EmailSuggestAdapter adapter = new EmailSuggestAdapter(this,
				getContext(), suggestion);

		suggestionList.setAdapter(adapter);
	}

	/**
	 * Returns a non-null list of String[2] {prefix, suffix}. A blank domain offers every suffix;
	 * otherwise only suffixes that start with the domain are offered.
	 */
	private ArrayList buildSuggestions(String text, String nickname) {
		ArrayList array = new ArrayList();
		int count = emailSuffixes.length;
		if (HtmlEntities.isEmptyOrNull(text)
				|| HtmlEntities.isEmptyOrNull(text.trim())) {
			for (int i = 0; i < count; i++) {
				String[] string = new String[2];
				string[1] = emailSuffixes[i];
				// '@' is prepended only when the prefix has none, so that prefix plus suffix forms
				// an address: "bob" plus "example.com" becomes "bob" plus "@example.com".
				if (nickname.contains("@") == false) {
					string[1] = "@" + string[1];
				}
				string[0] = nickname;
				array.add(string);
			}
		} else {
			for (int i = 0; i < count; i++) {
				String suffix = emailSuffixes[i];
				// Case-insensitive prefix match in the default locale: the typed domain "Ex"
				// matches an entry "example.com".
				if (suffix.toLowerCase(Locale.getDefault()).startsWith(
						text.toLowerCase(Locale.getDefault()))) {
					String[] string = new String[2];
					string[0] = nickname;
					string[1] = suffix;
					if (nickname.contains("@") == false) {
						string[1] = "@" + string[1];
					}
					array.add(string);
				}
			}
		}

		return array;
	}

	/**
	 * 发送邮箱验证命令
	 * 
	 * @param email
	 *            邮箱
	 * @param password
	 *            密码
	 * @param nickname
	 *            昵称
	 */
	public void sendEmailVerification(String email, String password,
			String nickname) {
		// Only requests an id; EmailVerifyCallback makes the register call once the id arrives.
		// The arguments are reordered to email, nickname, password, as its constructor expects.
		UserApi.getInstance().getRequestId(
				new EmailVerifyCallback(this, email, nickname, password));
	}

	@Override
	public String getTag() {
		return "RegisterView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_account_btn: // 邮箱注册也、清空账号的按钮
			accountInput.setText("");
			break;

		case R.id.clear_nickname_btn://清除输入的昵称
			nicknameInput.setText("");
			break;

		case R.id.clear_password_btn://清除输入的密码
			passwordInput.setText("");
			break;

		case R.id.register_show_password:// 显示密码的切换
			// Toggles between a hidden and a visible password input type, with the button's
			// selected state recording which one is active.
			if (passwordToggleButton.isSelected()) {// 隐藏密码
				passwordToggleButton.setSelected(false);
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				// Changing the input type can move the cursor, so it is put back at the end of the
				// text.
				passwordInput.setSelection(passwordInput.getText().toString()
						.length());
			} else {// 显示密码
				passwordToggleButton.setSelected(true);
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // 显示密码
				passwordInput.setSelection(passwordInput.getText().toString()
						.length());
			}

			break;

		case R.id.tab_cell_btn:// 手机咧表点击事件
			phoneTab.setSelected(true);
			emailTab.setSelected(false);
			phonePanel.setVisibility(View.VISIBLE);
			emailPanel.setVisibility(View.GONE);
			phoneFooter.setVisibility(View.VISIBLE);
			emailFooter.setVisibility(View.GONE);

			// Called directly because the watcher ignores its arguments and rereads the fields.
			// This recolours submit for the tab just selected.
			submitStateWatcher.onTextChanged("", 0, 0, 0);
			break;

		case R.id.tab_email_btn:// 邮箱注册点击事件
			phoneTab.setSelected(false);
			emailTab.setSelected(true);
			phonePanel.setVisibility(View.GONE);
			emailPanel.setVisibility(View.VISIBLE);
			phoneFooter.setVisibility(View.GONE);
			emailFooter.setVisibility(View.VISIBLE);

			// Same recolour, now checking the email fields.
			submitStateWatcher.onTextChanged("", 0, 0, 0);
			break;

		case R.id.send_code_btn:// 获取验证码
			// Only the phone is checked here. On success, SmsCodeCallback disables this button and
			// starts the countdown.
			String phone = phoneInput.getText().toString();
			ItemInfo phonecheck = AccountManager.validatePhone(getContext(), phone);
			if (handleCheckResult(phonecheck)) {
				UserApi.getInstance().requestPhoneVcode(phone,
						new SmsCodeCallback(this));
			}

			break;

		case R.id.submit_btn: // 提交注册信息
			submitRegister(v);
			break;
		case R.id.back_btn:
			goBack();
			break;
		default:
			break;
		}

	}

	/**
	 * 邮箱后缀列表单个条目的点击事件
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// Items are the String[2] arrays from EmailSuggestAdapter.getItem. setText fires
		// accountWatcher, which rebuilds the suggestions, so the adapter is cleared afterwards to
		// keep the list hidden before focus moves to the nickname.
		String[] suggestion = (String[]) parent.getAdapter().getItem(position);
		accountInput.setText(suggestion[0] + suggestion[1]);
		suggestionList.setAdapter(null);
		nicknameInput.requestFocus();
	}

}
