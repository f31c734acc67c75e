package com.selritra.mgassistant.view.guild;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.home.GuildView;
import com.selritra.mgassistant.ui.cell.guild.GuildListCell;
import com.selritra.stub.StubServer;

/** The way into a guild's pages that the guild tests share: the Guilds tab, its hot list, a guild's details. */
final class GuildScreens {

    private GuildScreens() {
    }

    /** Starts the app, signs the user in and opens the home screen's Guilds tab. */
    static Activity guildTab(StubServer server, String account) {
        Activity activity = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, account);
        AppHost.settle(500);
        ((ViewGroup) activity.findViewById(R.id.home_tab_host)).getChildAt(1).performClick();
        AppHost.settle(2000);
        return activity;
    }

    /** The Guilds tab's view (other tabs hold views with the same ids). */
    static View guildView(Activity activity) {
        return find(Screens.root(activity), GuildView.class);
    }

    /** From the Guilds tab, the hot list's row of the guild, tapped: its details page. */
    static View details(Activity activity, String guildName) {
        View tab = guildView(activity);
        Screens.tapText(tab.findViewById(R.id.tab_host), activity.getString(R.string.hot_guild));
        AppHost.settle(1500);
        View row = listCell(tab.findViewById(R.id.pager), guildName);
        View list = row;
        while (!(list instanceof ListView)) {
            list = (View) list.getParent();
        }
        ((ListView) list).performItemClick(row, ((ListView) list).getPositionForView(row), 0);
        AppHost.settle(2000);
        assertTrue(Screens.top(activity) instanceof GuildDetailsView);
        return Screens.top(activity);
    }

    /** Opens the details page's "more" menu and taps the item with the label. */
    static void menu(Activity activity, int label) {
        Screens.tap(Screens.top(activity), R.id.guild_details_more_btn);
        Screens.tapText(Screens.latestWindow(), activity.getString(label));
        AppHost.settle(1000);
    }

    /** The hot list's row (a GuildListCell) that shows the guild. */
    private static View listCell(View view, String name) {
        if (view instanceof GuildListCell && Screens.find(view, name) != null) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = listCell(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
