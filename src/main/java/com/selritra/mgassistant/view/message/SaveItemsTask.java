/*
 * Saves each PushMessage in the list passed as the first parameter through SystemMessageDao on a
 * background thread; the load callback uses it for messages newly fetched from the server.
 */
package com.selritra.mgassistant.view.message;

import android.os.AsyncTask;

import com.selritra.mgassistant.chat.model.PushMessage;
import com.selritra.mgassistant.chat.store.SystemMessageDao;

import java.util.ArrayList;

class SaveItemsTask extends AsyncTask {

    final OfficialMessageView owner;

    SaveItemsTask(OfficialMessageView owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object... params) {
        ArrayList items = (ArrayList) params[0];
        for (int i = 0; i < items.size(); i++) {
            PushMessage message = (PushMessage) items.get(i);

            SystemMessageDao.getInstance().saveMessage(message);
        }

        return null;
    }
}
