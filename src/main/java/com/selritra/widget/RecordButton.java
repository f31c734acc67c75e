/*
 * A press-and-hold voice recorder. Pressing starts a MediaRecorder that writes an AMR file and
 * shows a centred popup, and a timeout task is scheduled after 60 s. Sliding outside the button
 * switches the popup to a cancel hint. Releasing inside keeps the file and reports it to the
 * OnFinishedRecordListener with its length in seconds; releasing outside or a cancelled gesture
 * deletes it. Recordings shorter than 2 s are always deleted after a short hint. Touches are
 * handled only after a user is logged in and setSavePath has been given a non-null value.
 */
package com.selritra.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.config.AppConstants;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.OnFinishedRecordListener;
import com.selritra.util.ToastUtil;

import java.io.File;
import java.io.IOException;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class RecordButton extends LinearLayout {
	static int[] volumeIcons = { 2130837754, 2130837753, 2130837752, 2130837751 };
	private TextView hintText;
	private VolumeMonitorThread volumeThread;
	private View popupView;
	private PopupWindow popupWindow;
	private OnFinishedRecordListener finishListener;
	private final WindowManager.LayoutParams popupParams = new WindowManager.LayoutParams();
	Handler handler;
	private boolean cancelling = false;
	MediaRecorder recorder;
	private String filePath = null;
	private String defaultPath = null;
	private ImageView volumeIcon;
	ImageView popupVolumeIcon;
	private ImageView popupCancelIcon;
	private TextView popupText;
	private boolean stopped = false;
	long recordStartTime;
	Runnable hideHintRunnable = new HideHintTask(this);
	Runnable timeoutRunnable = new RecordTimeoutTask(this);
	int maxDuration = 600;
	int warnDuration = 60;
	private float density = 0;
	private DialogInterface.OnDismissListener dismissListener = new PopupDismissListener(this);

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private int getVolumeResId(int level) {
		// Looks up a drawable named record_volume_ plus the level in the app's package.
		// getIdentifier returns 0 when no such drawable exists.
		return AppBootstrap.application.getResources().getIdentifier("record_volume_" + level, "drawable", AppBootstrap.application.getPackageName());
	}

	private void initViews(Context context) {
		// In the layout editor, setup is skipped, so the views, handler and popup stay null.
		if (isInEditMode()) {
			return;
		}
		density = AppBootstrap.application.getResources().getDisplayMetrics().density;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(2130903127, null);
		volumeIcon = (ImageView) view.findViewById(2131099922);
		hintText = (TextView) view.findViewById(2131099694);
		addView(view);

		hintText.setText(2131296378);
		hintText.setTextColor(getContext().getResources().getColor(2131165201));
		volumeIcon.setImageResource(2130837727);

		TypedValue background = new TypedValue();
		getContext().getTheme().resolveAttribute(2130772051, background, true);
		this.setBackgroundResource(background.resourceId);

		handler = new RecordHandler(this);
		defaultPath = "";
		initPopup();
	}

	// The view's drawing rect is moved to its on-screen position, so it can be compared with the
	// event's raw screen coordinates. A null view or event counts as outside.
	private boolean isTouchInView(MotionEvent event, View view) {
		if ((view == null) || (event == null))
			return false;

		float rawX = event.getRawX();
		float rawY = event.getRawY();
		int[] location = new int[2];
		Rect rect = new Rect();
		view.getLocationOnScreen(location);
		view.getDrawingRect(rect);
		rect.offsetTo(location[0], location[1]);
		return rect.contains((int) rawX, (int) rawY);
	}

	private void initPopup() {
		popupView = LayoutInflater.from(getContext()).inflate(2130903128, null);
		popupView.setVisibility(View.GONE);
		// -2 is WRAP_CONTENT for both sides, and false makes the popup not focusable.
		this.popupWindow = new PopupWindow(this.popupView, -2, -2, false);
		stopped = false;

		popupVolumeIcon = (ImageView) popupView.findViewById(2131099924);
		popupCancelIcon = (ImageView) popupView.findViewById(2131099923);
		popupText = (TextView) popupView.findViewById(2131099925);
		popupVolumeIcon.setImageResource(2130838183);
		popupVolumeIcon.setVisibility(View.VISIBLE);
		popupText.setText(2131296375);
		popupCancelIcon.setVisibility(View.GONE);
	}

	// Pending hide work is removed so an earlier short-recording hint cannot dismiss this popup.
	// The timeout is then rescheduled to 60000 ms from this start.
	private void startRecording() {
		// Releases any recorder still running before a new one is created; no listener is called.
		stopRecorder();
		handler.removeCallbacks(hideHintRunnable);
		showNormalHint();
		this.popupView.setVisibility(View.VISIBLE);
		this.popupWindow.showAtLocation(this.getRootView(), Gravity.CENTER, 0, 0);
		startRecorder();
		handler.removeCallbacks(timeoutRunnable);
		handler.postDelayed(timeoutRunnable, 60000L);
	}

	// Exceptions from hiding or dismissing the popup are logged and not passed on.
	final void dismissPopup() {
		try {
			this.popupView.setVisibility(View.GONE);
			if (this.popupWindow != null && this.popupWindow.isShowing()) {
				this.popupWindow.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void showNormalHint() {
		cancelling = false;
		popupText.setText(getResources().getString(2131296375));
		popupVolumeIcon.setVisibility(View.VISIBLE);
		popupCancelIcon.setVisibility(View.GONE);
	}

	private void showCancelHint() {
		cancelling = true;
		popupText.setText(getResources().getString(2131296377));
		popupVolumeIcon.setVisibility(View.GONE);
		popupCancelIcon.setVisibility(View.VISIBLE);
	}

	private void startRecorder() {
		stopped = false;
		this.recorder = new MediaRecorder();

		// MediaRecorder needs the source before the output format, the encoder after it, and the
		// output file before prepare.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setAudioChannels(1);
		recorder.setAudioEncodingBitRate(4000);

		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		// Files are named by start time in whole seconds, so two recordings started in the same
		// second get the same path.
		recordStartTime = System.currentTimeMillis() / 1000;
		// This replaces any path given to setSavePath; that value only enables touch handling.
		filePath = AppConstants.recordDir + recordStartTime + ".amr";
		recorder.setOutputFile(filePath);
		try {
			recorder.prepare();
		} catch (IOException ex) {
			ex.printStackTrace();
			recorder.release();
			recorder = null;
			return;
		}
		recorder.start();

		volumeThread = new VolumeMonitorThread(this);
		volumeThread.start();
	}

	// Does nothing when no volume thread or recorder is running. stop throws a RuntimeException
	// when no valid audio was captured, so it is caught and release still runs.
	final void stopRecorder() {
		if (this.volumeThread != null) {
			volumeThread.stopMonitoring();
			this.volumeThread = null;
		}

		if (this.recorder != null) {
			try {
				this.recorder.stop();
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			}
			this.recorder.release();
			this.recorder = null;
		}
	}

	public void stopRecording(boolean save) {
		stopRecorder();
		stopped = true;
		// Both timestamps are truncated to seconds. A start at 100.9 s and a stop at 102.1 s give
		// 102 − 100 = 2, so the file is kept even though about 1.2 s passed.
		long duration = System.currentTimeMillis() / 1000 - recordStartTime;
		// recordings shorter than two seconds are discarded
		if (duration < 2) {
			// The short-recording hint replaces the normal text only when the cancel hint is not
			// showing. The file is deleted and the listener is not called, even when save is true.
			if (!cancelling) {
				popupVolumeIcon.setImageResource(2130837755);
				popupText.setText(2131296376);
			}

			handler.removeCallbacks(hideHintRunnable);
			handler.postDelayed(hideHintRunnable, 1000L);
			(new File(this.filePath)).delete();
			return;
		} else {
			dismissPopup();
			// Only this path reports the file. When save is false, the file is deleted instead.
			if (save && this.finishListener != null) {
				this.finishListener.onRecordFinished(filePath, (int) duration);
			}
			if (!save) {
				(new File(this.filePath)).delete();
			}
			return;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching closes the popup, drops pending tasks and stops the recorder. The file written
		// so far is neither reported nor deleted.
		if ((this.popupWindow != null) && (this.popupWindow.isShowing()))
			this.popupWindow.dismiss();
		if (handler != null) {
			handler.removeCallbacks(timeoutRunnable);
			handler.removeCallbacks(hideHintRunnable);
		}
		stopRecorder();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a login, a toast is shown and the touch is consumed, so nothing is recorded.
		if (!AccountManager.getInstance().isLoggedIn()) {
			ToastUtil.show(this.getContext().getString(2131296737));
			return true;
		}
		// Returning false here leaves the gesture unconsumed, so no further events of it reach
		// this view.
		if (this.filePath == null) {
			return false;
		}

		switch (ev.getAction()) {
		// The button switches to its pressed look before recording starts.
		case MotionEvent.ACTION_DOWN:
			hintText.setText(2131296379);
			hintText.setTextColor(getContext().getResources().getColor(2131165245));
			volumeIcon.setImageResource(2130837728);

			TypedValue pressedBackground = new TypedValue();
			getContext().getTheme().resolveAttribute(2130772052, pressedBackground, true);
			this.setBackgroundResource(pressedBackground.resourceId);

			startRecording();
			break;
		case MotionEvent.ACTION_UP:
			hintText.setText(2131296378);
			hintText.setTextColor(getContext().getResources().getColor(2131165201));
			volumeIcon.setImageResource(2130837727);

			TypedValue normalBackground = new TypedValue();
			getContext().getTheme().resolveAttribute(2130772051, normalBackground, true);
			this.setBackgroundResource(normalBackground.resourceId);

			int y = (int) ev.getRawY();
			// With no recorder running, such as after a failed prepare, only the popup is closed.
			if (this.recorder != null) {
				if (isTouchInView(ev, this)) {
					stopRecording(true);
				} else {
					stopRecording(false);
				}
			} else {
				dismissPopup();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int y2 = (int) ev.getRawY();
			// This toggles the cancelling flag. The flag only decides whether the short-recording
			// hint replaces the popup text.
			if (isTouchInView(ev, this)) {
				showNormalHint();
			} else {
				showCancelHint();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture shows the cancel hint and discards the recording.
			showCancelHint();
			if (this.recorder != null) {
				stopRecording(false);
			} else {
				dismissPopup();
			}
			break;
		}
		return true;
	}

	public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
		// Called only for kept recordings of 2 s or more, with the file path and whole seconds.
		this.finishListener = listener;
	}

	public void setSavePath(String filePath) {
		this.filePath = filePath;
	}
}
