/*
 * Wraps a member selection in a Message with what = 1 and the list as obj, and posts it to the
 * cell's handler 500 ms later.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.os.Message;

import com.selritra.mgassistant.view.guild.MemberSelectListener;

import java.util.ArrayList;

class ListResultListener implements MemberSelectListener {
	
	final GiftManageCell cell;
	
	ListResultListener(GiftManageCell cell) {
		this.cell = cell;
	}

	@Override
	public void onMembersSelected(ArrayList selectedList) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = selectedList;

		cell.handler.sendMessageDelayed(msg,
				500);
	}
};
