/*
 * Renders one question row with title, comment count, relative time and a like toggle.
 * onFinishInflate binds the child views, setCellData fills them and refreshState redraws the like
 * count and icon. Tapping the action area sends a like or cancel-like request when the user is
 * logged in, or toggles a login popup otherwise.
 */
package com.selritra.mgassistant.ui.floatview.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.service.api.QuestionApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.QuestionData;
import com.selritra.util.DateTimeUtils;

public class QuestionCell extends RelativeLayout implements OnClickListener   
{
	private TextView titleView;
	private LinearLayout actionLayout;
	private ImageView stateIcon;
    QuestionData cellData;
    private TextView countView,detailView,timeView;
    ConfirmPopup popupWindow;
    
    public QuestionCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    
    /**
     * The popup is built on the first toggle and reused afterwards; its one button gets a
     * PopupActionListener holding this cell.
     */
    private void createPopup(){
    	popupWindow = new ConfirmPopup(getContext());
    	popupWindow.setTitle(getContext().getString(R.string.log_to_like_action));
    	popupWindow.setMessage(getContext().getString(R.string.do_login));
		popupWindow.setPositiveButton(getContext().getString(R.string.dialog_negative),new PopupActionListener(this));
    }
    
    private void togglePopup(){
    	if(popupWindow == null){
    		createPopup();
    	}
        if (popupWindow.isShowing())
        {
            //当popup显示的时候，反转过来
            popupWindow.dismiss();
        }
        else
        {
            //当popup隐藏的时候，反转过去
        	popupWindow.showAtLocation(QuestionCell.this.getRootView(), Gravity.CENTER, 0, 0);
        }
    }
    
    /**
     * While true, taps on the action area send no request; onClick sets it before each call and
     * this class never clears it.
     */
    boolean requesting = false;

		
    public void bindViews()
    {
        titleView = (TextView) findViewById(R.id.txt_title);
        actionLayout = (LinearLayout) findViewById(R.id.ll_action);
        stateIcon = (ImageView) findViewById(R.id.iv_like_icon);
        countView = (TextView) findViewById(R.id.txt_like_count);
        detailView = (TextView) findViewById(R.id.txt_detail);
        timeView = (TextView) findViewById(R.id.txt_time);
        actionLayout.setOnClickListener(this);
    }
    
    /**
     * Does nothing while cellData is null; otherwise it rereads likeCount and liked, so it can be
     * called again after either changes.
     */
    public void refreshState(){
		if (cellData != null)
		{
			countView.setText("" + cellData.likeCount);
			if (cellData.liked)
			{
				stateIcon.setImageResource(R.drawable.cell_has_hot_icon);
			}
			else
			{
				stateIcon.setImageResource(R.drawable.cell_normal_icon);
			}
		}
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.ll_action:
        	if(AccountManager.getInstance().isLoggedIn()){
        		if(!requesting){
        			// The current liked value picks the request: a liked question gets cancelLike,
        			// any other gets like, each with the question id and the current user id.
        			if(cellData.liked){
        				requesting = true;
        				QuestionApi.getInstance().cancelLike(cellData.id,AccountManager.getInstance().getUserId(), new LikeSuccessCallback(this));
        			}else{
        				requesting = true;
        				QuestionApi.getInstance().like(cellData.id,AccountManager.getInstance().getUserId(),new LikeFailureCallback(this));
        			}
        		}
        	}else{
        		togglePopup();
        	}
		break;
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        bindViews();
    }

    public void setCellData(QuestionData cellData)
    {
    	this.cellData = cellData;
    	// A null value is still stored, but the views keep their previous text. bindViews must
    	// have run first, which onFinishInflate ensures.
    	if (cellData != null)
    	{
		    titleView.setText(cellData.title);
		    refreshState();
		    // The comment count is turned into a string and inserted into the has_comments_count
		    // resource format.
		    detailView.setText(getResources().getString(R.string.has_comments_count, cellData.commentCount + ""));
		    String timeText = DateTimeUtils.formatRelativeTime(cellData.createTime);
		    timeView.setText(timeText);
		}
    }
}
