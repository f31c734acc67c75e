/*
 * List row for an official push message. onFinishInflate caches the badge, title and time views,
 * and bind copies the message's title and formatted timestamp into them. A null item or a missing
 * body leaves the row's previous contents in place.
 */
package com.selritra.mgassistant.ui.cell.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.chat.model.PushMessage;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.util.DateTimeUtils;

public class OfficialMessageCell extends LinearLayout
  implements CellBindable
{
  private TextView timeText;
  private PushMessage message;
  private View badge;
  private TextView titleText;

  public OfficialMessageCell(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  public void bind(Object item, int position, BaseAdapter adapter)
  {
    this.message = ((PushMessage)item);
    // Both null checks skip the update instead of throwing, so a recycled row keeps the earlier
    // values.
    if ((this.message != null) && (this.message.body != null))
    {
      // The badge is shown only while hasNew is set.
      this.badge.setVisibility(this.message.hasNew ? View.VISIBLE : View.GONE);
      this.titleText.setText(this.message.body.title);
      this.timeText.setText(DateTimeUtils.formatChatTime(this.message.body.timestamp));
    }
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.badge = findViewById(2131099916);
    this.titleText = ((TextView)findViewById(2131099896));
    this.timeText = ((TextView)findViewById(2131099948));
  }
}
