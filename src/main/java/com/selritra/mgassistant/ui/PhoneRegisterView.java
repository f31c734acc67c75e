/*
 * Final registration step. It collects a nickname and password, validates them with
 * LoginManager.validateRegister, then registers with the phone and code carried in a NextStepTag.
 * Registration runs as a chain of callbacks. With no stored pre-uid, preRegister runs first and
 * RegisterAccountCallback saves the uid and session before calling register. register then asks
 * for a request id, RegisterRequestCallback submits the registration, and RegisterSuccessCallback
 * stores the new login and closes the activity.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.selritra.mgassistant.R;
import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.ConfigItem;
import com.selritra.service.logic.LoginManager;
import com.selritra.ui.view.BaseView;
import com.selritra.util.ToastUtil;

/**
 * 手机注册页
 *
 */
public class PhoneRegisterView extends BaseView implements View.OnClickListener {
    EditText nicknameEdit;
    private EditText pwdEdit;
    private Button nextButton;
    private ImageButton backButton;
    private Button showPwdButton;
    TextWatcher nicknameWatcher = new NicknameWatcher(this);
    TextWatcher pwdWatcher = new PwdWatcher(this);

    View pwdDelView;
    View nicknameDelView;

    /**
     * Handed to UserApi.register by RegisterRequestCallback as the last step of the chain.
     */
    JsonResponseCallback registerCallback = new RegisterSuccessCallback(this);

    public PhoneRegisterView(Context context) {
        super(context);
    }

    /**
     * Maps a validation result onto the form. Index 0 clears both field errors and returns true.
     * Indexes 9 and 10 toast the label and focus the nickname field, while 7 and 8 toast it and
     * focus the password field. Every non-zero index returns false, so nothing is sent. Example:
     * index 8 shows its label, moves focus to the password field and returns false.
     */
    private boolean handleResult(ConfigItem result) {
        switch (result.index) {
            case 0:
                nicknameEdit.setError(null);
                pwdEdit.setError(null);
                return true;

            case 9:
            case 10:
                ToastUtil.show(result.label);
                nicknameEdit.requestFocus();
                pwdEdit.setError(null);
                break;

            case 7:
            case 8:
                ToastUtil.show(result.label);
                pwdEdit.requestFocus();
                nicknameEdit.setError(null);
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    public void onInit() {
        super.onInit();

        setContentView(R.layout.phone_register);

        nicknameEdit = (EditText) findViewById(R.id.nickname_et);
        pwdEdit = (EditText) findViewById(R.id.pwd_et);
        nextButton = (Button) findViewById(R.id.btn_next);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        showPwdButton = (Button) findViewById(R.id.btn_show_pwd);
        pwdDelView = findViewById(R.id.pwd_del);
        nicknameDelView = findViewById(R.id.nickname_del);

        showPwdButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nicknameEdit.addTextChangedListener(nicknameWatcher);
        pwdEdit.addTextChangedListener(pwdWatcher);
        pwdDelView.setOnClickListener(this);
        nicknameDelView.setOnClickListener(this);

        // Both clear buttons start hidden.
        pwdDelView.setVisibility(View.GONE);
        nicknameDelView.setVisibility(View.GONE);
    }

    /**
     * Only fetches a request id here; RegisterRequestCallback then sends the actual registration
     * using the captured phone, code, nickname and password.
     */
    public void register(String phone, String verifyCode, String nickName, String pwd) {
        UserApi.getInstance().getRequestId(
                new RegisterRequestCallback(
                        this, phone, verifyCode, nickName, pwd));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                goBack();
                break;

            case R.id.btn_show_pwd:
                // The selected state of the button tracks whether the password is shown in plain
                // text.
                if (showPwdButton.isSelected()) {
                    showPwdButton.setSelected(false);
                    pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    // After each input type change the cursor is put back at the end of the text.
                    pwdEdit.setSelection(pwdEdit.getText().toString().length());
                } else {
                    showPwdButton.setSelected(true);
                    pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    pwdEdit.setSelection(pwdEdit.getText().toString().length());
                }
                break;

            case R.id.btn_next:
                // Both values are trimmed, so surrounding spaces are neither validated nor sent.
                String nickName = nicknameEdit.getText().toString().trim();
                String pwd = pwdEdit.getText().toString().trim();
                boolean passed = handleResult(LoginManager.validateRegister(
                        getContext(), nickName, pwd));

                // Without a NextStepTag in viewParam.data there is no phone or code, and nothing
                // is sent even when validation passed.
                if (passed && viewParam != null && viewParam.data != null) {
                    NextStepTag tag = (NextStepTag) viewParam.data;
                    String phone = tag.phone;
                    String verifyCode = tag.verifyCode;

                    long preUid = AccountManager.getInstance().getPreUid();

                    // A pre-uid of 0 means none is stored, so preRegister runs first and its
                    // callback calls register after saving one; otherwise the request-id step
                    // starts directly.
                    if (preUid == 0) {
                        UserApi.getInstance().preRegister(
                                new RegisterAccountCallback(
                                        this, phone, verifyCode, nickName, pwd
                                )
                        );
                    } else {
                        register(phone, verifyCode, nickName, pwd);
                    }
                }
                break;

            case R.id.pwd_del:
                pwdEdit.setText("");
                break;

            case R.id.nickname_del:
                nicknameEdit.setText("");
                break;

            default:
                break;
        }
    }

    @Override
    public String getTag() {
        return "PhoneRegisterView";
    }
}
