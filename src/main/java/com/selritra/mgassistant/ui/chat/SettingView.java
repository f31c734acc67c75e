/*
 * Shows one checkbox row per game from GameManager, each starting in that app's subscribed state,
 * and goes back when the back button is pressed. A fresh FloatSettingAdapter is built on every
 * show2, so rows never pile up across shows.
 */
package com.selritra.mgassistant.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.FloatSettingAdapter;
import com.selritra.mgassistant.adapter.FloatSettingItem;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.AppInfo2;
import com.selritra.ui.view.BaseView;

import java.util.List;

public class SettingView extends BaseView implements View.OnClickListener {

    private ListView settingList;
    private View backButton;

    public SettingView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.float_view_setting);

        settingList = (ListView) findViewById(R.id.floatview_setting);
        backButton = findViewById(R.id.btn_back);

        backButton.setOnClickListener(this);
    }

    @Override
    public void show2() {
        super.show2();

        // The view's context must be an Activity, or this cast throws ClassCastException and the
        // list is never filled.
        FloatSettingAdapter adapter = new FloatSettingAdapter((Activity) this.getContext());
        // A new adapter is built on every start, so each checkbox matches the app's current
        // isSubscribed value. If games is null, the list is left empty.
        List<AppInfo2> games = GameManager.getInstance().games;

        if (games != null) {
            for (AppInfo2 app : games) {
                FloatSettingItem item = new FloatSettingItem();
                item.app = app;
                item.checked = app.isSubscribed();

                adapter.addSetting(item);
            }
        }

        settingList.setAdapter(adapter);
    }

    @Override
    public String getTag() {
        return "FloatSettingView";
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so any click that reaches here means go
        // back.
        goBack();
    }
}
