/*
 * Handles the game area menu. Item ids 0 and 1 reload the thread list from page 1 with thread type
 * "0" or "1", and id 2 adds a home screen shortcut to this area. Null items and any other id are
 * ignored.
 */
package com.selritra.mgassistant.view.gamearea;

import android.annotation.SuppressLint;
import android.view.View;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.ui.pop.MenuItem2;
import com.selritra.mgassistant.ui.pop.PopMenuListener;
import com.selritra.util.ShortcutHelper;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageRequest;

class MenuItemClickListener implements PopMenuListener {

    final GameAreainfoView owner;

    MenuItemClickListener(GameAreainfoView v) {
        owner = v;
    }

    @SuppressLint("NewApi")
    @Override
    public void onItemClick(int position, View convertView,
                            MenuItem2 item) {
        if (item != null) {
            switch (item.id) {
                case 0:
                    // Pending pull-to-refresh and load-more states are stopped before the type and
                    // page are reset, so loadThreads starts again from the first page.
                    owner.listView.stopRefresh(new int[0]);
                    owner.listView.stopLoadMore();
                    owner.pageIndex = 1;
                    owner.threadType = "0";
                    owner.loadThreads();
                    break;
                case 1:
                    owner.listView.stopRefresh(new int[0]);
                    owner.listView.stopLoadMore();
                    owner.pageIndex = 1;
                    owner.threadType = "1";
                    owner.loadThreads();
                    break;
                case 2:
                    // 添加桌面快捷方式
                    try {
                        // The shortcut uses the cached local path of the forum icon and a deep
                        // link built from the selritra scheme, areaDetailUrl and the forum id, so
                        // id 42 ends in "?id=42". Its label is the current title text.
                        String iconUrl = new ImageRequest(owner.forumInfo.icon)
                                .getLocalPath();
                        String url = "selritra://"
                                + UrlRouter.areaDetailUrl
                                + "?id="
                                + owner.forumInfo.id;
                        ShortcutHelper.installShortcutFromPath(
                                owner.getContext(),
                                owner.titleText.getText()
                                        .toString(), url, iconUrl,
                                R.drawable.ic_launcher);
                        ToastUtil
                                .show(owner.titleText
                                        .getText()
                                        .toString()
                                        + "已添加到手机桌面");
                    } catch (Exception e) {
                        // Any failure, including a null forumInfo, is printed and reported with a
                        // failure toast instead of the success toast.
                        e.printStackTrace();
                        ToastUtil.show("添加到手机桌面失败");
                    }
                    break;
            }
        }
    }
}
