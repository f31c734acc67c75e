/*
 * Robolectric tests of the friends pages reached from the Me tab. Every test starts a StubServer,
 * launches MainActivity, signs in as demo and taps row_posts, so each one begins on
 * FriendsListView. Navigation goes through Screens helpers that tap views, read list rows and
 * return the top view, and AppHost.settle waits for server replies between steps. The tests cover
 * the A-Z list and its side bar, the official accounts list, accepting an incoming request,
 * searching for and requesting a new friend, and refusing an empty search. Screens are compared
 * with records in the server's store and with pushes received by a ChatPeer.
 */
package com.selritra.mgassistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.ChatPeer;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

    private StubServer server;
    /**
     * Set in signedInOnMyFriends and used by every test to reach its root and top views.
     */
    private Activity activity;

    @Before
    public void signedInOnMyFriends() throws Exception {
        server = StubServer.start();
        activity = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        AppHost.settle(2000);
        Screens.tapText(Screens.root(activity), activity.getString(R.string.home_tab_me));
        // Tapping row_posts is what opens FriendsListView, as the first test asserts.
        Screens.tap(Screens.root(activity), R.id.row_posts);
        AppHost.settle(1500);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** My friends A-Z, the official accounts list, and accepting an incoming request. */
    @Test
    public void friendsListAndAcceptARequest() {
        assertTrue(Screens.top(activity) instanceof FriendsListView);
        // Screens.rows gives the list's texts as one string, used both for the check and as the
        // failure message.
        String rows = Screens.rows((AbsListView) Screens.root(activity).findViewById(R.id.lv_my_friends));
        assertTrue(rows, rows.contains("莉娜"));
        // a tap on the list's head, beside its two entries, leaves the page as it is
        ListView friends = Screens.root(activity).findViewById(R.id.lv_my_friends);
        // Clicking position 0 with its own item id sends an ordinary item click to the head row.
        // The next assertion shows the page does not change.
        friends.performItemClick(friends.getChildAt(0), 0, friends.getItemIdAtPosition(0));
        AppHost.settle(500);
        assertTrue(Screens.top(activity) instanceof FriendsListView);

        Screens.tap(Screens.root(activity), R.id.rl_group_enter);
        assertTrue(Screens.top(activity) instanceof UserListView);
        assertTrue(Screens.rows((ListView) Screens.root(activity).findViewById(R.id.userList)).contains("阿凯"));
        // goBack on the top view closes UserListView and returns to the friends list before the
        // next entry is tapped.
        Screens.top(activity).goBack();
        AppHost.settle(500);

        Screens.tap(Screens.root(activity), R.id.rl_friend_apply_enter);
        AppHost.settle(1500);
        assertTrue(Screens.top(activity) instanceof FriendApplyView);
        ListView requests = Screens.top(activity).findViewById(R.id.lv_friend_apply);
        String texts = Screens.rows(requests);
        assertTrue(texts, texts.contains("阿涛") && texts.contains("一起守塔吧"));
        // find returns the view holding the text. Climbing parents up to the list's direct child
        // gives the whole row, whose own action_button and status views are then used.
        View row = Screens.find(requests, "阿涛");
        while (row.getParent() != requests) {
            row = (View) row.getParent();
        }
        Screens.tap(row, R.id.action_button);
        AppHost.settle(1500);
        // the accepted row reads as it will when the page is opened again
        assertEquals(activity.getString(R.string.string_7f080187),
                ((TextView) row.findViewById(R.id.status)).getText().toString());
        Store.User tao = server.store.byAccount("tao");
        // get(0) relies on tao's request being the first in the store. Status 1 is the value that
        // marks an accepted request, the same value the side bar test sets on the friends it adds.
        Store.FriendRequest request = server.store.friendRequests.get(0);
        assertEquals(tao.uid, request.from);
        assertEquals(1, request.status);
    }

    /** Search a user, open the profile, send a friend request; the other user is told at once. */
    @Test
    public void searchAndAddAFriend() throws Exception {
        // kai logs in before the request is sent so that the push to kai is captured in
        // kai.pushes.
        ChatPeer kai = ChatPeer.logIn(server, "kai");
        Screens.tap(Screens.root(activity), R.id.ibtn_add);
        assertTrue(Screens.top(activity) instanceof AddFriendView);
        ((EditText) Screens.top(activity).findViewById(R.id.searchInput)).setText("阿凯");
        Screens.tap(Screens.top(activity), R.id.searchButton);
        AppHost.settle(1500);
        Screens.tapRow((AbsListView) Screens.top(activity).findViewById(R.id.resultList), "阿凯");
        AppHost.settle(1500);
        assertTrue(Screens.top(activity) instanceof FriendInfoView);
        Screens.tapText(Screens.root(activity), activity.getString(R.string.member_add_friend));
        assertTrue(Screens.top(activity) instanceof AddFriendSendMessageView);
        ((EditText) Screens.top(activity).findViewById(R.id.messageInput)).setText("一起打联赛");
        Screens.tap(Screens.top(activity), R.id.sendButton);
        AppHost.settle(1500);

        // The newest request is the last in the list, so requests already in the store do not
        // affect the check.
        Store.FriendRequest sent = server.store.friendRequests.get(server.store.friendRequests.size() - 1);
        assertEquals(server.store.byAccount("kai").uid, sent.to);
        assertEquals("一起打联赛", sent.message);
        // get(0) relies on the friend notice being the first push kai's connection received after
        // logging in at the start of this test.
        assertEquals("push_friend_notify", kai.pushes.get(0).getString("act"));
        kai.close();
    }

    /** An empty keyword is not searched: the app says so. */
    @Test
    public void anEmptySearchIsRefused() {
        Screens.tap(Screens.root(activity), R.id.ibtn_add);
        Screens.tap(Screens.top(activity), R.id.searchButton);
        // No keyword is entered, so tapping searchButton alone must produce the chat_is_null
        // toast.
        assertEquals(activity.getString(R.string.chat_is_null), ShadowToast.getTextOfLatestToast());
    }

    /** A letter of the side bar brings that letter's first friend, under its heading, to the top of the list. */
    @Test
    public void aLetterOfTheSideBarJumpsToItsFriends() {
        long demo = server.store.byAccount("demo").uid;
        // Fifteen friends are added straight into the store, each with an accepted request from
        // demo. 黄六 and 黄龙 both land in the H section, as the final assertions expect.
        for (String name : new String[] {"白一", "陈二", "丁三", "方四", "高五", "黄六", "金七", "孔八", "马九", "牛十",
            "潘十一", "钱十二", "孙十三", "王十四", "黄龙"}) {
            // Account names come from each nickname's hash code, so the accounts are distinct as
            // long as those hashes differ.
            Store.User friend = server.store.addUser("f" + name.hashCode(), "secret");
            friend.nickname = name;
            Store.FriendRequest accepted = new Store.FriendRequest(demo, friend.uid, "");
            accepted.status = 1;
            server.store.friendRequests.add(accepted);
        }
        // Leaving the page and opening it again makes it load the list anew, now including the
        // added friends.
        Screens.top(activity).goBack();
        AppHost.settle(800);
        Screens.tap(Screens.root(activity), R.id.row_posts);
        AppHost.settle(1500);

        ListView friends = Screens.root(activity).findViewById(R.id.lv_my_friends);
        View sideBar = Screens.root(activity).findViewById(R.id.sidebar);
        // The side bar is split into 28 equal cells, and the centre of cell index 8 lies 8.5
        // twenty-eighths down its height. For a height of 784 px that is 238 px.
        float h = (8 + 0.5f) * sideBar.getHeight() / 28; // "H", the ninth of "+", A to Z and "#"
        // A down and then an up at that height, across the bar's middle, act as one tap on the
        // letter.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sideBar.getWidth() / 2f, h, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, sideBar.getWidth() / 2f, h, 0));
        AppHost.settle(500);
        // the section's first row carries its heading, which the pinned one covers; the next row has none
        assertEquals(java.util.Arrays.asList("H", "黄六"), AppHost.visibleTexts(friends.getChildAt(0)));
        assertEquals(java.util.Arrays.asList("黄龙"), AppHost.visibleTexts(friends.getChildAt(1)));
    }
}
