/*
 * List cell for a task. bind casts the data to TaskInfo and shows the name, the completed count
 * over the limit, a round progress bar, one reward kind and a done or pending state. The divider
 * under the cell is hidden at the adapter's last position.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.TaskInfo;
import com.selritra.ui.RoundProgressBar;

/**
 * 任务列表项
 */
public class TaskCell extends LinearLayout implements CellBindable {

	private ImageView statusIcon;
	private View divider;

	private ImageView typeIcon;
	private TextView titleView;
	private RelativeLayout progressContainer;
	private RoundProgressBar progressBar;
	private TextView currentValueView;
	private TextView totalValueView;
	private TextView rewardCoinsView;
	private TextView rewardItemsView;
	private LinearLayout coinsLayout;
	private LinearLayout itemsLayout;
	private ImageView completeIcon;

	private TaskInfo task;

	public TaskCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		statusIcon = (ImageView) findViewById(R.id.task_status_icon);
		divider = findViewById(R.id.task_divider);
		typeIcon = (ImageView) findViewById(R.id.task_type_icon);
		titleView = (TextView) findViewById(R.id.task_cell_title);
		progressContainer = (RelativeLayout) findViewById(R.id.task_cell_progress_container);
		progressBar = (RoundProgressBar) findViewById(R.id.task_progress_bar);
		currentValueView = (TextView) findViewById(R.id.task_current_value_view);
		totalValueView = (TextView) findViewById(R.id.task_total_value_view);
		completeIcon = (ImageView) findViewById(R.id.task_complete_icon);
		rewardCoinsView = (TextView) findViewById(R.id.reward_coins_view);
		rewardItemsView = (TextView) findViewById(R.id.reward_items_view);
		coinsLayout = (LinearLayout) findViewById(R.id.coins_layout);
		itemsLayout = (LinearLayout) findViewById(R.id.items_layout);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data != null) {
			task = (TaskInfo) data;

			// A darker ring once any progress exists, and a lighter one at zero.
			if (task.completedCount > 0) {
				progressBar.setCricleColor(0xff7d7d7d);
			} else {
				progressBar.setCricleColor(0xffcdcdcd);
			}
			titleView.setText(task.name);
			currentValueView.setText(task.completedCount + "");
			totalValueView.setText("/" + task.limitTimes);
			// The icon and both reward rows are reset first, so a cell with no reward shows
			// nothing left from an earlier task.
			typeIcon.setImageDrawable(null);
			coinsLayout.setVisibility(View.GONE);
			itemsLayout.setVisibility(View.GONE);
			if (task.coin > 0) {
				typeIcon.setImageResource(R.drawable.ic_reward_coins);

				coinsLayout.setVisibility(View.VISIBLE);
				itemsLayout.setVisibility(View.GONE);
				rewardCoinsView.setText(task.coin + "");
			}
			// When both coin and diamond are positive, this block runs last, so the items row and
			// its icon are the ones shown.
			if (task.diamond > 0) {
				typeIcon.setImageResource(R.drawable.ic_reward_items);

				coinsLayout.setVisibility(View.GONE);
				itemsLayout.setVisibility(View.VISIBLE);
				rewardItemsView.setText(task.diamond + "");
			}

			// Percent done as a whole number. For example, 3 of 4 gives 0.75 × 100 = 75.
			progressBar.setProgress((int) ((double)task.completedCount / task.limitTimes * 100));

			// Only the completed flag chooses the state, whatever the counts are.
			if (task.completed) {
				// 任务已完成
				statusIcon.setImageResource(R.drawable.ic_tick_grey);
				progressContainer.setVisibility(View.GONE);
				completeIcon.setVisibility(View.VISIBLE);
			} else {
				// 任务未完成
				statusIcon.setImageResource(R.drawable.ic_clock_grey);
				progressContainer.setVisibility(View.VISIBLE);
				completeIcon.setVisibility(View.GONE);
			}

			// The last row hides its divider with INVISIBLE, so the divider still takes up its
			// space.
			if (position == adapter.getCount() - 1) {
				divider.setVisibility(View.INVISIBLE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
		}
	}

}
