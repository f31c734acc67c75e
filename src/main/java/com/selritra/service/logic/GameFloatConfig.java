/*
 * Keeps a stored list of app ids for which isShown answers false. The single instance loads the
 * list from SettingsStore under KEY_GAME_FLOAT_CONFIG when it is first requested. Every
 * setExcluded call writes the whole list back as a JSON array of ints and commits it.
 */
package com.selritra.service.logic;

import com.selritra.app.SettingsStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GameFloatConfig {
    private static GameFloatConfig instance;

    private GameFloatConfig(){

        load();
    }

    public static GameFloatConfig getInstance() {
        if (instance == null) {
            instance = new GameFloatConfig();
        }
        return instance;
    }


    private void save(){
        JSONArray array = new JSONArray();
        if(ids != null){
            for(Integer i:(List<Integer>) ids){
                array.put(i.intValue());
            }
        }
        SettingsStore.getInstance().putString("KEY_GAME_FLOAT_CONFIG", array.toString());
        SettingsStore.getInstance().commit();
    }

    private List load() {

        if(ids == null){
            ids = new ArrayList<Integer>();
        }
        String js = SettingsStore.getInstance().getString2("KEY_GAME_FLOAT_CONFIG", "");
        JSONArray array = null;
        try {
            array = new JSONArray(js);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is cleared even after a failed parse, so unreadable stored text gives an empty
        // list.
        ids.clear();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); ++i) {
                // Entries that are not numbers become -1 and are dropped along with any negative
                // id.
                int id =array.optInt(i,-1);
                if(id>=0){
                    ids.add(new Integer(id));
                }
            }
        }
        return ids;
    }

    public List ids;
    /**
     * true removes one copy of the id, and false appends it without checking. So two false calls
     * need two true calls before the app is shown again.
     */
    public void setExcluded(int appId,boolean value){
        if(value){
            if(ids != null && ids.contains(appId)){
                // Boxing selects remove(Object); passing the plain int would call remove(int) and
                // drop an entry by position instead.
                ids.remove(new Integer(appId));
            }
        }else{
            if(ids == null){
                ids= new ArrayList<Integer>();
            }
            ids.add(new Integer(appId));
        }
        save();
    }
    public boolean isShown(int appId){

        if(ids == null || ids.size() <=0){
            return true;
        }

        if(!ids.contains(new Integer(appId))){
            return true;
        }

        return false;
    }

}
