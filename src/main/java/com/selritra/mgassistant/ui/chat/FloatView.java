/*
 * A floating toolbar drawn over the game: a grid of the current game's buttons, a content area
 * where each button's panel opens through MFWindowManager, a memory-usage ring with a boost
 * button, an end button, and two popups. onInit wires the views and registers eventListener; show2
 * rebuilds the adapter, the layout and both popups each time; onDetachedFromWindow unregisters the
 * listener. The helper classes in this package use the package-private fields. FloatEventListener
 * sets badges and the tip, MemoryProgressRunnable and ProgressHandler run the boost animation, and
 * the popup listeners close or act on the popups. A boost runs from startProgressAnimation through
 * the worker thread and ProgressHandler to toggleMenu, which shows the menu popup for one second.
 */
package com.selritra.mgassistant.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.FloatButtonAdapter;
import com.selritra.mgassistant.ui.comment.FeedPostView2;
import com.selritra.mgassistant.ui.gift.GiftListView;
import com.selritra.mgassistant.ui.chat.guild.GuildListView;
import com.selritra.mgassistant.window.FloatContentLayout;
import com.selritra.mgassistant.window.FloatTransLayout;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.AppButton;
import com.selritra.service.model.GuildInfo2;
import com.selritra.ui.RoundProgressBar;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.DensityUtil;
import com.selritra.util.MemoryUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class FloatView extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private GridView gridView;
	private RelativeLayout headerLayout;
	private FloatContentLayout contentLayout;
	private FloatTransLayout transLayout;
	private View endButton, boostButton;
	/**
	 * Updated on the UI side by ProgressHandler while MemoryProgressRunnable drives its value.
	 */
	RoundProgressBar progressBar;

	private View infoContent;
	private View popupContent;

	// 内存加速完成后显示的PopupWindow
	PopupWindow menuPopup;

	// 显示文本信息的PopupWindow
	private PopupWindow infoPopup;

	private View anchorView;

	private int screenWidth;
	private int screenHeight;

	/**
	 * The current ring value. The boost animation's worker thread steps it, then sends each step
	 * to progressHandler.
	 */
	int progressValue = 0;

	/**
	 * Static, so it is shared by every FloatView. It is set true when the tip is shown and false
	 * in dismissInfoPopup.
	 */
	public static boolean popupVisible = false;

	TextView infoText;
	FloatButtonAdapter adapter;

	/**
	 * Grid position of the button that the current tip refers to; event 12296 sets it.
	 */
	int selectedIndex;

	float availableMemory;
	/**
	 * Filled by refreshMemory. MemoryProgressRunnable reuses totalMemory and overwrites
	 * availableMemory.
	 */
	float totalMemory;

	public FloatView(Context context) {
		super(context);
	}

	EventListener eventListener = new FloatEventListener(this);

	/**
	 * Tapping the selected button again clears the selection. For example, with position 2
	 * selected, tapping 2 sets -1 and hides the content area, while tapping 3 opens button 3's
	 * panel. Open panels are cleared first in both cases, and the tip popup is torn down before a
	 * panel opens.
	 */
	final void selectItem(int position) {
		if (adapter.selectedPosition == position) {
			adapter.selectedPosition = -1;
		} else {
			adapter.selectedPosition = position;
		}

		MFWindowManager.getInstance().clearAll();
		if (adapter.selectedPosition >= 0) {
			dismissInfoPopup();

			contentLayout.setVisibility(View.VISIBLE);

			ViewParam viewParam = new ViewParam();
			AppButton item = adapter.getButton(adapter.selectedPosition);
			viewParam.data = item;
			// Opening a button clears its badge and records when it was opened.
			item.hasNews = false;
			item.timestamp = System.currentTimeMillis();

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("buttontype", "" + item.type);
			map.put("buttonname", item.name);

			// Button types 0 to 9 map to their panels; 8 and any unknown type fall back to the
			// forum view, as 0 does.
			switch (item.type) {
				case 0:
					MFWindowManager.getInstance().open(
							FloatForumView.class, viewParam);
					break;
				case 1:
					MFWindowManager.getInstance().open(
							MessageListView.class, viewParam);
					break;
				case 2:
					MFWindowManager.getInstance().open(
							GiftListView.class, viewParam);
					break;
				case 3:
					MFWindowManager.getInstance().open(
							RaidersView.class, viewParam);
					break;
				case 4:
					MFWindowManager.getInstance().open(
							FloatToolsView.class, viewParam);
					break;
				case 5:
				case 7: {
					ViewParam dataViewParam = new ViewParam();
					GuildInfo2 info = new GuildInfo2();
					// For types 5 and 7, the button's contentId goes to FeedPostView2 as the count
					// of a new GuildInfo2. The int cast truncates it.
					info.count = (int) item.contentId;
					dataViewParam.data = info;
					MFWindowManager.getInstance().open(FeedPostView2.class,
							dataViewParam);
					break;
				}
				case 6:
					MFWindowManager.getInstance().open(
							GuildListView.class, viewParam);
					break;
				case 9:
					MFWindowManager.getInstance().open(ProfileView.class,
							viewParam);
					break;
				default:
					MFWindowManager.getInstance().open(
							FloatForumView.class, viewParam);
					break;
			}
		} else {
			contentLayout.setVisibility(View.GONE);
		}

		// Redraws the grid so that the new selection and the cleared badge show.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Saves the current orientation to SettingsStore, then lays out the grid and the content area
	 * for that orientation. Orientations that are neither landscape nor portrait change nothing.
	 */
	private void updateOrientation() {
		SettingsStore.getInstance().putInt("float_orientation",
				getResources().getConfiguration().orientation);
		SettingsStore.getInstance().commit();

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The display sizes are read swapped. For example, metrics of 1920x1080 give
			// screenWidth 1080 and screenHeight 1920.
			screenWidth = getResources().getDisplayMetrics().heightPixels;
			screenHeight = getResources().getDisplayMetrics().widthPixels;

			Logger.logInfo("FloatView", "ORIENTATION_LANDSCAPE");

			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) gridView
					.getLayoutParams();
			// The grid is 40dp narrower than screenWidth. At density 3 with screenWidth 1080, it
			// is 1080 − 120 = 960px wide.
			param.width = screenWidth - DensityUtil.dipToPx(40, getContext());
			param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			gridView.setLayoutParams(param);

			int width = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int height = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			// Measuring with UNSPECIFIED gives the header's natural height, which the content
			// height below needs before layout has run.
			headerLayout.measure(width, height);

			LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) contentLayout
					.getLayoutParams();
			layoutParam.width = screenWidth;
			// The content height is screenWidth minus the header height plus 60dp. The negative
			// top margin pulls the content up by 52dp so that it overlaps the header.
			layoutParam.height = screenWidth - headerLayout.getMeasuredHeight()
					+ DensityUtil.dipToPx(60, getContext());
			layoutParam.gravity = Gravity.LEFT;
			layoutParam.leftMargin = DensityUtil.dipToPx(30, getContext());
			layoutParam.topMargin = DensityUtil.dipToPx(-52, getContext());
			contentLayout.setLayoutParams(layoutParam);

			// The adapter is null on the first show2, because show2 calls this method before
			// creating it.
			if (adapter != null) {
				adapter.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
			}
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			screenWidth = getResources().getDisplayMetrics().widthPixels;
			screenHeight = getResources().getDisplayMetrics().heightPixels;

			Logger.logInfo("FloatView", "ORIENTATION_PORTRAIT");

			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) gridView
					.getLayoutParams();
			param.width = ViewGroup.LayoutParams.MATCH_PARENT;
			param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			gridView.setLayoutParams(param);

			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) transLayout
					.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = screenHeight;
			layoutParams.gravity = Gravity.LEFT;
			transLayout.setLayoutParams(layoutParams);

			LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) contentLayout
					.getLayoutParams();
			layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// The content area takes three quarters of the screen height; 1920px gives 1440px.
			layoutParam.height = screenHeight * 3 / 4;
			layoutParam.gravity = Gravity.LEFT;
			layoutParam.topMargin = DensityUtil.dipToPx(-48, getContext());
			layoutParam.leftMargin = DensityUtil.dipToPx(0, getContext());
			contentLayout.setLayoutParams(layoutParam);

			if (adapter != null) {
				adapter.setOrientation(Configuration.ORIENTATION_PORTRAIT);
			}
		}
	}

	private void startProgressAnimation() {
		// The animation starts from the ring's current value, and the work runs off the UI thread.
		progressValue = progressBar.getProgress();

		new Thread(new MemoryProgressRunnable(this)).start();
	}

	/**
	 * Created with the default Handler constructor, so its messages run on the Looper of the
	 * thread that builds this view.
	 */
	Handler progressHandler = new ProgressHandler(this);

	private void refreshMemory() {
		availableMemory = MemoryUtils.getAvailableMemory(getContext());
		totalMemory = MemoryUtils.getTotalMemory(getContext());

		// 已使用的内存
		int usedMemory = (int) (((totalMemory - availableMemory) / totalMemory) * 100);

		progressBar.setProgress(usedMemory);
	}

	/**
	 * Builds the popup that is shown after a boost. The empty ColorDrawable background lets
	 * outside touches dismiss it.
	 */
	private void initPopupMenu() {
		popupContent = LayoutInflater.from(AppBootstrap.application).inflate(
				R.layout.float_edit_layout, null);

		menuPopup = new PopupWindow(popupContent,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.setFocusable(true);
		menuPopup.setOutsideTouchable(true);
		menuPopup.setBackgroundDrawable(new ColorDrawable());
		menuPopup.update();
	}

	/**
	 * Called by ProgressHandler when the boost ends. It shows the menu under the grid, or hides it
	 * if it is already showing, and always schedules PopupDismissRunnable to close it one second
	 * later.
	 */
	final void toggleMenu() {
		if (menuPopup != null) {
			if (menuPopup.isShowing()) {
				menuPopup.dismiss();
			} else {
				menuPopup.showAsDropDown(gridView);
			}
		}

		Handler hand = new Handler();
		hand.postDelayed(new PopupDismissRunnable(this), 1000);
	}

	/**
	 * Replaces any earlier tip popup. It must run after screenWidth is set, because the popup is
	 * 100dp narrower than the screen. The popup is not focusable, so it does not take input focus,
	 * and tapping its content opens the button at selectedIndex.
	 */
	private void initInfoPopup() {
		dismissInfoPopup();

		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// The grid is measured here only for the log line that follows.
		gridView.measure(width, height);

		Logger.logInfo("FloatView", "gridview width: "
				+ gridView.getMeasuredWidth());

		infoContent = LayoutInflater.from(AppBootstrap.application).inflate(
				R.layout.float_tip, null);

		infoText = (TextView) infoContent.findViewById(R.id.txt_tip);

		infoPopup = new PopupWindow(infoContent, screenWidth
				- DensityUtil.dipToPx(100, getContext()),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		infoPopup.setTouchable(true);
		infoPopup.setFocusable(false);
		infoPopup.setOutsideTouchable(false);
		infoPopup.setBackgroundDrawable(new ColorDrawable());
		infoPopup.update();
		infoPopup.setOnDismissListener(new TipPopupDismissListener(this));

		infoContent.setOnClickListener(new PopupClickListener(this));
	}

	/**
	 * Toggles the tip; the offsets depend on orientation. dismissInfoPopup sets infoPopup to null,
	 * so after that call no tip appears until show2 runs initInfoPopup again.
	 */
	final void showInfoPopup() {
		if (infoPopup != null) {
			if (infoPopup.isShowing()) {
				infoPopup.dismiss();
			} else {
				popupVisible = true;

				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					infoPopup.showAtLocation(anchorView, Gravity.TOP
							| Gravity.LEFT,
							DensityUtil.dipToPx(50, getContext()),
							DensityUtil.dipToPx(55, getContext()));
				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					infoPopup.showAtLocation(anchorView, Gravity.TOP
							| Gravity.LEFT, DensityUtil.dipToPx(60, getContext()),
							DensityUtil.dipToPx(50, getContext()));
				}
			}
		}
	}

	final void dismissInfoPopup() {
		if (infoPopup != null) {
			popupVisible = false;

			infoPopup.dismiss();
			infoPopup = null;
		}
	}

	@Override
	public void onInit() {
		super.onInit();

		Logger.logInfo("FloatView", "init");

		setContentView(R.layout.float_toolbar);

		gridView = (GridView) findViewById(R.id.grid_view);
		contentLayout = (FloatContentLayout) findViewById(R.id.layout_content);
		transLayout = (FloatTransLayout) findViewById(R.id.layout_trans);
		headerLayout = (RelativeLayout) findViewById(R.id.layout_header);
		progressBar = (RoundProgressBar) findViewById(R.id.mprg_memory);
		boostButton = findViewById(R.id.btn_float_boost);
		endButton = findViewById(R.id.btn_float_end);
		anchorView = findViewById(R.id.img_anchor);
		// The buttons' panels open in the content area.
		MFWindowManager.getInstance().setContainer(contentLayout);

		boostButton.setOnClickListener(this);
		endButton.setOnClickListener(this);
		gridView.setOnItemClickListener(this);

		// These four codes match the ones that FloatEventListener handles and that
		// onDetachedFromWindow removes.
		EventBus.getInstance().addListener(4101, eventListener);
		EventBus.getInstance().addListener(8197, eventListener);
		EventBus.getInstance().addListener(12295, eventListener);
		EventBus.getInstance().addListener(12296, eventListener);
	}

	@Override
	public void show2() {
		// show2 rebuilds the grid and both popups on each call; the content area starts hidden and
		// no button is selected.
		super.show2();

		// Fills totalMemory, which the boost animation later divides by.
		refreshMemory();

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		Logger.logInfo("FloatView", "screenWidth: " + screenWidth
				+ "screenHeight:" + screenHeight);

		// Must run before initInfoPopup, which sizes the tip from screenWidth.
		updateOrientation();

		contentLayout.setVisibility(View.GONE);

		adapter = new FloatButtonAdapter(getContext());
		adapter.selectedPosition = -1;

		ArrayList buttons = new ArrayList();
		// With no current game, the grid is empty. Otherwise it holds a copy of the game's button
		// list.
		if (GameManager.getInstance().currentGame != null) {
			buttons.addAll(GameManager
					.getInstance().currentGame.buttons);
		}

		adapter.setData(buttons);
		gridView.setAdapter(adapter);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			adapter.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adapter.setOrientation(Configuration.ORIENTATION_PORTRAIT);
		}

		initPopupMenu();

		// initInfoPopup runs after the adapter is set, which TipPopupDismissListener relies on
		// when the tip is dismissed.
		initInfoPopup();
	}

	@Override
	public String getTag() {
		return "FloatView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_float_boost:
				startProgressAnimation();
				break;
			// Dismisses the tip popup and every open panel, then sends the end_function action to
			// OverlaysService.
			case R.id.btn_float_end: {
				dismissInfoPopup();

				MFWindowManager.getInstance().clearAll();

				Intent service = new Intent(getContext(), OverlaysService.class);
				service.setAction("com.selritra.bubble.end_function");
				getContext().startService(service);
				break;
			}
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		Logger.logInfo("FloatView", "onConfigurationChanged");

		// The layout is recomputed before the superclass handles the new configuration.
		updateOrientation();

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Unregisters the same four event codes that onInit registered.
		EventBus.getInstance().removeListener(4101, eventListener);
		EventBus.getInstance().removeListener(8197, eventListener);
		EventBus.getInstance().removeListener(12295, eventListener);
		EventBus.getInstance().removeListener(12296, eventListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectItem(position);
	}
}
