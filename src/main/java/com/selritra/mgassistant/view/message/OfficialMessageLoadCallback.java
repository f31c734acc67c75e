/*
 * Takes the server reply requested in OfficialMessageView.show2. Each entry of the reply's data
 * array becomes a PushMessage flagged new and seen. It is put at the top of the view's list and
 * saved in the background through SaveItemsTask. The empty view is then shown only if the list has
 * no rows.
 */
package com.selritra.mgassistant.view.message;

import android.view.View;

import com.selritra.mgassistant.chat.model.PushMessage;
import com.selritra.mgassistant.chat.store.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class OfficialMessageLoadCallback extends
		ResponseCallback {

	final OfficialMessageView owner;

	OfficialMessageLoadCallback(OfficialMessageView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int code, JSONObject json) {
		ArrayList items = new ArrayList();

		// A nonzero code or a null body adds nothing, but the list is still refreshed and the
		// empty view updated.
		if (code == 0 && json != null) {
			JSONArray data = json.optJSONArray("data");
			if (data != null && data.length() > 0) {

				for (int i = 0; i < data.length(); i++) {
					PushMessage message = new PushMessage(data.optJSONObject(i));

					message.hasNew = true;
					message.seen = true;

					// Inserting each entry at index 0 reverses the reply order: data [A, B, C]
					// over stored rows [S] gives [C, B, A, S].
					owner.messages.add(0, message);

					items.add(message);
				}

			}
		}
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}

        if (items.size() > 0) {
            new SaveItemsTask(owner).execute(items);
        }

		if (owner.adapter.getCount() > 0) {
			owner.emptyView.setVisibility(View.GONE);
		} else {
			owner.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
