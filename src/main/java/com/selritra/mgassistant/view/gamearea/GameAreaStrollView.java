/*
 * Shows two switchable lists of AreaItem entries, under the renqi and haowan tabs, plus an
 * optional broadcast link and a search box. onInit inflates the layout, wires listeners and
 * selects the renqi tab. onShow first fills both lists from the JSON cached under the view's key,
 * then 450 ms later requests fresh data through AreaApi; StrollResponseCallback refills the same
 * lists and calls refreshList. refreshList hands whichever list matches the selected tab to the
 * shared adapter. Clicking a row opens the area detail page built from the chosen AreaItem.
 */
package com.selritra.mgassistant.view.gamearea;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.SettingsStore;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.AreaApi;
import com.selritra.service.model.AreaItem;
import com.selritra.service.model.Community;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.HtmlEntities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameAreaStrollView extends SwipeBackView implements  View.OnClickListener ,AdapterView.OnItemClickListener{
	
	private RelativeLayout rootLayout;
	private ImageButton backButton;
	private TextView titleText;
	private TextView broadcastText;
	private EditText searchEdit;
	private ImageButton searchButton;
	private View headerDivider;
	private RelativeLayout renqiTabLayout;
	private TextView renqiTab;
	private View renqiPanel;
	private RelativeLayout haowanTabLayout;
	private TextView haowanTab;
	private View haowanPanel;
	private ListView listView;
	
	public GameAreaStrollView(Context context) {
		super(context);
	}
	
	/**
	 * The banner stays hidden unless both message and URL are non-empty; a new LinkClickListener
	 * is attached each time, so a click uses the latest URL.
	 */
	private void showBroadcast(String msg,String url){
		if(HtmlEntities.isEmptyOrNull(msg)||HtmlEntities.isEmptyOrNull(url)){
			broadcastText.setVisibility(View.GONE);
		}else{
			broadcastText.setText(msg);
			broadcastText.setVisibility(View.VISIBLE);
			broadcastText.setOnClickListener(new LinkClickListener(this, url, msg));
		}
	}
	
	/**
	 * StrollResponseCallback reads and resets these package-private lists directly.
	 */
	List renqiList;
	List haowanList;
	/**
	 * Appends rather than replaces, so callers clear both lists first; otherwise cached and
	 * network entries would pile up. The second AreaItem argument is 0 for renqi entries and 1 for
	 * haowan ones. If the guangbo object is missing, msg and url stay null and the banner is
	 * hidden.
	 */
	void loadData(JSONObject jsonObject){
		if(renqiList==null){
			renqiList = new ArrayList();
		}
		if(haowanList==null){
			haowanList = new ArrayList();
		}
		if(jsonObject!=null){
			//广播
			JSONObject js = jsonObject.optJSONObject("guangbo");
			String msg = null;
			String url = null;
			if(js!=null){
				msg = js.optString("message");
				url = js.optString("url");
			}
			showBroadcast(msg,url);
			//人气
			JSONArray array = jsonObject.optJSONArray("renqi");
			// A missing array leaves its list untouched; a null element from optJSONObject is
			// passed on to AreaItem as is.
			if(array!=null){
				for(int i=0; i<array.length(); i++){
					JSONObject json = array.optJSONObject(i);
					AreaItem item = new AreaItem(json, 0);
					renqiList.add(item);
				}
			}
			//好玩
			array = jsonObject.optJSONArray("haowan");
			if(array!=null){
				for(int i=0; i<array.length(); i++){
					JSONObject json = array.optJSONObject(i);
					AreaItem item = new AreaItem(json, 1);
					haowanList.add(item);
				}
			}
		}
	}
	
	GameAreaStrollAdapter adapter;
	/**
	 * Created once per view and shared by onPause and RefreshTask, so every search reply lands in
	 * this view's lists.
	 */
	ApiCallback requestCallback = new StrollResponseCallback(this);
	/**
	 * Calling setAdapter again makes the ListView rebuild its rows. Which list shows depends only
	 * on renqiTab's selected state. onInit must have run first, since renqiTab and listView are
	 * used without null checks.
	 */
	final void refreshList(){
		if(adapter==null){
			adapter = new GameAreaStrollAdapter();
		}
		if(renqiTab.isSelected()){
			adapter.setItems(renqiList);
		}else{
			adapter.setItems(haowanList);
		}
		listView.setAdapter(adapter);
	}
	
	public void findViews(){
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		backButton = (ImageButton) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title);
		broadcastText = (TextView) findViewById(R.id.area_text_broadcast);
		searchEdit = (EditText) findViewById(R.id.area_edit_search);
		searchButton = (ImageButton) findViewById(R.id.area_button_search);
		headerDivider = findViewById(R.id.header_divider);
		renqiTabLayout = (RelativeLayout) findViewById(R.id.area_layout_renqi);
		renqiTab = (TextView) findViewById(R.id.area_button_renqi);
		renqiPanel = findViewById(R.id.area_panel_renqi);
		haowanTabLayout = (RelativeLayout) findViewById(R.id.area_layout_haowan);
		haowanTab = (TextView) findViewById(R.id.area_button_haowan);
		haowanPanel = findViewById(R.id.area_panel_haowan);
		listView = (ListView) findViewById(R.id.listview);
	}
	
	
	@Override
	public void onInit(){
		super.onInit();
		// The layout must be set before findViews, because every lookup goes through findViewById
		// on this content.
		this.setContentView(R.layout.page_area_stroll);
		findViews();
		broadcastText.setVisibility(android.view.View.GONE);
		//back button
		this.backButton.setOnClickListener(this);
		//search
		this.searchButton.setOnClickListener(this);
		//tab
		this.renqiTabLayout.setOnClickListener(this);
		this.haowanTabLayout.setOnClickListener(this);
		// renqi is the default tab; onTabSelected reads these selected flags to skip redundant
		// switches.
		this.renqiTab.setSelected(true);
		this.renqiPanel.setVisibility(android.view.View.VISIBLE);
		this.haowanTab.setSelected(false);
		this.haowanPanel.setVisibility(android.view.View.GONE);
		//listview
		adapter = new GameAreaStrollAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * Any id other than area_layout_renqi selects haowan, and re-clicking the selected tab does
	 * nothing. Example: with renqi selected, a click on area_layout_haowan flips both flags and
	 * panels, then refreshList shows haowanList.
	 */
	public void onTabSelected(int tab){
		if(tab==R.id.area_layout_renqi){
			if(!this.renqiTab.isSelected()){
				this.renqiTab.setSelected(true);
				this.renqiPanel.setVisibility(android.view.View.VISIBLE);
				this.haowanTab.setSelected(false);
				this.haowanPanel.setVisibility(android.view.View.GONE);
				refreshList();
			}
		}else{
			if(!this.haowanTab.isSelected()){
				this.haowanTab.setSelected(true);
				this.haowanPanel.setVisibility(android.view.View.VISIBLE);
				this.renqiTab.setSelected(false);
				this.renqiPanel.setVisibility(android.view.View.GONE);
				refreshList();
			}
		}
	}
	
	@Override
	public void onShow(){
		super.onShow();
		// Shows the last saved data object before the network answers. Any read or parse failure
		// is swallowed before the clear, so the lists keep their current content.
		String jsonStr = SettingsStore.getInstance().readCachedString("GameAreaStrollView", false);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonStr);
			if(renqiList!=null){
				renqiList.clear();
			}
			if(haowanList!=null){
				haowanList.clear();
			}
			loadData(jsonObject);
			refreshList();
		} catch (Exception e) {
		}
		
		Handler handler = new Handler();
		// A new Handler is made on each call and the task is never removed, so every onShow queues
		// one request.
		handler.postDelayed(new RefreshTask(this), 450L);
	}
	
	
	
	@Override
	public void onPause(){
		super.onPause();
		// The reply goes through requestCallback, which also rewrites the cache read by the next
		// onShow.
		AreaApi.getInstance().searchAreas(requestCallback);
	}

	@Override
	public String getTag() {
		// Matches the literal cache key used in onShow and StrollResponseCallback; all three must
		// change together.
		return "GameAreaStrollView";
	}

	public void hideKeyboard() {
		try {
			// A context that is not a BaseActivity, or no focused view, throws here; the exception
			// is caught and the keyboard stays shown.
			BaseActivity mainActivity = (BaseActivity)getContext();
			InputMethodManager imm = (InputMethodManager)mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mainActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch(Exception e) {
		}
	}
	
	@Override
	public void onHide(){
		super.onHide();
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch(id){
		case R.id.back_button:
			this.goBack();
			break;
		case R.id.area_button_search:
			//search
			String key = this.searchEdit.getText().toString();
			hideKeyboard();
			ViewParam param = new ViewParam();
			param.type= key;
			((BaseActivity)this.getContext()).pushPage(GameAreaSearchView.class, param);
			break;
		case R.id.area_layout_renqi:
		case R.id.area_layout_haowan:
			onTabSelected(id);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try{
			// The item comes from the attached adapter, so it matches the visible tab. areaId and
			// followNum are cast to int for Community, and any failure, such as a null item, is
			// ignored.
			AreaItem item = (AreaItem) parent.getAdapter().getItem(position);
			Community community = new Community(null);
			community.id =(int) item.areaId;
			community.icon = item.icon;
			community.name = item.name;
			community.followNum = (int) item.followNum;
			
			ViewLauncher.openGameAreaDetail(getContext(), community);
		}catch(Exception e){
		}
	}

	
}
