/*
 * Press-and-hold voice recording button. ACTION_DOWN shows a floating popup and starts a
 * MediaRecorder that writes AMR to recordDir. Dragging onto the popup switches it to the cancel
 * state; releasing there discards the file, and releasing elsewhere passes the path and length to
 * OnFinishedRecordListener. AmplitudeThread feeds loudness to VolumeHandler, which sets the popup
 * icon and counts down near the limit, while AutoStopTask ends the recording at 60 seconds. The
 * helpers share recorder, startTime and handler, and a null recorder means nothing is recording.
 */
package com.selritra.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.config.AppConstants;
import com.selritra.util.NetworkUtil;
import com.selritra.util.ToastUtil;

import java.io.File;
import java.io.IOException;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class RecordButton extends LinearLayout{

    // 录音组件（必须）
	MediaRecorder recorder;
	// Countdown images that VolumeHandler indexes with message arg1 values 0 to 3, so the array
	// needs at least four entries.
	static int[] volumeIcons = new int[]{
	    	2130837726,
	    	2130837725,
	    	2130837724,
	    	2130837723};
	private TextView hintText;
	private ImageView micIcon;

	// 显示语音图标的itemView
	private View popupView;
	
	// 在popupView中显示音量级别的imageview
	ImageView volumeView;
	
	// 在popupView中显示撤销的imageview
	private ImageView cancelIcon;
	
	// 在popupView中显示录音操作提示文本的textview
    private TextView popupText;
    
    // 管理popupView的windowmanager
    private WindowManager windowManager ;
    
    // 处理音量变化的handler
    Handler handler;

    // 录音开始时间
    long startTime;
    
    /**
     * 录音播放器结束监听器
     */
    private OnFinishedRecordListener finishedListener;
    // Filled once by initPopup and reused by every addView of the popup.
    private final WindowManager.LayoutParams popupParams = new WindowManager.LayoutParams();
    
    /**
     * 录制语音文件保存路径
     */
    private String savePath = null;
    
    private String tempPath = null;
    
    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    // 获得当前语音音量的图片id
    int getVolumeIcon(int volume){
    	// Resolves the drawable named record_volume_ plus the level at run time. Levels run from 1
    	// to 10, so drawables for each of those names are needed; getIdentifier returns 0 when a
    	// name has no resource.
    	return AppBootstrap.application.getResources()
    			.getIdentifier("record_volume_"+volume, "drawable", AppBootstrap.application.getPackageName());
    }
    
    // 异步线程对象
    private AmplitudeThread amplitudeThread;
    
    // 屏幕密度
    private float density = 0.0f;
    
    private void initViews(Context context) {
    	density = AppBootstrap.application.getResources().getDisplayMetrics().density;
        View itemView = LayoutInflater.from(context).inflate(2130903125, null);
        micIcon = (ImageView)itemView.findViewById(2131099965);
        hintText = (TextView)itemView.findViewById(2131099717);
        addView(itemView);
        
        hintText.setText(2131230799);
        hintText.setTextColor(getContext().getResources().getColor(2131165222));
        micIcon.setImageResource(2130837712);
        this.setBackgroundResource(2130837720);
        // Built on the constructing thread, so messages posted by AmplitudeThread are handled on
        // that thread's looper.
        handler = new VolumeHandler(this);
        tempPath = "";
        initPopup();
    }
    
    // 判断手触摸位置是否处于某个view的范围内
    private boolean isTouchInside(MotionEvent event , View win) {  
        
        // Compares raw screen coordinates with the view's size placed at its on-screen position.
        // Example: a 300x200 view at (100,400) covers x 100 to 400 and y 400 to 600, so a touch at
        // (250,500) is inside. A null view or event gives false.
        boolean result = false;  
          
        if(win != null && event != null) {  
            float pointX = event.getRawX();  
            float pointY = event.getRawY();  
              
            int[] windowPos = new int[2];
            Rect windowFrame = new Rect();  
              
            win.getLocationOnScreen(windowPos);  
            win.getDrawingRect(windowFrame);
            windowFrame.offsetTo(windowPos[0], windowPos[1]); 
              
            result = windowFrame.contains((int)pointX, (int)pointY); 
        }  
          
        return result;
    }


    // 初始化popupwindow的view实例
    @SuppressWarnings("deprecation")
	private void initPopup(){
    	windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        popupParams.height = LayoutParams.WRAP_CONTENT;
        popupParams.width = LayoutParams.WRAP_CONTENT;
        popupParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        popupParams.x = 0;
        // The popup sits 20% of the screen height below the top, for example 384 px on a 1920 px
        // tall screen.
        popupParams.y = (int)(AppBootstrap.application.getResources().getDisplayMetrics().heightPixels*0.2);
        popupParams.format = PixelFormat.RGBA_8888;
        
        // With this flag, touches outside the popup's bounds go to the windows behind it instead
        // of being taken by the popup.
        popupParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // A system alert window needs the overlay permission; if adding it fails, startRecording
        // only logs the error and still records.
        popupParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        popupView = LayoutInflater.from(getContext()).inflate(2130903126, null);
        popupView.setVisibility(GONE);
        stopped = false;
        volumeView = (ImageView) popupView.findViewById(2131099966);
        cancelIcon = (ImageView) popupView.findViewById(2131099967);
        popupText = (TextView) popupView.findViewById(2131099968);
        
        volumeView.setImageResource(2130838175);
        volumeView.setVisibility(VISIBLE);
        
        // 设置提示信息
        popupText.setText(2131230796);
        cancelIcon.setVisibility(GONE);
        
    }

    // Order: the old recorder is cleared first, then the popup is shown, recording starts, and
    // exactly one auto-stop is scheduled.
    private void startRecording(){
    	// Ends any recorder left from an earlier press without calling the listener for it, and
    	// clears a pending too-short message.
    	releaseRecorder();
    	handler.removeCallbacks(tooShortTask);
    	showVolumeState();
    	popupView.setVisibility(VISIBLE);
    	try{
    		// Adding a view that is already attached throws; the exception is caught, and the
    		// popup stays as it was.
    		windowManager.addView(popupView, popupParams);
    	}catch (Exception e){
    		e.printStackTrace();
    	}
    	
    	startMediaRecorder();
    	handler.removeCallbacks(autoStopTask);
    	// Rescheduling removes any auto-stop left from an earlier press, so it cannot end this
    	// recording early; 1000*60 is 60 seconds.
    	handler.postDelayed(autoStopTask, 1000*60);
    }
    
    // Removing a view that is not attached throws; it is caught and logged, so repeated calls only
    // print a stack trace.
    final void dismissPopup(){
    	try{
    		popupView.setVisibility(GONE);
    		windowManager.removeView(popupView);
    	}catch (Exception e){
    		e.printStackTrace();
    	}
    	
    }

    private void showVolumeState(){
        popupText.setText(getResources().getString(2131230796));
        volumeView.setVisibility(VISIBLE);
        cancelIcon.setVisibility(GONE);
    }

    private void showCancelState(){
        popupText.setText(getResources().getString(2131230798));
        volumeView.setVisibility(GONE);
        cancelIcon.setVisibility(VISIBLE);
    }

    // 取消
    private void cancelRecording(){
    	// Stops capture before the popup goes away and the file is deleted, so the recorder no
    	// longer writes to it.
    	releaseRecorder();
    	dismissPopup();
    	(new File(savePath)).delete();
    }
    
    // Each call builds a new recorder. The source is set before the output format and the encoder
    // after it, and prepare must succeed before start.
    private void startMediaRecorder(){
     	stopped = false;
    	recorder = new MediaRecorder();
    	recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    	recorder.setAudioChannels(1);
    	recorder.setAudioEncodingBitRate(4000);
    	recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
    	recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // Whole seconds are shared with AmplitudeThread and stopRecording, so a start at 100.9 s
        // and a stop at 102.1 s count as 2 seconds, not 1.2.
        startTime = System.currentTimeMillis() / 1000;
        // This replaces any path given to setSavePath; a startTime of 12345 gives recordDir
        // followed by 12345.amr.
        savePath = AppConstants.recordDir+startTime+".amr";
        recorder.setOutputFile(savePath);
        
        try {  
        	recorder.prepare();
        } catch (IOException e) {  
            e.printStackTrace();  
            // After a failed prepare, recorder stays null and no poller starts, so ACTION_UP only
            // removes the popup and the pending auto-stop does nothing.
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        amplitudeThread = new AmplitudeThread(this);
        amplitudeThread.start();
    }
    
    // 释放资源
    final void releaseRecorder(){
    	// Clearing the poller's flag stops its loop after the current sleep; the thread itself is
    	// not joined.
    	if (amplitudeThread != null) {
    		amplitudeThread.stopLoop();
    		amplitudeThread = null;
    	}
    	
    	if (recorder != null){
    		try {
    			// MediaRecorder.stop throws a RuntimeException when nothing valid was captured, as
    			// after a very quick tap; catching it makes sure release still runs.
    			recorder.stop();
    		} catch (RuntimeException e) {
    			e.printStackTrace();
    		}
    		recorder.release();
    		recorder = null;
    	}
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	// A recording still running when the button leaves its window is cancelled.
    	if (recorder != null) {
    		handler.removeCallbacks(autoStopTask);
    		cancelRecording();
    	}
    }

    // 停止录音
    private boolean stopped = false;
    
    // isRelease decides whether the listener hears about a recording of normal length. The
    // timer-driven callers pass true; a release over the popup passes false.
    public void stopRecording(boolean isRelease){
    	releaseRecorder();
    	stopped = true;
    	
    	long endTime = System.currentTimeMillis()/1000;
    	long voiceLength = endTime-startTime;
    	// Under 2 whole seconds the popup stays up with the too-short image and text, tooShortTask
    	// is posted after 1000 ms, and the file is deleted. At 2 or more seconds the popup is
    	// dismissed.
    	if (voiceLength < 2){
    		volumeView.setImageResource(2130837727);
    		popupText.setText(2131230797);
    		handler.removeCallbacks(tooShortTask);
    		handler.postDelayed(tooShortTask, 1000);
    		(new File(savePath)).delete();
    	}else{
    		dismissPopup();
    		if (isRelease && finishedListener != null)
    		    finishedListener.onRecordFinished(savePath, (int)voiceLength);
    	}
    }
    
    /**
     * 若录音太短，显示太短信息1秒后撤销
     */
    Runnable tooShortTask = new TooShortTask(this);

    /**
     * 录制超过1分钟自动停止
     */
    Runnable autoStopTask = new AutoStopTask(this);
    
    // Read by AmplitudeThread on every poll: the scale applied to the peak amplitude and the sleep
    // between polls in milliseconds.
    int amplitudeDivisor = 600;
    int pollIntervalMs = 60;
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Without a network connection a press is consumed and nothing is recorded.
    	if(event.getAction() == MotionEvent.ACTION_DOWN && !NetworkUtil.isConnected()){
    		ToastUtil.show(getContext().getString(2131231291));
    		return true;
    	}
    	
    	// The button ignores touches until setSavePath or an earlier recording has set a path.
    	if (savePath == null){
    		return false;
    	}

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                hintText.setText(2131230800);
                hintText.setTextColor(getContext().getResources().getColor(2131165221));
                micIcon.setImageResource(2130837713);
                this.setBackgroundResource(2130837721);
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
            	hintText.setText(2131230799);
            	hintText.setTextColor(getContext().getResources().getColor(2131165222));
                micIcon.setImageResource(2130837712);
                this.setBackgroundResource(2130837720);
                int y = (int)event.getRawY();
                // recorder is null when prepare failed or a timer already ended the recording;
                // then only the popup is removed.
                if (recorder != null) {
                	// Releasing over the popup cancels: the listener is skipped and the file is
                	// deleted. A take shorter than 2 seconds still shows the too-short message.
                	if (isTouchInside(event, popupView)){
                		stopRecording(false);
                		(new File(savePath)).delete();
                	}else{
                		stopRecording(true);
                	}
                }else {
                	dismissPopup();
                }
                break;
            case MotionEvent.ACTION_MOVE:
            	y = (int)event.getRawY();
            	// Each move checks the finger again, so dragging back off the popup returns it to
            	// the volume view.
            	if (isTouchInside(event, popupView)){
            		this.showCancelState();
            	}else{
            		this.showVolumeState();
            	}
            	break;
            case MotionEvent.ACTION_CANCEL:
            	// A cancelled gesture always discards the recording; the pending auto-stop does
            	// nothing once recorder is null.
            	cancelRecording();
            	break;
        }

        return true;
    }
    
    /**
     * 设置录制完成监听器
     */
    public void setOnFinishedRecordListener(OnFinishedRecordListener listener){
    	this.finishedListener = listener;
    }
    
    /**
     * 设置录制语音文件保存路径
     * @param path 语音文件路径
     */
    public void setSavePath(String path){
    	// Only gates touch handling: the next recording replaces the value with its own file name.
    	this.savePath = path;
    }
    
    /**
     * 关闭录音组件时，释放内存资源
     */
    private DialogInterface.OnDismissListener dismissListener = new StopOnDismissListener(this);
    
}
