/*
 * Callback that receives SelectMemberView's pick as a one-element list of toUserInfo results.
 */
package com.selritra.mgassistant.view.guild;

import java.util.ArrayList;

public interface MemberSelectListener {
	void onMembersSelected(ArrayList members);
}
