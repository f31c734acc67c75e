/*
 * Page that binds a phone number to the logged-in user. The user types the number into uidInput
 * and an SMS code into phoneInput. The send-code button validates only the number, then calls
 * requestBindPhoneVcode with the logged-in uid and the number parsed to a long;
 * BindPhoneSmsCodeCallback gets that reply. The submit button validates both fields, parses the
 * number the same way and calls bindPhone, with AccountSwitchCallback getting the result. A text
 * watcher recolours the submit button while the user types.
 */
package com.selritra.mgassistant.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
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
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

public class BindingPhoneView extends SwipeBackView implements View.OnClickListener{
	Button bindButton;
	EditText uidInput;
	Button sendCodeButton;
	EditText phoneInput;
	Handler handler = new Handler();
	protected int countdownSeconds = 60;
	ApiCallback responseCallback=new BindPhoneLoginSuccessCallback(this);
	Runnable countdownRunnable = new BindPhoneCountdownRunnable(this);
	private ImageButton backButton;

	public BindingPhoneView(Context context) {
		super(context);
	}
	@Override
	public void onInit() {
		super.onInit();

		setContentView(R.layout.cp_account_binding_phone);

		bindButton = (Button)findViewById(R.id.submit_btn);
		// uidInput is bound to phone_intput and phoneInput to verifycode_input. submitBinding
		// checks them with validatePhone and checkVerifyCode respectively.
		uidInput = (EditText)findViewById(R.id.phone_intput);
		sendCodeButton = (Button)findViewById(R.id.send_code_btn);
		phoneInput = (EditText)findViewById(R.id.verifycode_input);
		backButton=(ImageButton) findViewById(R.id.back_btn);

		sendCodeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		uidInput.addTextChangedListener(inputWatcher);
		phoneInput.addTextChangedListener(inputWatcher);

	}

	/**
	 * 提交绑定
	 * 
	 * @param view
	 */
	public void submitBinding(View view) {
		String uid = uidInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();

		// Both checks run before either is handled. The && below handles the code result first and
		// reports the number result only if the code passed, so at most one toast appears.
		ItemInfo vcodecheck = AccountManager.checkVerifyCode(getContext(), phone);
		ItemInfo uidcheck= AccountManager.validatePhone(getContext(), uid);

		if (handleCheckResult(vcodecheck) && handleCheckResult(uidcheck)) {
			long imonlineuid = 0;
			try {
				// The normalizePhone output must parse as a long. A parse failure, or a value of
				// zero or less, shows the wrong_uid toast and sends no request.
				imonlineuid = Long.valueOf(HtmlEntities.normalizePhone(uid));
			} catch (Exception e) {
				ToastUtil.show(getContext().getString(R.string.wrong_uid));
				return;
			}
			if (imonlineuid <= 0) {
				ToastUtil.show(getContext().getString(R.string.wrong_uid));
				return;
			}

			// The logged-in user's uid, the parsed number and the code text (held in phone) go to
			// bindPhone; AccountSwitchCallback is given both ids.
			Long mfuid = AccountManager.getInstance().loginUser.uid;
			UserApi.getInstance().bindPhone(mfuid, imonlineuid, phone, new AccountSwitchCallback(this, imonlineuid, mfuid));

		}
	}

	/**
	 * Returns true only for itemId 0, which clears errors on both inputs. Ids 1 and 2 focus the
	 * number field and ids 3 and 4 focus the code field, each showing the check's itemName as a
	 * toast. Any other id returns false with no toast.
	 */
	private boolean handleCheckResult(ItemInfo check) {
		switch (check.itemId) {
		case 0:// 检测通过
			uidInput.setError(null);
			phoneInput.setError(null);
			return true;
		case 1:
		case 2:
			uidInput.requestFocus();
			phoneInput.setError(null);
			ToastUtil.show(check.itemName);
			break;
		case 3:
		case 4:
			phoneInput.requestFocus();
			uidInput.setError(null);
			ToastUtil.show(check.itemName);
			break;

		
		}
		return false;
	}


	/**
	 * Only recolours the submit button: push colour when both trimmed fields are non-empty, grey
	 * 0x6f6f6f otherwise. The button stays clickable either way, so submitBinding still does the
	 * real validation.
	 */
	TextWatcher inputWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence text, int start, int before,
				int count) {
			String inputUid = uidInput.getText().toString().trim();
			String inputPhone = phoneInput.getText().toString().trim();

			int isEnabled = 0;
			if (inputUid.length() > 0 && inputPhone.length()>0) {
				isEnabled = 1;
			}

			if (isEnabled != 0) {
				bindButton.setTextColor(getContext().getResources().getColor(
						R.color.color_button_push));
			} else {
				bindButton.setTextColor(Color.rgb(0x6f, 0x6f, 0x6f));
			}
		}
	};
	@Override
	public String getTag() {
		return "BindingPhoneView";
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_code_btn:
			// Only the number is checked here. If it is valid and parses to a positive long, the
			// bind-code request goes out with the logged-in uid.
			String uid = uidInput.getText().toString();
			
			ItemInfo imonlineUid = AccountManager.validatePhone(getContext(), uid);
			if(handleCheckResult(imonlineUid)){
				long imonlineId = 0;
				try {
					imonlineId = Long.valueOf(HtmlEntities.normalizePhone(uid));
				} catch (Exception e) {
					ToastUtil.show(getContext().getString(R.string.wrong_uid));
					return;
				}
				if (imonlineId <= 0) {
					ToastUtil.show(getContext().getString(R.string.wrong_uid));
					return;
				}
				UserApi.getInstance().requestBindPhoneVcode(AccountManager.getInstance().loginUser.uid, imonlineId, new BindPhoneSmsCodeCallback(this));
								
			}
			break;
		case R.id.submit_btn:
			submitBinding(v);
			break;
		case R.id.back_btn:
			goBack();
			break;
		default:
			break;
		}
		
	}

}
