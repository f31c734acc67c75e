/*
 * Shows an upcoming gift that the user can reserve. onFinishInflate finds the views and registers
 * the click listener. bind loads the icon, sets the title, stores the item as the action button's
 * tag, and shows either the button (status 0) or the status text (status 1). A click on the button
 * calls GiftApi.bookGift when the user is logged in and opens the login page otherwise. On success
 * the clicked item becomes status 1, and the views switch only if the button still carries that
 * item. Failures go to requestCallback, which logs them.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.AppLinkOpener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.cell.TagCell;
import com.selritra.net.http.ResponseCallback;
import com.selritra.service.api.GiftApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.GiftUpcomingData;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.roundimg.RoundedImageView;

import org.lorralix.view.manager.ViewStackManager;

public class GiftUpcommingInfoCell extends LinearLayout implements
        View.OnClickListener, CellBindable {
    private RoundedImageView giftImage;
    Button actionButton;
    TextView statusText;
    private TextView titleText;
    TagCell tagCell;

    int sizeLimit = 3;

    /**
     * Latest bound item. The click path reads the button's tag instead of this field.
     */
    GiftUpcomingData gift;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
        }
    };

    public GiftUpcommingInfoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        if (data == null)
            return;

        ImageRequest request = new ImageRequest(
                ((GiftUpcomingData) data).iconUrl, 2, 2);
        request.setDefaultImage(R.drawable.default_placeholder_square);
        ImageLoader.getInstance().display(request, giftImage);

        gift = (GiftUpcomingData) data;

        titleText.setText(((GiftUpcomingData) data).name);
        // The tag ties the button to its item. A response that arrives after the cell has been
        // reused can then check whether the button still belongs to the booked item.
        actionButton.setTag(gift);

        // Any other status value leaves both views as the previous row left them.
        if (gift.status == 0) {
            statusText.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
        } else if (gift.status == 1) {
            actionButton.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
        }
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 150L);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action: // 预约
                if (AccountManager.getInstance().isLoggedIn()) {
                    // Read from the tag at click time and captured as final, so the callback
                    // updates this exact item even if the cell is rebound before the response
                    // arrives.
                    final GiftUpcomingData item = (GiftUpcomingData) view.getTag();
                    GiftApi.getInstance().bookGift(item.id, new ResponseCallback() {
                        @Override
                        public void onSuccess(int resultCode, int resultType, String description) {
                            // The model changes whether or not the cell still shows it, so a later
                            // bind of the same item shows the status text.
                            item.status = 1;
                            // A reference comparison: the views switch only if the cell has not
                            // been rebound to a different item in the meantime.
                            if (actionButton.getTag() == item) {
                                actionButton.setVisibility(View.GONE);
                                statusText.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, int resultType, String description) {
                            // Failures are handed to requestCallback, whose onFailure writes a log
                            // line.
                            requestCallback.onFailure(errorCode, resultType, description);
                        }
                    });
                } else {
                    // The empty ViewParam array opens the login page with no extra parameters.
                    AppLinkOpener.openLogin((ViewStackManager) getContext(), new ViewParam[0]);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        giftImage = (RoundedImageView) findViewById(R.id.giftImage);
        actionButton = (Button) findViewById(R.id.action);
        statusText = (TextView) findViewById(R.id.status);
        titleText = (TextView) findViewById(R.id.giftTitle);
        tagCell = (TagCell) findViewById(R.id.tagCell);
        tagCell.setCenter(false);
        actionButton.setOnClickListener(this);
    }

    /**
     * Callback that reads the item from the button tag when the response arrives. Reservation
     * requests use it only for failures; success is applied to the item captured at click time.
     */
    ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onSuccess(int resultCode, int resultType, String description) {
            ((GiftUpcomingData) actionButton.getTag()).status = 1;
            actionButton.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(int errorCode, int resultType, String description) {
            // Logs under the tag GiftCenterAdapter, with the server's description appended to the
            // message.
            Log.e("GiftCenterAdapter", "提交失败：" + description);
        }
    };
}
