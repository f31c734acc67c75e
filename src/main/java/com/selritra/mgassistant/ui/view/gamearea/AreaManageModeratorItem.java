/*
 * Shows a horizontal row of moderator cards. Each card is a third of the screen width after a 44dp
 * inset. An adapter calls bind with a List of ModeratorInfo, and every card is rebuilt from it.
 * Each card's tag holds its ModeratorInfo, so onClick can log an analytics event and open that
 * user's personal page.
 */
package com.selritra.mgassistant.ui.view.gamearea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.log.Analytics;
import com.selritra.log.AnalyticsEvent;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.ModeratorInfo;
import com.selritra.service.model.UserInfo2;
import com.selritra.mgassistant.ui.widget.UserLevelCell;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.List;

/***
 * 圈子版主列表页
 *
 */
public class AreaManageModeratorItem extends LinearLayout implements View.OnClickListener, CellBindable {

	private LayoutInflater inflater;
	
	public AreaManageModeratorItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(getContext());
	}

	@Override
	public void bind(Object obj, int position, BaseAdapter adapter) {
		// A null object leaves the previous cards in place.
		if(obj != null){
			setModerators((List )obj);
		}
	}
	
	public void setModerators(List moderatorList) {
		this.removeAllViews();

		// Null entries are skipped, and an entry of another type throws ClassCastException.
		for (Object object : moderatorList) {
			ModeratorInfo info = (ModeratorInfo) object;
			if(info != null){
				// For example, a 1080px screen at 3x density gives (1080 - 132) / 3 = 316px per
				// card.
				int item_width = (getResources().getDisplayMetrics().widthPixels - DensityUtil.dipToPx(44, getContext())) / 3;
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(item_width, LinearLayout.LayoutParams.WRAP_CONTENT);
				View item = inflater.inflate( R.layout.manage_moderator_item_layout, null );
				item.setTag(info);
				item.setOnClickListener(this);
				RoundedImageView iconImg = (RoundedImageView) item.findViewById(R.id.icon_img);
				TextView nameView = (TextView) item.findViewById(R.id.name_text);
				TextView jobView = (TextView) item.findViewById(R.id.job_text);
				UserLevelCell levelTxt  = (UserLevelCell) item.findViewById(R.id.level_text);
				// The name line shows the moderators_name string followed by the user id, and the
				// job line shows the nickname.
				nameView.setText(this.getContext().getString(R.string.moderators_name) + info.userId);
				jobView.setText(info.nickname);
				levelTxt.setLevel(info.level);
				ImageRequest request = new ImageRequest(info.avatarUrl,1,2);
				ImageLoader.getInstance().displayImage(request, iconImg);
				
				this.addView(item, param);
			}
		}
		this.requestLayout();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Forces horizontal orientation after inflation, whatever the XML says.
		this.setOrientation(HORIZONTAL);
	}

	@Override
	public void onClick(View view) {
		Analytics.onEvent(AnalyticsEvent.GameZoneManageModeratorClick);
		// The tag is set in setModerators. Opens the moderator's user page.
		ModeratorInfo info = (ModeratorInfo) view.getTag();
		// Copies the id, nickname and avatar into a UserInfo2, because openPersonal takes that
		// type.
		UserInfo2 threadInfo = new UserInfo2();
		threadInfo.uid = info.userId;
		threadInfo.nickname = info.nickname;
		threadInfo.avatar = info.avatarUrl;
		ViewLauncher.openPersonal(getContext(), threadInfo);
	}


}
