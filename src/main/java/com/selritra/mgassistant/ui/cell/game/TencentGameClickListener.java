package com.selritra.mgassistant.ui.cell.game;

import android.content.Intent;
import android.view.View;

import com.selritra.net.download.DownloadService;
import com.selritra.service.model.TencentGameInfo;

/**
 * The download label carries its game as the tag; a tap hands the game's file to the download
 * service (type 6, add).
 */
class TencentGameClickListener implements View.OnClickListener {

    final TencentGameCell cell;

    TencentGameClickListener(TencentGameCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof TencentGameInfo) {
            Intent intent = new Intent(cell.getContext(), DownloadService.class);
            intent.setAction("com.selritra.net.download.DownloadService");
            intent.putExtra("downloat_type", 6);
            intent.putExtra("url", ((TencentGameInfo) v.getTag()).downloadUrl);
            cell.getContext().startService(intent);
        }
    }
}
