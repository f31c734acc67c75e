/*
 * Movement method that fires a ClickableSpan when the finger lifts and highlights it when the
 * finger goes down; touches that miss a link go to the standard Touch scroll handling. On a link
 * hit it sets the clicked flag on a LinkTextView, which that view uses to decide whether the event
 * counts as consumed.
 */
package com.selritra.mgassistant.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMethod extends LinkMovementMethod {
	static LinkTouchMethod instance;
	
    /**
     * Lazily created shared instance; the class keeps no per-view state, so one object can serve
     * every TextView.
     */
    public static LinkTouchMethod getInstance() {
        if (instance == null)
            instance = new LinkTouchMethod();

        return instance;
    }
    
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        boolean rc = false;

        if (action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_DOWN) {
            // View coordinates become layout coordinates by subtracting padding and adding scroll;
            // e.g. x 50 with left padding 10 and scrollX 0 gives 40.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width query returns every ClickableSpan covering the touched offset; only the
            // first one is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
            	if (action == MotionEvent.ACTION_UP) {
            		link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),buffer.getSpanEnd(link[0]));
                }
            	if (widget instanceof LinkTextView) {
            		((LinkTextView)widget).clicked = true;
            	}
            	
                rc = true;
            } else {
                // No link under the touch: the selection is cleared and Touch still scrolls, but
                // false is returned so the event is not claimed.
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                rc = false;
            }
        }  else {
        	// Moves and other actions go straight to Touch, and its result is passed back.
        	rc = Touch.onTouchEvent(widget, buffer, event);
        }
        
        return rc;
    }
}
