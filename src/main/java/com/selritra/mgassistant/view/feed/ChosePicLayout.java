/*
 * Shows the pictures chosen for a post in a grid, with a trailing add cell and an "n/8" count
 * label, and caps the choice at 8. onFinishInflate must run first, since it finds the views and
 * builds the adapter that the click handler and the pick callback rely on. Tapping the add cell
 * checks the network, then opens a picker seeded with the current selection. The picker returns
 * its list through pickListener (PicPickerCallback), which replaces selectedPics and refreshes the
 * grid and label. getChosePic hands callers a new list, so their changes never reach the
 * selection.
 */
package com.selritra.mgassistant.view.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.feed.PickCallback;
import com.selritra.mgassistant.ui.dialog.ArrayListConsumer;
import com.selritra.mgassistant.ui.dialog.PickImageDialog;
import com.selritra.mgassistant.ui.pop.PhotoPickPopup;
import com.selritra.util.NetworkUtil;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;

public class ChosePicLayout extends LinearLayout implements AdapterView.OnItemClickListener {
    private GridView gridView;
    ChosePicAdapter adapter;
    TextView countText;
    /**
     * Current selection; PicPickerCallback replaces it wholesale with the list the picker returns.
     */
    ArrayList selectedPics = new ArrayList();
    ArrayListConsumer pickListener = new PicPickerCallback(this);
    PickCallback cellListener = new PicRemoveListener(this);

    public ChosePicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empties the selection and turns the add cell back on; the count label is left as it was.
     */
    public void clearPics() {
        if (this.selectedPics == null) {
            this.selectedPics = new ArrayList();
        }
        this.selectedPics.clear();
        if (this.adapter != null) {
            // Drops the adapter's removeListeners entries along with the pictures they belonged
            // to.
            this.adapter.removeListeners.clear();
            this.adapter.setShowAddButton(true);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the selection element by element into a fresh list; FeedPostView consumes its copy
     * during upload without changing this one.
     */
    public ArrayList getChosePic() {
        if (this.selectedPics == null) {
            this.selectedPics = new ArrayList();
        }
        ArrayList picList = new ArrayList();
        int i = 0;
        while (true) {
            if (i >= this.selectedPics.size()) {
                return picList;
            }
            picList.add(this.selectedPics.get(i));
            i++;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            this.gridView = (GridView) findViewById(R.id.chosePicGridView);
            this.countText = (TextView) findViewById(R.id.pic_count_text);
            // Starts each inflation with an empty selection, matching the "0/8" label set below.
            this.selectedPics = new ArrayList();
            this.adapter = new ChosePicAdapter(this);
            this.adapter.setShowAddButton(true);
            this.gridView.setAdapter(this.adapter);
            this.countText.setText("0/8");
            this.gridView.setOnItemClickListener(this);
            try {
                // Asks the media scanner to scan the external storage root; any exception is
                // swallowed so inflation carries on.
                Intent scanIntent = new Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri
                        .parse("file://"
                                + Environment.getExternalStorageDirectory()));
                getContext().sendBroadcast(scanIntent);
            } catch (Exception e) {
                // media scan is best effort
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
        try {
            Intent scanIntent = new Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri
                    .parse("file://"
                            + Environment.getExternalStorageDirectory()));
            getContext().sendBroadcast(scanIntent);
        } catch (Exception e) {
            // media scan is best effort
        }
        // Only a tap on the last cell, while the add button is shown, opens the picker; taps on
        // picture cells stop here after the media scan.
        if ((position != this.adapter.getCount() - 1)
                || (!this.adapter.showAddButton))
            return;
        // Without a network the picker is never opened; a toast explains why.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.show(getContext().getString(R.string.network_error));
            return;
        }
        // An Activity context gets a dialog; any other context gets a popup shown over this
        // layout. Both get the same selection, the limit of 8 and the same callback.
        if ((getContext() instanceof Activity)) {
            PickImageDialog pickImageDialog = new PickImageDialog(
                    getContext(), this.selectedPics);
            pickImageDialog.setSelectable(true);
            pickImageDialog.setMaxCount(8);
            pickImageDialog.setCallback(this.pickListener);
            pickImageDialog.show();
            return;
        }
        PhotoPickPopup photoPickPopup = new PhotoPickPopup(
                getContext(), this.selectedPics);
        photoPickPopup.setSelectable(true);
        photoPickPopup.setMaxCount(8);
        photoPickPopup.setCallback(this.pickListener);
        photoPickPopup.showAtLocation(this, 17, 0, 0);
    }
}
