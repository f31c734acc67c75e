/*
 * Opens the LinkItem stored as a tapped view's tag for GameAreainfoHeader: share URLs go to
 * UrlRouter, and other URLs open a notice page titled with the item's title.
 */
package com.selritra.mgassistant.view.gamearea;

import android.view.View;

import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.service.model.LinkItem;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.HtmlEntities;

class TagClickListener implements View.OnClickListener {
		
		final GameAreainfoHeader owner;
		
		TagClickListener(GameAreainfoHeader owner){
			this.owner = owner;
		}

		@Override
		public void onClick(View view) {
			if(view!=null&&view.getTag()!=null){
				LinkItem linkitem = (LinkItem) view.getTag();
				if(linkitem!=null){
					String url = "";
					// url wins over linkUrl when it is non-empty; if both are empty, the click
					// does nothing.
					if(HtmlEntities.isEmptyOrNull(linkitem.url)){
						url = linkitem.linkUrl;
					}else{
						url =linkitem.url;
					}
					if(!HtmlEntities.isEmptyOrNull(url)){
						if(UrlRouter.isShareUrl(url)){
							UrlRouter.openUrl(owner.getContext(), url);
						}else{
							ViewLauncher.openNotice(owner.getContext(),linkitem.title, url);
						}
					}
				}
			}
		}
		
	}
