/*
 * Handles the messages posted by AmplitudeThread. what 0 swaps the microphone image for the given
 * level. what 1 runs a one-second countdown of icons that ends in finishRecording(true).
 */
package com.selritra.mgassistant.ui.chat;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler {
	final FloatShortcutChatView chatView;
	RecordHandler(FloatShortcutChatView v){
		this.chatView = v;
	}
	  @Override
      public void handleMessage(Message msg) {
          switch (msg.what) {  
              
          // refreshes the microphone level image
          case 0: 
        	  if (chatView.recorder != null) {
        		  int newRecordTimeLevel = msg.arg1;
        		  int imageId = chatView.getVolumeResId(newRecordTimeLevel);
        		  chatView.micImage.setImageResource(imageId);
        	  }
        	  break;
          // shows one icon per second, then finishes the recording
          case 1:
        	  // The countdown starts with arg1 0. Icons 0 to 3 each show for a second, and the
        	  // message carrying 4 finishes the recording about four seconds after the countdown
        	  // began.
        	  int newRecordTimeLevel = msg.arg1;
        	  if (newRecordTimeLevel > 3) {
        		  if (chatView.recorder != null) {
        			  chatView.finishRecording(true);
        		  } 
        	  } else {
        		  if (chatView.recorder != null) {
        			  try {
        				  chatView.micImage.setImageResource(FloatShortcutChatView.volumeIcons[newRecordTimeLevel]);	
        			  } catch (Exception e) {
        			}
        			  // Removing pending what-1 messages first keeps only one countdown queued.
        			  removeMessages(1);
        			  Message m = new Message();
        			  m.what = 1;
        			  m.arg1 = ++newRecordTimeLevel;
        			  sendMessageDelayed(m, 1000);
        		  }
        	  }
        	 
        	  break;
          default:  
              break;  
          }  
      }
}
