/*
 * Panel for managing tags, with a draggable grid of the user's tags and a grid of recommended
 * tags. setTagData builds both adapters from TagRepository and wires the listeners, and it must
 * follow onFinishInflate, which looks up the views. The edit button swaps itself for done, hides
 * the toolbar and starts the grid's edit mode. finishEditing reverses this and, when a listener is
 * set, writes the adapter's order back into TagRepository and notifies the listener.
 * handleBackPressed lets the host end edit mode before leaving.
 */
package com.selritra.mgassistant.ui.view.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.logic.TagRepository;
import com.selritra.service.model.TagItem;
import com.selritra.widget.dynamicgrid.DragListener;
import com.selritra.widget.dynamicgrid.DynamicGridView;

public class TagManagerView extends LinearLayout implements View.OnClickListener,
		DragListener {

	/**
	 * 拖拽控件
	 */
	DynamicGridView gridView;
	/**
	 * 推荐列表
	 */
	private GridView recommendGrid;
	/**
	 * 顶部工具栏
	 */
	LinearLayout toolbarLayout;
	/**
	 * 退出按钮
	 */
	private ImageButton closeButton;
	/**
	 * 编辑按钮
	 */
	TextView editButton;
	/**
	 * 完成按钮
	 */
	TextView doneButton;
	/**
	 * 提示栏
	 */
	TextView hintView;

	/**
	 * 标签管理适配器
	 */
	TagGridAdapter tagAdapter;
	/**
	 * 推荐标签适配器
	 */
	RecommendTagAdapter recommendAdapter;

	/**
	 * 状态监听事件
	 */
	OnTagManagerListener listener;

	/**
	 * Index and name of the tag chosen in the last setTagData call.
	 */
	int tagIndex = 0;
	String tagName = "";

	public TagManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Restores the non-editing state of the buttons and toolbar. Tags are saved only when a
	 * listener is set, so without one the reordered list is not written back.
	 */
	private void finishEditing() {
		doneButton.setVisibility(View.GONE);
		editButton.setVisibility(View.VISIBLE);
		toolbarLayout.setVisibility(View.VISIBLE);
		if (null != tagAdapter) {
			gridView.stopEditMode();
			tagAdapter.setEditMode(false);
		}
		if (null != listener) {
			saveTags();
			listener.onEditFinished();
		}
	}

	/**
	 * Replaces the repository tag list with the adapter's items in adapter order. The adapter must
	 * exist, so setTagData must have run first.
	 */
	public void saveTags() {
		TagRepository.getInstance().tags.clear();
		for (Object item : tagAdapter.getItems()) {
			TagRepository.getInstance().tags.add((TagItem) item);
		}
	}

	@Override
	public void onDragStarted(int position) {
		// A drag puts the adapter into edit mode but leaves the edit and done buttons and the
		// toolbar as they were.
		tagAdapter.setEditMode(true);
	}

	@Override
	public void onDragPositionsChanged(int oldPosition, int newPosition) {

	}

	/**
	 * Returns true when the caller may go on with back, and false when the press was used to leave
	 * edit mode.
	 */
	public boolean handleBackPressed() {
		boolean back = true;
		if (null != gridView && gridView.isEditMode()) {
			finishEditing();
			back = false;
		} 
		return back;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			if (null != listener) {
				// Ending edit mode first saves the tags, then the listener is told to close.
				// Without a listener a close tap does nothing.
				handleBackPressed();
				listener.onClose();
			}
			break;
		case R.id.edit_button:
			// Entering edit mode shows done in place of edit and hides the toolbar; finishEditing
			// undoes each of these steps.
			if (null != gridView) {
				editButton.setVisibility(View.GONE);
				doneButton.setVisibility(View.VISIBLE);
				toolbarLayout.setVisibility(View.GONE);
				gridView.startEditMode();
				if (null != tagAdapter) {
					tagAdapter.setEditMode(true);
				}
			}
			break;
		case R.id.done_button:
			finishEditing();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// An active edit is stopped on detach without saving tags or notifying the listener.
		if (null != gridView) {
			if (gridView.isEditMode()) {
				gridView.stopEditMode();
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gridView = (DynamicGridView) findViewById(R.id.dynamic_grid);
		recommendGrid = (GridView) findViewById(R.id.tag_common);
		toolbarLayout = (LinearLayout) findViewById(R.id.toolbar);
		closeButton = (ImageButton) findViewById(R.id.close);
		editButton = (TextView) findViewById(R.id.edit_button);
		doneButton = (TextView) findViewById(R.id.done_button);
		hintView = (TextView) findViewById(R.id.hint_text);
		gridView.setWobbleInEditMode(false);
		closeButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
	}

	public void setOnTagManagerListener(OnTagManagerListener listener) {
		this.listener = listener;
	}

	public void setTagData(int currentItem) {
		this.tagIndex = currentItem;
		// currentItem must be a valid index into the repository tag list, and its name marks the
		// selected tag in the grid.
		tagName = ((TagItem) TagRepository.getInstance().tags.get(currentItem)).name;
		tagAdapter = new TagGridAdapter(this, getContext(),TagRepository.getInstance().tags, 4);
		gridView.setAdapter(tagAdapter);
		tagAdapter.setSelectedTag(tagName);
		tagAdapter.setTagListener(new TagAdapterCallback(this));
		recommendAdapter = new RecommendTagAdapter(this, TagRepository.getInstance().recommendTags);
		recommendGrid.setAdapter(recommendAdapter);
		// The hint appears only when there is at least one recommended tag.
		if (recommendAdapter.getCount() > 0) {
			hintView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.GONE);
		}
		gridView.setOnDragListener(this);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnItemLongClickListener(itemLongClickListener);
		recommendGrid.setOnItemClickListener(recommendClickListener);
	}

	/**
	 * These listener fields are set during construction, so they already exist when setTagData
	 * attaches them.
	 */
	AdapterView.OnItemClickListener itemClickListener = new TagItemClickListener(this);

	AdapterView.OnItemLongClickListener itemLongClickListener = new TagItemLongClickListener(this);

	AdapterView.OnItemClickListener recommendClickListener = new RecommendItemClickListener(this);
}
