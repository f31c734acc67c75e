/*
 * Holds one coupon parsed from JSON, and offers a static helper that copies text to the clipboard
 * through the old or new clipboard API.
 */
package com.selritra.service.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

public class Coupon {
	/**
	 * Not filled from JSON, so it starts false for every parsed coupon.
	 */
	public boolean selected = false;
	public int couponId;
	public int kind = 0;
	public int totalCount;
	public int leftCount;
	
	public String name = "";
	public String description = "";
	public String icon = "";
	public String beginTime = "";
	public String endTime = "";
	public String userMethod = "";
	public int state = 0;                  
	public String codeName = ""; //礼包码
	public int taoState = 0;
	public int taoLeftTime = 0;
	
	public int isHot = 0;  // 0表示不是, 1表示是
	public int isNew = 0;  // 0表示不是, 1表示是;
	public int isReserve = 0; // 0表示不是, 1表示是
	
	public int appId = 0;
	
	public int exchangeType = 0;
	public int price = 0;
	public int priceType = 0;

	/**
	 * Leaves every field at its initializer, so strings are empty rather than null.
	 */
	public Coupon() {
		
	}
	
	public Coupon(JSONObject json){
		if(json!=null){
			this.couponId = json.optInt("id");
			this.name = json.optString("name");
			this.description = json.optString("description");
			this.totalCount = json.optInt("total_count");
			this.leftCount = json.optInt("left_count");
			this.icon = json.optString("icon");
			this.beginTime = json.optString("begin_time");
			this.endTime = json.optString("end_time");
			
			// Reads user_method if present, else use_method; with neither, userMethod keeps its
			// empty default.
			if (json.has("user_method")) {
				this.userMethod = json.optString("user_method");
			} else if (json.has("use_method")) {
				this.userMethod = json.optString("use_method");
			}
			
			this.state = json.optInt("state");
			this.codeName = json.optString("code_name");
			this.taoState = json.optInt("tao_state");
			this.taoLeftTime = json.optInt("tao_left_time");
			this.isHot = json.optInt("is_hot");
			this.isNew = json.optInt("is_new");
			this.isReserve = json.optInt("is_reserve");
			this.appId = json.optInt("app_id");
			// The explicit 0 fallback matches optInt's own default for missing or non-numeric
			// values.
			this.exchangeType = json.optInt("exchange_type", 0);
			this.price = json.optInt("price", 0);
			this.priceType = json.optInt("price_type", 0);
		}
		
	}
	
	/**
	 * NewApi lint is suppressed because the SDK check below limits the ClipData path to Honeycomb
	 * and later.
	 */
	@SuppressLint("NewApi")
	public static void copyToClipboard(Context context, String content) {
		// Null content does nothing; otherwise the text is trimmed before copying.
		if (content != null) {
			final int sdkVersion = Build.VERSION.SDK_INT;
			// Before Honeycomb only the older android.text ClipboardManager exists; later versions
			// set a plain-text ClipData with an empty label as the primary clip.
			if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(content.trim());
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				android.content.ClipData clip = android.content.ClipData
						.newPlainText("", content.trim());
				clipboard.setPrimaryClip(clip);
			}
		}
	}
}
