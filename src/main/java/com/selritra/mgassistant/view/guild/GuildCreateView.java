/*
 * Form screen for creating a guild or editing an existing one; show2 picks the mode from
 * viewParam.type, "create" or "edit". The text fields, image previews and a grid of selected games
 * feed createGuild or updateGuild when submit is pressed. A picked image path arrives through
 * event 4102 at ImagePickEventListener and is uploaded before submit; the submit methods then send
 * avatarUrl and bannerUrl. The callback classes in this package keep a reference to the view and
 * change its package-visible state before refreshing the grid or going back. An edit saves guild
 * info first and the game list second, diffing selectedGames against guild.games.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.guild.GuildEditGameSelectListener;
import com.selritra.mgassistant.ui.dialog.GuildAddGameDialog;
import com.selritra.mgassistant.ui.dialog.ListResultCallback;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.dialog.ModifyAvatarDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.service.api.GuildApi;
import com.selritra.service.model.AppInfo2;
import com.selritra.service.model.GuildGame;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.NetworkUtil;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.BitmapUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.io.File;
import java.util.ArrayList;

public class GuildCreateView extends SwipeBackView implements OnClickListener,OnItemClickListener{

	private View avatarContainer;
	/**
	 * avatarImage is package-visible because UploadAvatarCallback resets it after a failed upload.
	 */
	ImageView avatarImage,bannerImage;
	private Button bannerButton;
	private EditText nameEdit,descEdit,tagEdit;
	private TextView titleText;
	private GridView gameGrid;
	private ImageButton backButton;
	private Button submitButton;
	private ImageView editIcon;

	/**
	 * The guild being edited, taken from viewParam.data in edit mode and not assigned on the
	 * create path; hasGuildGame, the id diffs and updateGuild all read it.
	 */
	public GuildInfo guild;

	/**
	 * An empty string means no newly uploaded image: updateGuild falls back to the guild's saved
	 * avatar or background, and createGuild refuses an empty avatarUrl.
	 */
	String avatarUrl="";
	String bannerUrl="";

	GuildGameAdapter gameAdapter;
	/**
	 * Raw list whose elements are cast to AppInfo2; show2 and fillGuildInfo replace it with a new
	 * list, and the add and remove callbacks change it in place.
	 */
	ArrayList selectedGames;

	/**
	 * Both loading dialogs are created lazily and reused; uploadDialog serves avatar and banner
	 * uploads, and submitDialog stays up across both edit steps until a callback ends the chain.
	 */
	LoadingDialog uploadDialog;
	LoadingDialog submitDialog;
	ModifyAvatarDialog avatarDialog;

	/**
	 * One callback instance per request kind, each holding a reference to this view.
	 */
	ApiCallback guildInfoCallback = new GuildInfoCallback(this);
	ApiCallback createCallback = new CreateGuildCallback(this);
	ApiCallback updateCallback = new EditGuildStepCallback(this);

	EventListener eventListener = new ImagePickEventListener(this);

	/**
	 * Local path of the image being uploaded; the upload callback moves this file into the image
	 * cache and resets the field to "" after each response.
	 */
	String pendingFilePath = "";
	JsonCallback avatarUploadCallback = new UploadAvatarCallback(this);
	JsonCallback bannerUploadCallback = new GuildLogoUploadHandler(this);

	/**
	 * Which image the next pick is for: 0 avatar, 1 banner. showModifyAvatarDialog sets it and
	 * ImagePickEventListener reads it.
	 */
	int pickTarget=0;
	GuildEditGameSelectListener gameCellListener = new GameCellRemoveListener(this);

	public GuildCreateView(Context context) {
		super(context);
	}

	/**
	 * Inflates the layout, binds the views, registers this view as click and grid-item listener,
	 * and puts the activity window in pan mode with the keyboard hidden.
	 */
	@Override
	public void onInit() {
		super.onInit();

		setContentView(R.layout.guild_edit);

		backButton = (ImageButton) findViewById(R.id.top_back);
		titleText = (TextView) findViewById(R.id.top_title);
		bannerImage = (ImageView) findViewById(R.id.edit_guild_banner);
		avatarImage = (ImageView) findViewById(R.id.edit_guild_avatar);
		bannerButton = (Button) findViewById(R.id.edit_guild_banner_btn);
		nameEdit = (EditText) findViewById(R.id.edit_guild_name);
		descEdit = (EditText) findViewById(R.id.edit_guild_desc);
		tagEdit = (EditText) findViewById(R.id.edit_guild_tag);
		gameGrid = (GridView) findViewById(R.id.edit_guild_game_grid);
		submitButton = (Button) findViewById(R.id.guild_submit);
		avatarContainer = findViewById(R.id.modify_guild_avatar_container);
		editIcon = (ImageView) findViewById(R.id.edit_guild_name_icon);

		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		bannerButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		gameGrid.setOnItemClickListener(this);

		((BaseActivity)getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * Restores resize mode when the view leaves the window, undoing the pan mode set in onInit and
	 * show2.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow(); 
		((BaseActivity)getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void fillGuildInfo(GuildInfo guild){

		ImageRequest avatarReq = new ImageRequest(guild.avatar, 5,2);
		avatarReq.setDefaultImage(R.drawable.default_guild_info_icon);
		ImageLoader.getInstance().display(avatarReq, avatarImage);

		ImageRequest bannerReq = new ImageRequest(guild.background,5,3);
		bannerReq.setDefaultImage(0);
		ImageLoader.getInstance().display(bannerReq, bannerImage);

		nameEdit.setText(guild.name);
		descEdit.setText(guild.intro);
		tagEdit.setText(guild.prefix);

		ArrayList list = guild.games;
		selectedGames = new ArrayList();
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++)
				selectedGames.add(((GuildGame)list.get(i)).toDownloadInfo());
		}


		// The adapter is created and attached once; later calls only notify it, because the grid
		// already holds it.
		if(gameAdapter == null){
			gameAdapter = new GuildGameAdapter(GuildCreateView.this);
		}

		if(gameGrid.getAdapter() == null){
			gameGrid.setAdapter(gameAdapter);
		}
		else{
			gameAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Configures the form for the mode in viewParam.type; a null viewParam or any other type
	 * leaves the form as it is.
	 */
	@Override
	public void show2() {
		super.show2();

		((BaseActivity)getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if(viewParam != null){
			if("create".equals(viewParam.type)){
				titleText.setText(getContext().getString(R.string.guild_create_title));
				submitButton.setText(getContext().getString(R.string.guild_join_btn_create));

				// Create mode starts with an empty game list, which createGuild refuses until a
				// game is added.
				selectedGames = new ArrayList();
				if(gameAdapter == null){
					gameAdapter = new GuildGameAdapter(GuildCreateView.this);
				}

				if(gameGrid.getAdapter() == null){
					gameGrid.setAdapter(gameAdapter);
				}
				else{
					gameAdapter.notifyDataSetChanged();
				}
			}
			else if("edit".equals(viewParam.type)){
				titleText.setText(getContext().getString(R.string.guild_edit_guild));
				submitButton.setText(getContext().getString(R.string.guild_edit_btn_update));

				guild = (GuildInfo)viewParam.data;

				// Setting a background drawable can replace the view's padding, so the left
				// padding is read first and applied to all four sides.
				int padding = avatarContainer.getPaddingLeft();
				avatarContainer.setBackgroundResource(R.drawable.bg_guild_edit_avatarback);
				avatarContainer.setPadding(padding, padding, padding, padding);

				// The name cannot be changed while editing; updateGuild never sends it.
				nameEdit.setEnabled(false);

				editIcon.setVisibility(View.VISIBLE);

				fillGuildInfo(guild);

				// The form shows the passed guild at once; GuildInfoCallback refills it when the
				// current details arrive.
				GuildApi.getInstance().getGuildInfo(guild.guildId, guildInfoCallback);
			}
		}
	}

	/**
	 * Linear scan of selectedGames, comparing each appId with gameId.
	 */
	private boolean hasSelectedGame(int gameId){
		boolean flag = false;
		if(selectedGames == null||selectedGames.size()>0){
			for(int i=0;i<selectedGames.size();i++){
				if(((AppInfo2)selectedGames.get(i)).appId == gameId){
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * Linear scan of the guild's saved games by gameId; returns false when the guild has no games.
	 */
	private boolean hasGuildGame(int gameId){
		boolean flag = false;
		if(guild.games != null&&guild.games.size()>0){
			for(int i=0;i<guild.games.size();i++){
				if(((GuildGame)guild.games.get(i)).gameId == gameId){
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * Ids of selected games that the saved guild lacks. Example: saved {1,2} and selected {2,3}
	 * give [3] here, and getDelGameIds gives [1]. Each call rescans both lists.
	 */
	public ArrayList getAddGameIds(){
		ArrayList ids = new ArrayList();
		for(int i=0;i<selectedGames.size();i++){
			if(!hasGuildGame(((AppInfo2)selectedGames.get(i)).appId)){
				ids.add(((AppInfo2)selectedGames.get(i)).appId);
			}
		}
		return ids;
	}

	/**
	 * Ids of saved games that are no longer selected; empty when the guild has no saved games.
	 */
	public ArrayList getDelGameIds(){
		ArrayList ids = new ArrayList();
		if(guild.games!=null&&guild.games.size()>0){
			for(int i=0;i<guild.games.size();i++){
				if(!hasSelectedGame(((GuildGame)guild.games.get(i)).gameId)){
					ids.add(((GuildGame)guild.games.get(i)).gameId);
				}
			}
		}
		return ids;
	}

	/**
	 * Fixed identifier for this view; it shadows View's tag object, so a value stored with setTag
	 * is not returned here.
	 */
	@Override
	public String getTag() {
		return "GuildCreateView";
	}

	/**
	 * Shows a downsampled preview at once, then uploads the original file; UploadAvatarCallback
	 * stores the returned URL and closes uploadDialog.
	 */
	void uploadAvatar(String path){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The target is 64 dp in pixels, e.g. density 2.0 gives 128 px for both sides.
		int size = (int) (64*getResources().getDisplayMetrics().density);
		opts.inSampleSize = sampleSize(path, size, size);

		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		avatarImage.setImageBitmap(bitmap);

		if(!HtmlEntities.isEmptyOrNull(path)){
			File file  = new File(path);

			if(uploadDialog == null){
				uploadDialog = new LoadingDialog(getContext());
			}
			uploadDialog.setMessage(getContext().getString(R.string.guild_upload_guild_logo));
			uploadDialog.show();

			// Recorded so the upload callback can move this file into the image cache under the
			// uploaded URL.
			pendingFilePath = path;
			ChatUploadApi.getInstance().uploadImage(file, avatarUploadCallback);
		}
	}

	/**
	 * Same flow as uploadAvatar for the banner, targeting the screen width (e.g. 1080 px) and
	 * answered by bannerUploadCallback.
	 */
	void uploadBanner(String path){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		int size = getResources().getDisplayMetrics().widthPixels;
		opts.inSampleSize = sampleSize(path, size, size);

		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		bannerImage.setImageBitmap(bitmap);

		if(!HtmlEntities.isEmptyOrNull(path)){
			File file  = new File(path);

			if(uploadDialog == null){
				uploadDialog = new LoadingDialog(getContext());
			}
			uploadDialog.setMessage(getContext().getString(R.string.guild_upload_guild_banner));
			uploadDialog.show();

			pendingFilePath = path;
			ChatUploadApi.getInstance().uploadImage(file,bannerUploadCallback);
		}
	}

	/**
	 * Decodes only the image bounds, since inJustDecodeBounds loads no pixels, and lets BitmapUtil
	 * choose inSampleSize for the requested size, so the real decode loads a smaller bitmap.
	 */
	private static int sampleSize(String path, int reqWidth, int reqHeight){
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		return BitmapUtil.calculateInSampleSize(bounds, reqWidth, reqHeight);
	}

	/**
	 * pickTarget is set before the photo-source dialog opens, because the picked path comes back
	 * later through the event listener, which reads it.
	 */
	private void showModifyAvatarDialog(final int target){
		pickTarget = target;

		avatarDialog = new ModifyAvatarDialog(getContext(),new TakePhotoClickListener(this), new PickPhotoClickListener(this));
		avatarDialog.show();
	}

	/**
	 * Asks before removing the game at position: confirm goes to ConfirmRemoveListener, cancel
	 * only closes the dialog.
	 */
	final void showRemoveGameDialog(final int position){
		final TipDialog tipDialog = new TipDialog(getContext());
		tipDialog.setTitle(getContext().getString(R.string.guild_tip_title));
		tipDialog.setMessage(getContext().getString(R.string.guild_tip_remove));
		tipDialog.setPositiveButton(getContext().getString(R.string.ok), new ConfirmRemoveListener(this,position));
		tipDialog.setNegativeButton(getContext().getString(R.string.cancel), new CancelDialogListener(this));
		tipDialog.show();
	}

	/**
	 * Checks in order and stops at the first failure with a toast: non-empty name of at most 15
	 * bytes, an uploaded avatar, description up to 18 bytes, tag up to 6 bytes, at least one game.
	 * Limits are byte counts from NetworkUtil.getByteLength, not character counts.
	 */
	private void createGuild(){
		String name = nameEdit.getText().toString().trim();
		if(HtmlEntities.isEmptyOrNull(name)){
			ToastUtil.show(getContext().getString(R.string.guild_guild_name_empty));
			return;
		}
		if(NetworkUtil.getByteLength(name)>15){
			ToastUtil.show(getContext().getString(R.string.guild_guild_name_ex));
			return;
		}

		if(HtmlEntities.isEmptyOrNull(avatarUrl)){
			ToastUtil.show(getContext().getString(R.string.guild_guild_logo_empty));
			return;
		}

		String desc = descEdit.getText().toString().trim();
		if(NetworkUtil.getByteLength(desc)>18){
			ToastUtil.show(getContext().getString(R.string.guild_guild_desc_ex));
			return;
		}

		String tag = tagEdit.getText().toString().trim();
		if(NetworkUtil.getByteLength(tag)>6){
			ToastUtil.show(getContext().getString(R.string.guild_guild_tag_ex));
			return;
		}

		if(selectedGames == null||selectedGames.size()<=0){
			ToastUtil.show(getContext().getString(R.string.guild_no_game_tip));
			return;
		}

		// Sends the appIds of all selected games; bannerUrl may still be empty because a banner is
		// not required.
		ArrayList gameIds = new ArrayList();
		for(int i=0;i<selectedGames.size();i++){
			gameIds.add(((AppInfo2)selectedGames.get(i)).appId);
		}

		Logger.logEvent(AnalyticsEvent.GuildCreate);

		// CreateGuildCallback handles the response, showing the success tip or the error.
		GuildApi.getInstance().createGuild(name, avatarUrl, bannerUrl, desc, tag, "", gameIds, createCallback);
	}

	/**
	 * Checks like createGuild except for the name, and accepts the guild's saved avatar. Then it
	 * picks the request: nothing changed calls goBack; only games changed sends editGuildGames
	 * with EditGuildCallback; otherwise it sends editGuildInfo, and EditGuildStepCallback chains
	 * the game diff.
	 */
	private void updateGuild(){
		if(HtmlEntities.isEmptyOrNull(avatarUrl)&&HtmlEntities.isEmptyOrNull(guild.avatar)){
			ToastUtil.show(getContext().getString(R.string.guild_guild_logo_empty));
			return;
		}

		String desc = descEdit.getText().toString().trim();
		if(NetworkUtil.getByteLength(desc)>18){
			ToastUtil.show(getContext().getString(R.string.guild_guild_desc_ex));
			return;
		}

		String tag = tagEdit.getText().toString().trim();
		if(NetworkUtil.getByteLength(tag)>6){
			ToastUtil.show(getContext().getString(R.string.guild_guild_tag_ex));
			return;
		}

		if(selectedGames == null||selectedGames.size()<=0){
			ToastUtil.show(getContext().getString(R.string.guild_no_game_tip));
			return;
		}

		ArrayList gameIds = new ArrayList();
		for(int i=0;i<selectedGames.size();i++){
			gameIds.add(((AppInfo2)selectedGames.get(i)).appId);
		}

		// Info counts as unchanged when nothing new was uploaded and the tag and description equal
		// the saved prefix and intro.
		if(HtmlEntities.isEmptyOrNull(avatarUrl)&&HtmlEntities.isEmptyOrNull(bannerUrl)&&tag.equals(guild.prefix)&&desc.equals(guild.intro)){
			if(getAddGameIds().size()<=0&&getDelGameIds().size()<=0){
				goBack();
			}
			else{
				if(HtmlEntities.isEmptyOrNull(avatarUrl)&&HtmlEntities.isEmptyOrNull(bannerUrl)&&tag.equals(guild.prefix)&&desc.equals(guild.intro)){
					if(getAddGameIds().size()>0||getDelGameIds().size()>0){
						if(submitDialog == null){
							submitDialog = new LoadingDialog(getContext());
							submitDialog.setMessage(getContext().getString(R.string.guild_editing_tips));
						}
						if(!submitDialog.isShowing()){
							submitDialog.show();
						}

						GuildApi.getInstance().editGuildGames(guild.guildId, getAddGameIds(), getDelGameIds(), new EditGuildCallback(this));
					}
				}
			}
		}
		else{
			// Images not re-uploaded are sent with their saved URLs.
			String otherAvatar = guild.avatar;
			if(!HtmlEntities.isEmptyOrNull(avatarUrl)){
				otherAvatar = avatarUrl;
			}

			String otherBanner = guild.background;
			if(!HtmlEntities.isEmptyOrNull(bannerUrl)){
				otherBanner = bannerUrl;
			}

			// Created once with the editing message, then reused; callbacks close it when the
			// request chain ends.
			if(submitDialog == null){
				submitDialog = new LoadingDialog(getContext());
				submitDialog.setMessage(getContext().getString(R.string.guild_editing_tips));
			}
			if(!submitDialog.isShowing()){
				submitDialog.show();
			}
			// The guild's existing notice is sent back unchanged.
			GuildApi.getInstance().editGuildInfo(guild.guildId, otherAvatar, otherBanner, desc, tag, guild.notice, updateCallback);
		}
	}

	/**
	 * Handles the back, submit, avatar and banner buttons; submit goes to createGuild or
	 * updateGuild according to viewParam.type.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_back:
			goBack();
			break;
		case R.id.guild_submit:
			if("create".equals(viewParam.type)){
				createGuild();
			}
			else if("edit".equals(viewParam.type)){
				updateGuild();
			}
			break;
		case R.id.edit_guild_avatar:
			// Clears all listeners for event 4102 before a new pick, so the path is handled only
			// by listeners registered after this point.
			EventBus.getInstance().removeListeners(4102);
			showModifyAvatarDialog(0);
			break;
		case R.id.edit_guild_banner_btn:
			EventBus.getInstance().removeListeners(4102);
			showModifyAvatarDialog(1);
			break;
		}
	}

	/**
	 * The last cell is the add button when the adapter reports hasAddItem; other taps are ignored,
	 * and removal goes through gameCellListener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position == gameAdapter.getCount()-1 && gameAdapter.hasAddItem){
			GuildAddGameDialog addGameDialog = new GuildAddGameDialog(getContext());
			addGameDialog.applyViewParam(null);
			// Limits the dialog to the free slots out of 8, e.g. 3 selected games leave at most 5
			// more.
			addGameDialog.setMaxGames(8 - selectedGames.size());
			addGameDialog.setInitialGames(selectedGames);
			addGameDialog.setAddListener(addGameCallback);
			addGameDialog.show();
		}
	}
	/**
	 * Written after the methods, but initialised with the other fields at construction, before any
	 * click can use it.
	 */
	ListResultCallback addGameCallback = new AddGameCallback(this);
}
