/*
 * Provides the settings page. It holds the sound and receive-push toggles, links to several
 * sub-pages, a logout button shown only when logged in, a new-version label and a debug row shown
 * only when DensityUtil.isXiaoMi() returns true. The receive-push toggle is shared with two
 * callbacks. PushSettingLoadCallback sets it from the server when the page is built.
 * ReceivePushToggleCallback locks it through canToggle while an update is in flight and reverses
 * it if the update fails. A selected button means push messages are received.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.PageNavigator;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.update.UpdateInfo;
import com.selritra.mgassistant.ui.chat.FloatSettingView;
import com.selritra.mgassistant.ui.dialog.XiaoMiDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.util.DensityUtil;
import com.selritra.util.ToastUtil;

public class SettingView extends SwipeBackView implements View.OnClickListener{
	private Button soundButton;
	private View helpRow;
	private View aboutRow;
	private View privacyRow;
	private View accountRow;
	private TextView subtitleText;
	private TextView newVersionText;
	private ImageButton backButton;
	private PageNavigator mainActivity;
	private Button clearButton;
	private View debugRow;
	
	/**
	 * Package-visible so the push callbacks can read and set its selected state.
	 */
	Button receivePushButton;
	
	/**
	 * Cleared by ReceivePushToggleCallback when an update starts and set again when its response
	 * arrives, so a second tap during a request is ignored.
	 */
	boolean canToggle = true;
	
	public SettingView(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.view_setting);
	
		soundButton = (Button) findViewById(R.id.soundButton);
		receivePushButton = (Button) findViewById(R.id.receivePushButton);
		aboutRow = findViewById(R.id.aboutRow);
		helpRow = findViewById(R.id.helpRow);
		privacyRow = findViewById(R.id.privacyRow);
		accountRow = findViewById(R.id.accountRow);
		backButton = (ImageButton) findViewById(R.id.backButton);
		subtitleText = (TextView) findViewById(R.id.subtitleText);
		newVersionText = (TextView) findViewById(R.id.newVersionText);
		clearButton = (Button) findViewById(R.id.logoutButton);
		
		soundButton.setOnClickListener(this);
		receivePushButton.setOnClickListener(this);
		aboutRow.setOnClickListener(this);
		helpRow.setOnClickListener(this);
		privacyRow.setOnClickListener(this);
		accountRow.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
        
		mainActivity = ((PageNavigator)getContext());
        soundButton.setSelected(true);
        // Defaults to receiving until loadPushSetting's response says otherwise.
        receivePushButton.setSelected(true);         //默认未停止接收
        canToggle = true;
        
        debugRow = findViewById(R.id.debugRow);
        debugRow.setOnClickListener(this);
        
        if(DensityUtil.isXiaoMi()){
        	debugRow.setVisibility(View.VISIBLE);
        }else{
        	debugRow.setVisibility(View.GONE);
        }
        
        // Runs once per page build, not on every show, so the push state is read from the server
        // only once.
        loadPushSetting();
	}
	
	@Override
	public void show2() {
		super.show2();
		// Both labels are refreshed on every show, so changes in login or update state made on
		// other pages appear when the user returns.
		updateNewVersionText();
		updateClearButton();
	}

	@Override
	public String getTag() {
		return "SettingView";
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        	case R.id.soundButton:
        		// The sound toggle only flips the button's own state here; nothing is sent or
        		// saved.
        		boolean selected = soundButton.isSelected();
        		soundButton.setSelected(!selected);
        		break;
        	case R.id.receivePushButton:
        		if (canToggle) {
        			// selected2 is the state before the tap. For example, if the button was
        			// selected (receiving), it becomes unselected and the update sends 1, which
        			// PushSettingLoadCallback reads back as not receiving.
        			boolean selected2 = receivePushButton.isSelected();
        			receivePushButton.setSelected(!selected2);
        			long userId = AccountManager.getInstance().getUserId();
        			
        			UserApi.getInstance().updateMessageSettings(userId, 1, selected2 ? 1 : 0, this.pushCallback);
        			
        			// The new state is stored locally right away, before the server replies.
        			AccountManager.getInstance().receivePush = receivePushButton.isSelected();
        			
        			AccountManager.getInstance().saveReceivePush();
        		}
        		break;
        	case R.id.logoutButton:
        		AccountManager.getInstance().logout();

        		ToastUtil.show(getContext().getString(R.string.set_user_logout_success));
        		
        		// Only the button is hidden here. updateClearButton shows it again on a later show
        		// if a login has happened.
        		clearButton.setVisibility(View.GONE);
        		
        		break;
        	case R.id.accountRow:
        		mainActivity.pushPage(FloatSettingView.class, null);
        		break;
        	case R.id.helpRow:
        		mainActivity.pushPage(UserProfileView.class, null);
        		break;
        	case R.id.aboutRow:
        		mainActivity.pushPage(FeedBackView.class, null);
        		break;
        	case R.id.privacyRow:
        		mainActivity.pushPage(CheckUpdateView.class, null);
            	break;
        	case R.id.backButton:
        		goBack();
        		break;
        	case R.id.debugRow:
        		XiaoMiDialog dialog = new XiaoMiDialog(getContext());
        		dialog.show();
        		break;
        	default:
                break;
    	}
	}
	
	public void updateClearButton() {
		if (AccountManager.getInstance().isLoggedIn()) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}
	
	public void updateNewVersionText() {		
		UpdateInfo.load();
		// Reloads the update info on every call before checking it. The label shows "New" with the
		// version when a newer one exists, and a grey no-new-version string otherwise.
		if (UpdateInfo.hasNewerVersion()) {
			newVersionText.setTextColor(0xFFFF3535);
			newVersionText.setText("New  " + UpdateInfo.version);
		} else {
			newVersionText.setTextColor(0xFFA4A4A4);
			newVersionText.setText(AppBootstrap.getResourceString(R.string.no_new_version));
		}
	}
	
	/**
	 * 切换 接收和屏蔽推送
	 */
    public ApiCallback pushCallback = new ReceivePushToggleCallback(this);

	public void loadPushSetting() {
		long userId = AccountManager.getInstance().getUserId();
		
		// A new load callback is made for each call, unlike the reused toggle callback.
		ApiCallback callback = new PushSettingLoadCallback(this);
		
		UserApi.getInstance().getMessageSettings(userId, callback);
	}
}
