/*
 * Re-runs MyInfoView.show2 on any event it receives, whatever the parameters; MyInfoView registers
 * it for event 8199.
 */
package com.selritra.mgassistant.ui;

import com.selritra.event.EventListener;

class ProfileRefreshListener implements EventListener{
	final MyInfoView owner;
	ProfileRefreshListener(MyInfoView owner){
		this.owner=owner;
	}
	
	@Override
	public void onEvent(int event, int param1, int param2,
			Object object) {
		// 更新资料之后刷新view的值
		this.owner.show2();
	}
}
