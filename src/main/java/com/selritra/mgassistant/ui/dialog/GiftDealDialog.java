/*
 * A gift-detail dialog for a Coupon, laid out by dialogType: 1 shows typeOneView, 2 shows
 * typeTwoView, and any other value leaves both as the layout has them. onCreate wires the views,
 * requests hot guilds for the coupon's app and shows the gift name. Clicks can copy the name to
 * the clipboard, toggle a follow tick, follow the app's area on confirm, or exchange the gift
 * after a login check. Results reach three ApiCallback handlers, each built with this dialog.
 * guildContainer starts hidden and recommendItems starts empty.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.view.gift.RecommendGuildView;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.AreaApi;
import com.selritra.service.api.GiftApi;
import com.selritra.service.api.GuildApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.Coupon;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>礼包详情对话框</p>
 */
public class GiftDealDialog extends Dialog implements View.OnClickListener {
	private LinearLayout selectArea;
	LinearLayout guildContainer;
	private ImageView closeButton,checkBox;
	TextView nameView;
	private TextView titleView,typeOneView,typeTwoView,copyView;
	private Button confirmButton;
	RecommendGuildView recommendView;
	/**
	 * May be null: onCreate then skips the guild request and the name, and the exchange click does
	 * nothing.
	 */
	private Coupon guildInfo;
	List recommendItems;
	//dialogType 1会员卡 2工会大礼包
	private int dialogType = 0;
	
	/**
	 * All three callbacks are created along with the dialog, each holding a reference to it.
	 */
	ApiCallback giftCallback = new GiftDealListHandler(this);
	
	ApiCallback guildCallback = new GiftDealCodeHandler(this);
	
	ApiCallback recommendCallback = new GuildListHandler(this);
	Context context;
	public GiftDealDialog(Context context,int dialogType, Coupon guild) {
		super(context,R.style.base_dialog);
		this.context = context;
		this.dialogType = dialogType;
		guildInfo = guild;
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().width=LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().height=LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().y = 0;
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		getWindow().setAttributes(getWindow().getAttributes());
		if(context instanceof Activity)
			setOwnerActivity((Activity)context);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.closeButton:
			dismiss();
			break;
		case R.id.selectArea:
			checkBox.setSelected(!checkBox.isSelected());
			break;
		case R.id.copyView:
			try{
				// The copied text is whatever nameView shows, which is codeName when a coupon is
				// set. Any exception is printed and replaced by a different toast instead of the
				// success one.
				Coupon.copyToClipboard(getContext(), nameView.getText().toString());
				ToastUtil.show(getContext().getString(R.string.gift_code_tip));
			}catch(Exception e){
				e.printStackTrace();
				ToastUtil.show(getContext().getString(R.string.gift_copy_tip));
			}
			break;
		case R.id.guildConfirmButton:
			if(checkBox.isSelected()){
				// appId is cast to long. The follow request is sent only when ticked, but the
				// dialog is dismissed either way.
				AreaApi.getInstance().followAreaByApp((long) guildInfo.appId, true, true, giftCallback);
			}
			dismiss();			
			break;
		case R.id.typeTwoView:
			// Short-circuiting means ensureLoggedIn, which may open a login tip, runs only when a
			// coupon exists. The exchange is sent only when both checks pass.
			if(guildInfo != null && ensureLoggedIn())
				GiftApi.getInstance().exchangeGift(guildInfo.couponId, guildCallback);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Counts as logged in only when isLoggedIn is true and loginUser is non-null. Otherwise it
	 * shows a separate TipDialog and returns false while this dialog stays open. In that tip, the
	 * second button leads to login through GiftDealShopListener and the first cancels through
	 * GiftDealLoginCancelListener.
	 */
	private boolean ensureLoggedIn(){
		if(!AccountManager.getInstance().isLoggedIn() || (AccountManager.getInstance().loginUser == null)){
			TipDialog td = new TipDialog(getContext());
			td.setMessage(AppBootstrap.getResourceString(R.string.gift_nologin_tip_title));
			td.setContent(AppBootstrap.getResourceString(R.string.gift_nologin_tip_content));
			td.setSecondButton(AppBootstrap.getResourceString(R.string.login_title), new GiftDealShopListener(this));
			td.setFirstButton(AppBootstrap.getResourceString(R.string.cancel_button), new GiftDealLoginCancelListener(this));
			td.show();
			return false;
		}
		return true;
		
	}
	
	/**
	 * Each call builds a fresh TipDialog. Its second button goes to GiftDealDismissListener and
	 * its first to GiftDealCloseListener, both holding this dialog.
	 */
	public void showConfirmTip(){
		TipDialog td = new TipDialog(getContext());
		td.setMessage(AppBootstrap.getResourceString(R.string.gift_nologin_tip_title));
		td.setContent(AppBootstrap.getResourceString(R.string.gift_exchange_success_tip));
		td.setSecondButton(AppBootstrap.getResourceString(R.string.check_button), new GiftDealDismissListener(this));
		td.setFirstButton(AppBootstrap.getResourceString(R.string.cancel_button), new GiftDealCloseListener(this));
		td.show();
	}
	
	/**
	 * <p>创建完成后初始化控件</p>
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guild_dialog_select_area);
		guildContainer = (LinearLayout)findViewById(R.id.guildContainer);
		selectArea = (LinearLayout)findViewById(R.id.selectArea);
		titleView = (TextView)findViewById(R.id.title);
		typeOneView = (TextView)findViewById(R.id.typeOneView);
		typeTwoView = (TextView)findViewById(R.id.typeTwoView);
		nameView = (TextView)findViewById(R.id.giftNameView);
		copyView = (TextView)findViewById(R.id.copyView);
		confirmButton = (Button)findViewById(R.id.guildConfirmButton);
		checkBox = (ImageView)findViewById(R.id.checkbox);
		closeButton = (ImageView)findViewById(R.id.closeButton);		
		recommendView = (RecommendGuildView)findViewById(R.id.recommendView);
		//默认全部选中
		checkBox.setSelected(true);
		
		closeButton.setOnClickListener(this);
		
		selectArea.setOnClickListener(this);
		
		copyView.setOnClickListener(this);
		
		typeTwoView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// A new empty list is made on each onCreate.
		recommendItems = new ArrayList();
		guildContainer.setVisibility(View.GONE);
		
		// The hot-guild request starts before the type layout is applied; its reply comes through
		// recommendCallback.
		if(guildInfo != null)
			GuildApi.getInstance().getHotGuilds(guildInfo.appId, recommendCallback);

		if(dialogType == 1){
			typeOneView.setVisibility(View.VISIBLE);
			typeTwoView.setVisibility(View.GONE);
			titleView.setText(AppBootstrap.getResourceString(R.string.guild_vipcard_reward));
		}else if(dialogType == 2) {
			typeOneView.setVisibility(View.GONE);
			typeTwoView.setVisibility(View.VISIBLE);
			titleView.setText(AppBootstrap.getResourceString(R.string.guild_bag_reward));
		}
		if(guildInfo != null)
			nameView.setText(guildInfo.codeName);
	}
}
