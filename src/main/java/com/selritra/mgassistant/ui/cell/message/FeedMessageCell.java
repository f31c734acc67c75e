/*
 * Renders one reply notification as a list row. onFinishInflate caches the child views once
 * inflation is done, and bind, which the adapter calls for each row, fills them from a
 * PushNotification. Rows are recycled, so bind overwrites every view it writes. Views it skips
 * keep the previous item's values: the avatar, name and gender icon when there is no reply user,
 * and the whole row when content is null.
 */
package com.selritra.mgassistant.ui.cell.message;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.chat.model.PushNotification;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.SpannableUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class FeedMessageCell extends LinearLayout
  implements CellBindable
{
  private RoundedImageView avatar;
  private View badge;
  /**
   * Holds the item from the most recent bind call; bind is its only reader.
   */
  private PushNotification message;
  private TextView nameText;
  private TextView sourceText;
  private TextView timeText;
  private ImageView iconImage;
  private TextView contentText;

  public FeedMessageCell(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  public void bind(Object item, int position, BaseAdapter adapter)
  {
    // The cast throws if the adapter passes anything other than a PushNotification. A null item
    // passes the cast but fails on the content read just below.
    this.message = ((PushNotification)item);
    if (this.message.content != null)
    {
      if (this.message.content.replyUser != null)
      {
        UserInfo2 user = this.message.content.replyUser;
        ImageRequest request = new ImageRequest(user.avatar, 1, 2);
        request.setPlaceholder(2130837858);
        ImageLoader.getInstance().display(request, this.avatar);
        this.nameText.setText(user.nickname);
        // A sex value of 2 selects one icon. Every other value, including 0 or an unknown code,
        // falls to the default icon.
        switch (user.sex)
        {
        default:
          this.iconImage.setImageResource(2130838136);
          break;
        case 2:
          this.iconImage.setImageResource(2130838131);
        }
      }
      try
      {
        // replyText is first built into a spannable and shown. That spannable is then passed
        // through the three-argument overload, and the result replaces it. If the second build
        // throws one of the caught exceptions, the first result stays on screen.
        SpannableString reply = SpannableUtil.buildSpannable(getContext(), this.message.content.replyText);
        this.contentText.setText(reply);
        SpannableString replyLinked = SpannableUtil.buildSpannable(getContext(), reply, null);
        this.contentText.setText(replyLinked);
      }
      catch (NumberFormatException numberError)
      {
        // A failure in any of these three cases is only printed, and bind still goes on to set the
        // badge, time and source.
        numberError.printStackTrace();
      }
      catch (SecurityException securityError)
      {
        securityError.printStackTrace();
      }
      catch (IllegalArgumentException argumentError)
      {
        argumentError.printStackTrace();
      }
      // The badge follows the notification's visible flag. When the flag is false the badge is set
      // to GONE, so it takes no space in the row.
      this.badge.setVisibility(this.message.visible ? View.VISIBLE : View.GONE);
      this.timeText.setText(DateTimeUtils.formatChatTime(this.message.content.replyTime));
      try
      {
        // The source line is a string resource with postTitle appended by string concatenation. A
        // null postTitle therefore shows the text "null" after the prefix.
        SpannableString source = SpannableUtil.buildSpannable(getContext(), getContext().getString(2131231220) + this.message.content.postTitle);
        this.sourceText.setText(source);
        SpannableString sourceLinked = SpannableUtil.buildSpannable(getContext(), source, null);
        this.sourceText.setText(sourceLinked);
      }
      catch (NumberFormatException numberError)
      {
        numberError.printStackTrace();
      }
      catch (SecurityException securityError)
      {
        securityError.printStackTrace();
      }
      catch (IllegalArgumentException argumentError)
      {
        argumentError.printStackTrace();
      }
    }
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // Children exist only after inflation completes, so the lookups happen here. A bind call
    // before this point would hit null fields.
    this.avatar = ((RoundedImageView)findViewById(2131099779));
    this.badge = findViewById(2131099916);
    this.nameText = ((TextView)findViewById(2131099780));
    this.iconImage = ((ImageView)findViewById(2131100106));
    this.timeText = ((TextView)findViewById(2131099948));
    this.contentText = ((TextView)findViewById(2131100332));
    this.sourceText = ((TextView)findViewById(2131100333));
  }
}
