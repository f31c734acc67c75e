package com.selritra.mgassistant;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import com.selritra.ui.view.BaseView;

/** What a user does on the app's page stack: taps a text, a view, a list row; reads the top page. */
public final class Screens {

    private Screens() {
    }

    public static BaseView top(Activity activity) {
        return ((BaseActivity) activity).getViewManager().getTopView();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The root view of the window shown last (a popup menu, a dialog). */
    public static View latestWindow() {
        java.util.List<View> views = org.robolectric.util.ReflectionHelpers.getField(
                android.view.WindowManagerGlobal.getInstance(), "mViews");
        return views.get(views.size() - 1);
    }

    /** The latest shown dialog that holds the view id (a later one, such as the day's check-in, may lie above it). */
    public static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Taps the shown view with that text (or the clickable view holding it). */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppHost.visibleTexts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tappable(view).performClick();
        AppHost.settle(500);
    }

    public static void tap(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id);
        }
        tappable(view).performClick();
        AppHost.settle(500);
    }

    /** Taps the row of the list whose views show text. */
    public static void tapRow(AbsListView list, String text) {
        tappable(list);
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (find(row, text) != null) {
                list.performItemClick(row, i, adapter.getItemId(i));
                AppHost.settle(500);
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    /** Refuses a view that a user could not tap: not shown, or 0 px wide or high. */
    private static View tappable(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError((view.getId() == View.NO_ID ? view.toString()
                    : view.getResources().getResourceEntryName(view.getId())) + " can't be tapped: "
                    + (view.isShown() ? view.getWidth() + "x" + view.getHeight() + " px" : "not shown"));
        }
        return view;
    }

    /** The texts of every row of the list's adapter. */
    public static String rows(AbsListView list) {
        StringBuilder texts = new StringBuilder();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.append(allTexts(adapter.getView(i, null, list))).append('\n');
        }
        return texts.toString();
    }

    private static String allTexts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
