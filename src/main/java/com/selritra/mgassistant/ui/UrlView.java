/*
 * Provides a web page view with a title bar and a share button. onInit loads the URL or content
 * from viewParam.data and shows viewParam.title. As the page loads, the web view reports its title
 * and share details through ReceiveInfoListener, and these overwrite the stored share fields. The
 * share button builds a ShortcutItem from the latest stored values plus the web view's original
 * URL and opens ShareDialog.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.service.model.ShortcutItem;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.ReceiveInfoListener;

/**
 *
 * @ClassName: UrlView
 * @Description: 相关网络
 *
 */
public class UrlView extends BaseView implements View.OnClickListener, ReceiveInfoListener {
	
	private TextView titleText;
	private MFWebView webView;
	private ImageButton shareButton;
	private ImageButton backButton;
	
	/**
	 * The share fields start empty, so sharing before the page reports anything sends blank text
	 * with a valid link.
	 */
	private String shareTitle = ""; 
	private String shareDesc = ""; 
	private String shareImage = ""; 
	
	public UrlView(Context context) {
		super(context);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selritra.ui.view.BaseView#onInit()
	 */
	@Override
	public void onInit() {
		super.onInit();
		
		setContentView(R.layout.view_lan_transfer);
		
		webView = (MFWebView) findViewById(R.id.webView); 
		titleText = (TextView) findViewById(R.id.titleText);
		shareButton = (ImageButton) findViewById(R.id.shareButton);
		backButton = (ImageButton) findViewById(R.id.backButton);
		
		webView.setOnReceiveInfoListener(this);

		shareButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		// Without data nothing is loaded and the title from the layout stays.
		if (viewParam != null && viewParam.data != null) {
			titleText.setText(viewParam.title);
			webView.loadContent(viewParam.data.toString());
		}
		
	}

	@Override
	public void onIconReceived(Bitmap icon) {
		
	}

	@Override
	public void onTitleReceived(String title) {
		// Replaces the bar title from viewParam with the page's own title and uses it for sharing.
		// Description and image are left as they were.
		shareTitle = title;
		titleText.setText(title);
	}
	
	@Override
	public void onInfoReceived(String title, String desc, String img) {		
		// Overwrites all three share fields, including the title that onTitleReceived set.
		shareTitle = title;
		shareDesc = desc;
		shareImage = img;
	}

	@Override
	public String getTag() {
		return "UrlView";
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {			

			case R.id.backButton:
				goBack();
				break;
				
			//分享
			case R.id.shareButton:
				ShortcutItem request = new ShortcutItem();
				request.title = shareTitle;
				// Uses the original URL, not the current one, so the shared link is the address
				// first requested even after redirects.
				request.linkUrl = webView.getOriginalUrl();
				request.description = shareDesc;
				request.icon = shareImage;

				ShareDialog dialog = new ShareDialog(getContext(), request);
				dialog.show();
				break;
				
			default:
				break;
		}
	}

}
