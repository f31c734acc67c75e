/*
 * A searchable user list shown as an overlay view. A keyword from the input field, sent by the
 * search button or an editor action, starts page 1, and reaching the list's end asks for the next
 * page with the same keyword. loadPage stores the page and keyword and picks a callback:
 * SearchFirstPageCallback replaces the shared accounts list and switches the loading, empty and
 * list views, while SearchNextPageCallback appends to that list. The callbacks use the accounts
 * list and adapter created in show2, so show2 needs to have run before a search response arrives.
 * Tapping a row opens another view through MFWindowManager.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.FriendsSearchAdapter;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.GetMoreListener;
import com.selritra.ui.widget.LoadListView;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatAddFriendView extends BaseView implements View.OnClickListener,
        AdapterView.OnItemClickListener, GetMoreListener {

    private ImageView backButton;
    EditText searchInput;
    private ImageButton searchButton;

    LoadListView userList;
    /**
     * Shared with both search callbacks: the first-page one clears and refills it, the next-page
     * one appends to it; it holds UserInfo2 entries.
     */
    List accounts;
    FriendsSearchAdapter accountAdapter;
    View loadingView;
    View emptyView;

    /**
     * Last requested page, 1-based; onLoadMore advances it before loading.
     */
    int page = 1;
    private String keyword = "";

    /**
     * loadPage uses this for page 1 or lower and moreCallback below for every later page.
     */
    JsonCallback searchCallback = new SearchFirstPageCallback(this);

    JsonCallback moreCallback = new SearchNextPageCallback(this);

    public FloatAddFriendView(Context context) {
        super(context);
    }

    final void loadPage(int page, String word) {
        // Only a first-page load hides the list and shows the loading view; later pages keep the
        // current rows on screen while the footer loads.
        if (page <= 1) {
            userList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }

        // Stored before the request because both callbacks compare the response's "pages" with it;
        // for example, page 2 with "pages" 3 keeps the load-more footer.
        this.page = page;
        // Kept so onLoadMore repeats the same search.
        this.keyword = word;

        if (page > 1) {
            FriendApi.getInstance().search(page, word, moreCallback);
        } else {
            FriendApi.getInstance().search(page, word, searchCallback);
        }
    }

    @Override
    public void onInit() {
        super.onInit();

        setContentView(R.layout.float_user_add_friend_view);

        backButton = (ImageView) findViewById(R.id.iv_back);
        searchInput = (EditText) findViewById(R.id.et_search);
        searchButton = (ImageButton) findViewById(R.id.ib_search);
        userList = (LoadListView) findViewById(R.id.lv_user);
        emptyView = findViewById(R.id.data_null);
        loadingView = findViewById(R.id.data_loading);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        userList.setOnItemClickListener(this);
        userList.setOnGetMoreListener(this);
    }

    @Override
    public void show2() {
        super.show2();

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        if (accounts == null) {
            accounts = new ArrayList();
        }

        if (accountAdapter == null) {
            accountAdapter = new FriendsSearchAdapter(accounts);
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before loadPage, so after page 1 the request is for page 2, and loadPage
        // stores that same 2 back.
        page++;
        loadPage(page, keyword);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                MFWindowManager.getInstance().pop();
                break;
            case R.id.ib_search:
                String word = searchInput.getText().toString();
                // Empty input sends no request and only shows a toast; the editor action path
                // skips the toast.
                if (!StringUtil.isEmpty(word)) {
                    loadPage(1, word);
                } else {
                    ToastUtil.show(getResources().getString(R.string.search_content_null));
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Tapping your own entry opens ProfileView without data; anyone else opens UserInfoView
        // carrying the UserInfo2.
        UserInfo2 friend = (UserInfo2) adapterview.getAdapter().getItem(i);
        if (friend.uid == AccountManager.getInstance().getUserId()) {
            ViewParam view_ = new ViewParam();
            MFWindowManager.getInstance().open(ProfileView.class, view_);
        } else {
            if (friend != null) {
                ViewParam param = new ViewParam();
                param.data = friend;
                MFWindowManager.getInstance().open(UserInfoView.class, param);
            }
        }
    }

    @Override
    public String getTag() {
        return "FloatAddFriendView";
    }
}
