/*
 * Handles keyboard actions for the post screen. Next moves focus to the content field and consumes
 * the action, while Done hides the soft keyboard through onFeedChanged.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener{

        final FeedPostView view;
        EditorActionListener(FeedPostView listener){
            this.view = listener;
        }
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if(actionId==EditorInfo.IME_ACTION_NEXT){
                view.contentEdit.requestFocus();
                return true;
            }else if(actionId==EditorInfo.IME_ACTION_DONE){
                view.onFeedChanged();
                // Returning false leaves the Done action to default handling after the keyboard is
                // hidden.
                return false;
            }
            return false;
        }
    }
