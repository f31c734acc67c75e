/*
 * Phone-number registration screen. onInit inflates the layout and wires the buttons and text
 * watchers, and the submit button validates phone and password before starting a chain of API
 * callbacks. With a pre-uid of 0, preRegister runs with an AutoLoginCallback; otherwise
 * requestVerifyCode asks for a request id. RegisterRequestCallback then registers with that id,
 * and LoginCallback stores the logged-in user. The account and password carried in viewParam.data
 * travel along the chain as ticket and ticketSecret.
 */
package com.selritra.mgassistant.ui.login;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.ItemInfo;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.util.ToastUtil;

public class PhoneRegisterView extends SwipeBackView  implements View.OnClickListener {

	private Button submitButton;
	private ImageButton backButton;
	/**
	 * Package-private so that LoginCallback, in the same package, can read phoneEdit directly.
	 */
	EditText phoneEdit;
	private EditText passwordEdit;
	private Button toggleButton;
	View phoneClearButton;
	View passwordClearButton;
	
	public PhoneRegisterView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.view_register_by_phone);
		phoneEdit = (EditText) findViewById(R.id.lrs_phone_edit);
		passwordEdit = (EditText) findViewById(R.id.lrs_password_edit);
		submitButton = (Button) findViewById(R.id.lrs_sum_button);
		backButton = (ImageButton) findViewById(R.id.nav_back_button);
		toggleButton = (Button) findViewById(R.id.lrs_change_view_button);
		passwordClearButton = findViewById(R.id.lrs_password_clear);
		phoneClearButton = findViewById(R.id.lrs_phone_clear);
		
		toggleButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);	
		
		phoneEdit.addTextChangedListener(phoneTextWatcher);
		passwordEdit.addTextChangedListener(passwordTextWatcher);
		
		passwordClearButton.setOnClickListener(this);
		phoneClearButton.setOnClickListener(this);
		
		passwordClearButton.setVisibility(View.GONE);
		phoneClearButton.setVisibility(View.GONE);
		
	}

	@Override
	public String getTag() {
		return "PhoneRegisterView";
	}
	
	/**
	 * Returns true only for itemId 0, after clearing both field errors. Codes 7 and 8 toast the
	 * message and focus the password field, while 9 and 10 focus the phone field. Any other code
	 * returns false with no feedback.
	 */
	private boolean showValidationError(ItemInfo userInfo) {
		switch (userInfo.itemId) {
		case 0:
			phoneEdit.setError(null);
			passwordEdit.setError(null);
			return true;
		case 7:
		case 8:
			ToastUtil.show(userInfo.itemName);
			passwordEdit.requestFocus();		
			phoneEdit.setError(null);
			break;
		case 9:
		case 10:
			ToastUtil.show(userInfo.itemName);
			phoneEdit.requestFocus();
			passwordEdit.setError(null);
			break;
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_back_button:
			goBack();
			break;
		case R.id.lrs_sum_button:
			String phone = phoneEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			
			ItemInfo info = AccountManager.validateNameAndPassword(getContext(), phone, password);
			// 1. 校验输入
			if (showValidationError(info)) {
				// Without viewParam data no request is sent, even when validation passes. The data
				// must be an AccountInfo or the cast throws.
				if (viewParam != null && viewParam.data != null) {
					AccountInfo accInfo = (AccountInfo) viewParam.data;
					final String ticket = accInfo.account;
					final String ticketSecret = accInfo.password;
					
					// A pre-uid of 0L goes through preRegister with an AutoLoginCallback, and any
					// other value goes straight to requestVerifyCode.
					if (AccountManager.getInstance().getPreUid() == 0L) {
						UserApi.getInstance().preRegister(new AutoLoginCallback(this, ticket, ticketSecret, phone, password));
					}else {
						requestVerifyCode(ticket, ticketSecret, phone, password);
					}					
				}
			}
			break;
		case R.id.lrs_change_view_button:
			// The selected state tracks visibility, and selected means the password shows as plain
			// text. After each input type change the cursor is put back at the end of the text.
			if (toggleButton.isSelected()) {
				toggleButton.setSelected(false);
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordEdit.setSelection(passwordEdit.getText().toString().length());
			} else {
				toggleButton.setSelected(true);
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordEdit.setSelection(passwordEdit.getText().toString().length());
			}
			break;
		case R.id.lrs_phone_clear:
			phoneEdit.setText("");
			break;
		case R.id.lrs_password_clear:
			passwordEdit.setText("");
			break;
		}
	}
	
	/**
	 * 获取请求id
	 * @param ticket
	 * @param ticketSecret
	 * @param phone
	 * @param password
	 */
	public void requestVerifyCode(final String ticket, final String ticketSecret, final String phone, final String password) {
		// The request id comes back in RegisterRequestCallback, which then registers with these
		// same four values.
		UserApi.getInstance().getRequestId(new RegisterRequestCallback(this, ticket, ticketSecret, phone, password));
	}
	 
	/**
	 * 登录后回调
	 */
	 ApiCallback loginCallback = new LoginCallback(this);
	 
	
	/**
	 * Both watchers are created with this view as owner during field initialization, before onInit
	 * attaches them to the fields.
	 */
	TextWatcher phoneTextWatcher =  new PhoneTextWatcher(this);
	TextWatcher passwordTextWatcher =  new PasswordTextWatcher(this);
}
