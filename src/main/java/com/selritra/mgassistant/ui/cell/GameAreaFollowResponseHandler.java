/*
 * Callback for a game-area follow request. It shows a loading dialog while the request runs and,
 * on success, refreshes the cell's list and reloads AreaManager's areas from the response's data
 * array.
 */
package com.selritra.mgassistant.ui.cell;

import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AreaManager;
import com.selritra.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class GameAreaFollowResponseHandler extends ApiCallback {
	final GameAreaFollowCell cell;
	LoadingDialog loadingDialog;

	GameAreaFollowResponseHandler(GameAreaFollowCell cell) {
		this.cell = cell;
	}

	@Override
	public boolean onStart() {
		// The dialog is created once and reused if this handler starts again.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(cell.getContext());
		}
		loadingDialog.show();
		return true;
	}

	@Override
	public boolean onResult(JSONObject response, int entryCode, String msg, int type, boolean success) {
		// Dismissed first, so the dialog closes on success and on failure.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (response != null && entryCode == 0) {
			if (cell.adapter != null) {
                cell.adapter.updateItem(cell.areaItem);
                cell.adapter.notifyDataSetChanged();

                JSONArray array = response.optJSONArray("data");
                if(array != null){
                    if(AreaManager.getInstance().areas != null){
                        AreaManager.getInstance().areas.clear();
                    }
                    AreaManager.getInstance().parseAreas(array);
                    AreaManager.getInstance().saveAreas(array);
                    // Returns true only when the data array is present. A null adapter or a
                    // missing array returns false.
                    return true;
                }
			}
		} else {
			ToastUtil.show(msg);
		}
		return false;
	}
}
