/*
 * List cell for one muted user. bind fills in the avatar, nickname, reason and time from a GagInfo
 * and keeps the adapter in a field. Pressing the action button opens a centered confirm dialog;
 * its confirm and cancel buttons go to GagConfirmListener and GagCancelListener, both built with
 * this cell. refreshListener is an HttpCallback also built with this cell.
 */
package com.selritra.mgassistant.ui.view.gamearea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.HttpCallback;
import com.selritra.service.model.GagInfo;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.TimeFormatter;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/***
 * 圈子禁言管理cell
 *
 */
public class GagManageCell extends LinearLayout implements View.OnClickListener, CellBindable {

	private RoundedImageView avatar;
	private TextView titleText;
	private TextView subtitleText;
	private TextView timeText;
	private Button actionButton;
	
	private LayoutInflater inflater;
	GagInfo gagInfo;
	BaseAdapter adapter;
	
	private int pendingIndex = 0;
	
	public GagManageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(getContext());
	}
	private void showConfirmDialog() {
		
		TipDialog tip = new TipDialog(getContext());
		tip.setContentGravity(Gravity.CENTER);
		tip.setMessage( getContext().getString(R.string.tip_confirm_delete_gag));
		tip.setPositiveButton(getContext().getString(R.string.tip_confirm), new GagConfirmListener(this));
		tip.setNegativeButton(getContext().getString(R.string.tip_cancel), new GagCancelListener(this));
		tip.show();
		
    }
   
	
	@Override
	public void bind(Object obj, int position, BaseAdapter adapter) {
		// A null object leaves the previous contents showing. The views come from onFinishInflate,
		// which must run first.
		if (obj != null) {
			this.adapter = adapter;
			this.gagInfo = (GagInfo) obj;
			
			ImageRequest request = new ImageRequest(gagInfo.getUser().avatarUrl,1,2);
			ImageLoader.getInstance().displayImage(request, avatar);
			titleText.setText(gagInfo.getUser().nickname);
			subtitleText.setText(gagInfo.getReason());
			// The time is multiplied by 1000 as a long before formatting, so 1500 becomes
			// 1,500,000. A null time throws NullPointerException.
			timeText.setText(TimeFormatter.formatDate(gagInfo.getGagTime().longValue() * 1000L));
			actionButton.setOnClickListener(this);
		}
		
	}
	
    /**
     * Field initializers run before the constructor body, so this callback exists before the first
     * bind.
     */
    HttpCallback refreshListener = new GagRefreshCallback(this);
    
    

    @Override
	public void onClick(View view) {
		// Only action_button is handled, and it asks for confirmation before anything else
		// happens.
		switch(view.getId()) {
		default:
			break;
		case R.id.action_button:
			showConfirmDialog();
			break;
		}
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// There is no edit-mode check here, so these ids must exist in the inflated layout.
		avatar = (RoundedImageView) findViewById(R.id.gag_icon);
		titleText = (TextView) findViewById(R.id.gag_title);
		subtitleText = (TextView) findViewById(R.id.gag_reason);
		timeText = (TextView) this.findViewById(R.id.manage_time);
		actionButton = (Button) findViewById(R.id.action_button);
	}


	
}
