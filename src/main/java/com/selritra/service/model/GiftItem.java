/*
 * Holds a gift or exchange entry read from a JSON object. Most fields copy keys one to one, but
 * soldQuantity is computed and not read.
 */
package com.selritra.service.model;

import org.json.JSONObject;

/**
 * Each field starts at 0 or "" so a gift built without JSON has no null strings.
 */
public class GiftItem {
	public int id = 0;
	public String name = "";
	public String icon = "";
	public int price = 0;
	public int priceType = 0;
	public int soldQuantity = 0;
	public int totalQuantity = 0;
	public int leftQuantity = 0;	//库存
	public int isLittle = 0;
	public String description = "";
	public String beginTime = "";
	public String endTime = "";
	public String useMethod = "";
	public String codeName = "";
	public String exchangeTime = "";
	public int giftId = 0;
	public String validTime = "";   //有效期
	public long countdown = 0;   //倒计时
	public int state = 0;

	public GiftItem() {
	}

	public GiftItem(JSONObject json) {
		if (json != null) {
			id = json.optInt("id");
			name = json.optString("name");
			icon = json.optString("icon");
			price = json.optInt("price");
			priceType = json.optInt("price_type");
			totalQuantity = json.optInt("total_quantity");
			leftQuantity = json.optInt("left_quantity");
			// Sold is derived as total minus left: total 100 and left 30 give 70. If left is
			// greater than total, the result is negative.
			soldQuantity = totalQuantity - leftQuantity;
			isLittle = json.optInt("is_little");
			description = json.optString("description");
			// The begin, end, exchange and valid times are kept as raw strings, while countdown is
			// read as a long.
			beginTime = json.optString("begin_time");
			endTime = json.optString("end_time");
			useMethod = json.optString("use_method");
			codeName = json.optString("code_name");
			exchangeTime = json.optString("exchange_time");
			giftId = json.optInt("gift_id");
			validTime = json.optString("valid_time");
			countdown = json.optLong("countdown");
			state = json.optInt("state");
		}
	}

}
