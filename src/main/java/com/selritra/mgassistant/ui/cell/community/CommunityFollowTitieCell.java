/*
 * A title row for the community follow section: tapping its "all attention" text opens the
 * attention list screen and records a stats event. onFinishInflate finds that text view and
 * registers the cell as its click listener, so clicks only work once inflation has finished.
 */
package com.selritra.mgassistant.ui.cell.community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.view.community.AttentionListView;
import com.selritra.stats.StatEvent;
import com.selritra.stats.StatsAgent;

import org.lorralix.view.manager.ViewController;
import org.lorralix.view.manager.ViewParam;

public class CommunityFollowTitieCell extends RelativeLayout implements
		View.OnClickListener {
	private TextView allAttentionView;

	public CommunityFollowTitieCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.community_all_attention:
			((ViewController) getContext()).showView(AttentionListView.class, new ViewParam());
			StatsAgent.onEvent(StatEvent.MyAttentionAll);
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		allAttentionView = (TextView) findViewById(R.id.community_all_attention);
		allAttentionView.setOnClickListener(this);
	}
}
