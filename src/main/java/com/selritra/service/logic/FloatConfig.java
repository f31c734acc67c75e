/*
 * Keeps the ids of hidden floating-button items, persisted as a JSON array string under one
 * settings key. The single lazily built instance loads that list once, when it is constructed.
 * setItemHidden edits the in-memory list and writes it straight back. isItemVisible reads only the
 * in-memory list.
 */
package com.selritra.service.logic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.selritra.app.SettingsStore;

/**
 * 游戏浮动按钮配置
 */
public class FloatConfig {

    private static FloatConfig instance = null;

    /**
     * Raw list of Integer ids; an id present in it means that item is hidden.
     */
    public List items = null;

    private FloatConfig() {
        loadConfig();
    }

    public static FloatConfig getInstance() {
        if (FloatConfig.instance == null) {
            FloatConfig.instance = new FloatConfig();
        }
        return FloatConfig.instance;
    }

    private void saveConfig() {
        JSONArray jArray = new JSONArray();
        if (this.items != null) {
            // Each element is unboxed as an Integer while being written to the array.
            for (int i : (List<Integer>)this.items) {
                jArray.put(i);
            }
        }
        SettingsStore.getInstance().putString("KEY_GAME_FLOAT_CONFIG", jArray.toString());
        SettingsStore.getInstance().commit();
    }

    private List loadConfig() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        JSONArray jArray = null;
        String jString = SettingsStore.getInstance().getString2(
                "KEY_GAME_FLOAT_CONFIG", "");
        try {
            // If the stored text is not a JSON array this throws; the error is logged and the list
            // is left empty.
            jArray = new JSONArray(jString);
        } catch (Exception ex) {
            ex.printStackTrace();
            jArray = null;
        }
        this.items.clear();
        if (jArray != null && jArray.length() > 0) {
            for (int i = 0; i < jArray.length(); ++i) {
                // Non-integer entries read as -1 and negative ids are dropped, so a stored
                // [3,"x",-2,5] loads as [3,5].
                int id = jArray.optInt(i, -1);
                if (id >= 0) {
                    this.items.add(new Integer(id));
                }
            }
        }
        return this.items;
    }

    /** 设置是否隐藏 */
    public void setItemHidden(int itemId, boolean isHidden) {
        // Unhiding removes one occurrence, while hiding appends the id each time with no duplicate
        // check.
        if (!isHidden) {
            if (this.items != null && this.items.contains(itemId)) {
                // Boxing picks the remove(Object) overload; passing the int would remove by index
                // instead.
                this.items.remove(new Integer(itemId));
            }
        } else {
            if (this.items == null) {
                this.items = new ArrayList();
            }
            this.items.add(new Integer(itemId));
        }
        // Every call rewrites the stored config, even when nothing changed.
        this.saveConfig();
    }

    /** 是否显示 */
    public boolean isItemVisible(int itemId) {
        // An id counts as visible unless it is in the hidden list, so with an empty config every
        // item shows.
        if (this.items != null && this.items.size() > 0
                && this.items.contains(new Integer(itemId))) {
            return false;
        } else {
            return true;
        }
    }

}
