/*
 * Registration screen with a phone tab and an email tab that share one submit button. The email
 * path validates its fields, then runs UserApi.preRegister through RegisterUidCallback if no
 * pre-uid is stored. It continues with getRequestId through EmailRegisterCallback and ends in
 * register through EmailRegisterSuccessCallback. The phone path requests a code through
 * SendCodeCallback, which starts CountdownRunnable; submitting checks the code through
 * VerifyCodeCallback, which opens PhoneRegisterView. Helper classes reach package-visible fields
 * such as getVcodeButton, handler, countdown and emailList directly.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.ConfigItem;
import com.selritra.service.logic.LoginManager;
import com.selritra.ui.view.BaseView;
import com.selritra.util.NetworkUtil;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;
import java.util.Locale;

public class RegisterPage extends BaseView implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	
	private Button phoneRegisterButton; 
	private Button emailRegisterButton; 
	private View phoneRegisterLayout;  
	private View emailRegisterLayout;  
	// 邮箱注册
	private EditText emailEdit; 
	private EditText nicknameEdit; 
	private EditText passwordEdit; 
	private Button nextButton ; 
	// 手机注册
	private EditText phoneEdit;
	/**
	 * Package-visible so SendCodeCallback and the countdown runnables can disable and relabel it.
	 * Its enabled state is also what ends CountdownRunnable's loop.
	 */
	Button getVcodeButton;
	private EditText vcodeEdit;
	
	private View leftLine; 
	private View rightLine;
	private ImageButton backButton;
	private Button showPwdButton;
	
	/**
	 * Its adapter is replaced on every email edit, and removed after a pick or on empty input.
	 */
	ListView emailList ; 
	/**
	 * Filled from the email_suffix array at the end of onInit. buildEmailSuggestions indexes it,
	 * so it must be loaded before any suggestion is built.
	 */
	private String[] defualtEmails = null;
	View emailClear,nickClear,pwdClear;
	
	/**
	 * Bound to the looper of the thread that constructs the page. CountdownRunnable posts its
	 * button updates through it from a background thread.
	 */
	Handler handler = new Handler();
	
	/**
	 * Reaches UserApi.register through EmailRegisterCallback as the last step of email
	 * registration.
	 */
	JsonResponseCallback registerCallback = new EmailRegisterSuccessCallback(this);
	TextWatcher nicknameWatcher = new NicknameTextWatcher(this);
	TextWatcher passwordWatcher = new PasswordTextWatcher(this);
	
	public RegisterPage(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.register);
		
	    phoneRegisterButton = (Button)findViewById(R.id.phone_register);
	    emailRegisterButton = (Button)findViewById(R.id.email_register);
	    phoneRegisterLayout = findViewById(R.id.phone_register_layout);
	    emailRegisterLayout = findViewById(R.id.email_register_layout);
	    
	    emailEdit = (EditText)findViewById(R.id.et_email);
	    nicknameEdit = (EditText)findViewById(R.id.nickname_et);
	    passwordEdit = (EditText)findViewById(R.id.et_password);
	    nextButton = (Button)findViewById(R.id.btn_next);
	    
	    phoneEdit = (EditText)findViewById(R.id.phone_et);
	    getVcodeButton = (Button)findViewById(R.id.getVcodeBtn);
	    vcodeEdit = (EditText)findViewById(R.id.vcode_et);
	    
	    leftLine = findViewById(R.id.left_line);
	    rightLine = findViewById(R.id.right_line);
	    backButton = (ImageButton)findViewById(R.id.btn_back);
	    showPwdButton = (Button)findViewById(R.id.btn_show_pwd);
	    emailList = (ListView)findViewById(R.id.email_list);
	    emailList.setOnItemClickListener(this);
	    emailClear = findViewById(R.id.del_email);
	    nickClear = findViewById(R.id.del_nick);
	    pwdClear = findViewById(R.id.del_pwd);
	    
	    
	    emailClear.setOnClickListener(this);
	    nickClear.setOnClickListener(this);
	    pwdClear.setOnClickListener(this);
	    

	    showPwdButton.setOnClickListener(this);
	    phoneRegisterButton.setOnClickListener(this);
	    emailRegisterButton.setOnClickListener(this);
	    getVcodeButton.setOnClickListener(this);
	    nextButton.setOnClickListener(this);
	    backButton.setOnClickListener(this);
	    
	    phoneRegisterButton.setSelected(true);
	    emailRegisterButton.setSelected(false);
	    
	    emailEdit.addTextChangedListener(emailWatcher);
	    nicknameEdit.addTextChangedListener(nicknameWatcher);
	    passwordEdit.addTextChangedListener(passwordWatcher);
	    
	    
	    emailClear.setVisibility(View.GONE);
	    nickClear.setVisibility(View.GONE);
	    pwdClear.setVisibility(View.GONE);
	    
	    // Runs onClick's phone_register case, so the page opens on the phone form with its layout
	    // and left underline shown.
	    phoneRegisterButton.performClick();
	    
	    defualtEmails = this.getResources().getStringArray(R.array.email_suffix);
	}
	
	/**
	 * The branch follows which tab button is selected. Before any network call, the email path
	 * checks email and password, then requires a non-empty nickname whose NetworkUtil.getLength is
	 * at most 12.
	 */
	public  void onSubmit(View view){
		if(emailRegisterButton.isSelected()){
			String email = emailEdit.getText().toString().trim() ;
			String pwd = passwordEdit.getText().toString().trim() ;
			String nick = nicknameEdit.getText().toString().trim() ;
			ConfigItem result = LoginManager.validateEmailLogin(getContext(), email, pwd);
			if(handleCheckResult(result)){
				if(StringUtil.isEmpty(nick)){
					nicknameEdit.requestFocus();
					ToastUtil.show(AppBootstrap.getResourceString(R.string.login_nick_name));
				}else if(NetworkUtil.getLength(nick) > 12){
					ToastUtil.show(AppBootstrap.getResourceString(R.string.login_nick_name_fail1));
				}else if(AccountManager.getInstance().getPreUid() == 0){
					UserApi.getInstance().preRegister(new RegisterUidCallback(this, email, pwd, nick));
				}else{
					registerWithEmail(email,pwd,nick);
				}
			}
		}else{
			String phone = phoneEdit.getText().toString().trim() ;
		    String vcode = vcodeEdit.getText().toString().trim() ;
		    // Both validators run, but && skips handling the phone result when the code check
		    // fails. A bad code is therefore reported before a bad phone.
		    ConfigItem vcodeResult = LoginManager.validateCode(getContext(), vcode);
		    ConfigItem phoneResult = LoginManager.validatePhone(getContext(), phone);
		    if(handleCheckResult(vcodeResult) && handleCheckResult(phoneResult)){
		    	UserApi.getInstance().checkPhoneVcode(phone,vcode, new VerifyCodeCallback(this, phone, vcode));
		    }
		}

	}
	
	TextWatcher emailWatcher = new EmailTextWatcher(this) ;

	/**
	 * Splits the input at the first '@': account keeps the '@' and host is the rest. Example:
	 * "ab@q" gives account "ab@" and host "q", so only suffixes starting with "q" are offered;
	 * "ab" gives host "" and every suffix.
	 */
	public void showEmailSuggestions(final String value){
		String host = null ;
		String account = value ;
		int index = value.indexOf('@');
		if( index != -1){
			host = value.substring(index + 1);
			account = value.substring(0, index + 1)  ;
		}else{
			host = "";
		}
		ArrayList emails = buildEmailSuggestions(host,account);
		
		// A single suggestion equal to the whole input is dropped, so an address typed out in full
		// shows an empty list.
		if(emails != null && emails.size() == 1){
			String[] str = (String[]) emails.get(0);
			if(value.equals(str[0] + str[1])){
				emails.clear();
			}
		}
		EmailSuggestAdapter adapter = new EmailSuggestAdapter(this,getContext(),emails);
		emailList.setAdapter(adapter);
	}
	
	/**
	 * Returns {account, suffix} pairs. An empty or blank host keeps every suffix; otherwise a
	 * suffix is kept when it starts with host, compared in lower case under the default locale.
	 * When the account has no '@', one is prepended to the suffix so the pair joins into an
	 * address.
	 */
	private ArrayList buildEmailSuggestions(String host,String account){
		ArrayList emails = new ArrayList();
		int len = defualtEmails.length;
		if(StringUtil.isEmpty(host) || StringUtil.isEmpty(host.trim())){
			for(int i = 0 ;i < len ;i ++){
				String[] str= new String[2] ;
				str[1] = defualtEmails[i] ;
				if(!account.contains("@")){
					str[1]  = "@" + str[1] ;
				}
				str[0] = account ;
				emails.add(str);
			}
		}else{
			for(int i = 0 ;i < len ;i ++){
				if(defualtEmails[i].toLowerCase(Locale.getDefault()).startsWith(host.toLowerCase(Locale.getDefault()))){
					String[] str= new String[2] ;
					str[1] = defualtEmails[i] ;
					if(!account.contains("@")){
						str[1]  = "@" + str[1] ;
					}
					str[0] = account ;
					emails.add(str);
				}
			}
		}
		return emails ;
	}
	/**
	 * Also called by RegisterUidCallback after it saves a pre-uid. EmailRegisterCallback takes
	 * nick before pwd, which is the reverse of this method's parameter order.
	 */
	public void registerWithEmail(String email,String pwd,String nick){
		UserApi.getInstance().getRequestId(new EmailRegisterCallback(this, email, nick, pwd));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.goBack();
			break;
		case R.id.del_pwd:
			passwordEdit.setText("");
			break;
		case R.id.del_nick:
			nicknameEdit.setText("");
			break;
		case R.id.del_email:
			emailEdit.setText("");
			break;
		case R.id.btn_next:
			onSubmit(v);
			break;
		case R.id.btn_show_pwd:
			// Switches passwordEdit between two input types, tracking which one is active through
			// the button's selected state. Each switch puts the cursor back at the end of the
			// text.
			if(showPwdButton.isSelected()){
				showPwdButton.setSelected(false);
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | 0x81);
				passwordEdit.setSelection(passwordEdit.getText().toString().length());
			}else{
				showPwdButton.setSelected(true);
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | 0x90);
				passwordEdit.setSelection(passwordEdit.getText().toString().length());
			}
			break;
		case R.id.phone_register:
			phoneRegisterButton.setSelected(true);
			emailRegisterButton.setSelected(false);
			phoneRegisterLayout.setVisibility(View.VISIBLE);
			emailRegisterLayout.setVisibility(View.GONE);
			leftLine.setVisibility(View.VISIBLE);
			rightLine.setVisibility(View.GONE);
			break;
		case R.id.email_register:
			phoneRegisterButton.setSelected(false);
			emailRegisterButton.setSelected(true);
			phoneRegisterLayout.setVisibility(View.GONE);
			emailRegisterLayout.setVisibility(View.VISIBLE);
			leftLine.setVisibility(View.GONE);
			rightLine.setVisibility(View.VISIBLE);
			break;
		case R.id.getVcodeBtn:
			 String phone = phoneEdit.getText().toString();
			 ConfigItem result = LoginManager.validatePhone(getContext(), phone);
			 // A code is requested only for a valid phone. On success, SendCodeCallback disables
			 // this button and starts the countdown.
			 if(handleCheckResult(result)) {
				 UserApi userApi = UserApi.getInstance();
				 userApi.requestPhoneVcode(phone,new SendCodeCallback(this));
				}
			 break;

		default:
			break;
		}
	}

	/**
	 * Maps a validator result to focus and a toast. Index 0 clears errors and returns true.
	 * Indexes 1–2 focus the phone field, 3–4 the code field, 5–6 email and 7–8 password, each
	 * showing result.label. Every non-zero index returns false, and indexes outside 0–8 show
	 * nothing.
	 */
	private boolean handleCheckResult(ConfigItem result){
		switch (result.index) {
		case 0:
			emailEdit.setError(null);
			emailEdit.setError(null);
			phoneEdit.setError(null);
		    vcodeEdit.setError(null);
			 return true ;
		case 1:
		case 2:
			phoneEdit.requestFocus();
			vcodeEdit.setError(null);
			ToastUtil.show(result.label);
			break;
		case 3:
		case 4:
			vcodeEdit.requestFocus();
			phoneEdit.setError(null);
			ToastUtil.show(result.label);
			break;
		case 5:
		case 6:
			emailEdit.requestFocus();
			passwordEdit.setError(null);
			ToastUtil.show(result.label);
			break;
		case 7:
		case 8:
			passwordEdit.requestFocus();
			emailEdit.setError(null);
			ToastUtil.show(result.label);
			break;
		default:
			break;
		}
		return false ; 
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position,
			long id) {
		String[] value = (String[]) adapter.getAdapter().getItem(position); 
		// setText fires EmailTextWatcher, which installs a new adapter, so the list is removed
		// only after the text is set.
		emailEdit.setText(value[0] + value[1]);
		emailList.setAdapter(null);
		nicknameEdit.requestFocus();
	}
	
	
	/**
	 * Seconds left on the code button. CountdownRunnable resets it to 60 and each
	 * CountdownTickRunnable decrements it.
	 */
	protected int countdown = 60 ;
	/**
	 * One instance is reused for every code request; SendCodeCallback runs it on a new thread each
	 * time.
	 */
	Runnable countdownRunnable = new CountdownRunnable(this) ;
	

	@Override
	public String getTag() {
		return "RegisterPage";
	}
}
