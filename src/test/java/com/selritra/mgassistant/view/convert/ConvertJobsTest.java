/*
 * Drives the exchange shop through Robolectric against a StubServer that is started before each
 * test and stopped after it. openItem launches MainActivity, signs demo in, goes from the me tab's
 * convert row to ConvertView, keeps the shop's rows in shopRows and then opens the named item's
 * ConvertGiftView. redeem confirms a purchase, and each test compares what the dialogs and pages
 * show with what the stub's Store recorded, such as coins and exchange orders. The tests call
 * openItem first, because top, redeem and clipboard all read the activity it sets.
 */
package com.selritra.mgassistant.view.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.AppHost;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.Screens;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.ui.dialog.ConvertDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.stub.ExchangeEndpoints;
import com.selritra.stub.Store;
import com.selritra.stub.StubServer;
import com.selritra.ui.view.BaseView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The exchange shop, from the me tab, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ConvertJobsTest {

    private StubServer server;
    private Activity activity;
    /** The shop's rows, as openItem found them. */
    private String shopRows;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        // the app's dialogs keep "one is showing" in a static flag: close them for the next test
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.dismiss();
        }
        server.stop();
    }

    private BaseView top() {
        // Read again on every call, since each tap can push a new page; the cast relies on
        // MainActivity being a BaseActivity.
        return ((BaseActivity) activity).getViewManager().getTopView();
    }

    private static List<String> texts(View view) {
        return AppHost.visibleTexts(view);
    }

    /** Signs demo in, opens the shop from the me tab and the item named {@code name}. */
    private void openItem(String name) {
        activity = AppHost.launch(MainActivity.class);
        AppHost.logIn(server, "demo");
        Screens.tapText(Screens.root(activity), activity.getString(R.string.home_tab_me));
        // The settle pauses give the stub server's answers time to reach the UI before the next
        // tap.
        AppHost.settle(1000);
        activity.findViewById(R.id.row_convert).performClick();
        AppHost.settle(2000);
        // The message names the page that is on top, so a failure shows where navigation stopped.
        assertTrue(String.valueOf(top()), top() instanceof ConvertView);
        // Captured before the item is tapped, because tapping pushes the item's page and the shop
        // list is no longer on top.
        shopRows = Screens.rows((ListView) top().findViewById(R.id.convert_pulltorefresh_list_view));
        Screens.tapRow((ListView) top().findViewById(R.id.convert_pulltorefresh_list_view), name);
        // Waiting for the title as well as the page type makes sure this item's data has loaded,
        // not only that a gift page was pushed.
        waitFor(() -> top() instanceof ConvertGiftView
                && name.equals(((TextView) top().findViewById(R.id.tv_title)).getText().toString()));
    }

    /** Lets the app run until {@code done} holds (the server answers on other threads). */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        // Polls at most 40 times with 250 ms each, about 10 s of app time, then asserts once more
        // so that a timeout fails instead of passing silently.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            AppHost.settle(250);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Redeems the open item and confirms. */
    private void redeem() {
        // the day's check-in reward may still be up after logging in: the user closes it first
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.dismiss();
        }
        // Any dialog that is still open could hide or replace the confirmation, so the loop above
        // closes them before the tap.
        Screens.tap(top(), R.id.btn_redeem);
        TipDialog confirm = null;
        // Keeps the last TipDialog among the shown dialogs as the confirmation; if none is shown,
        // confirm stays null and the click below throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            confirm = shown instanceof TipDialog ? (TipDialog) shown : confirm;
        }
        // A final copy lets the lambda tell a new TipDialog (a refusal) from the confirmation
        // itself; a ConvertDialog means success.
        TipDialog asked = confirm;
        confirm.getSecondButton().performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConvertDialog
                || ShadowDialog.getLatestDialog() instanceof TipDialog && ShadowDialog.getLatestDialog() != asked);
    }

    private String clipboard() {
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item of the primary clip is read, and this throws if nothing was copied.
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void anItemIsBoughtWithCoinsAndItsCodeAndOrderAreShown() {
        openItem("剑影江湖元宝礼包");
        // Waits until the item page shows this text from the stub's data for the item, so the
        // later checks read loaded values.
        waitFor(() -> texts(top()).contains("剑影江湖新手礼包"));
        // each currency reads as the me tab names it: in the shop, on the item's page and in the records
        String points = activity.getString(R.string.label_points);
        String diamonds = activity.getString(R.string.label_diamond);
        // A price reads as the amount followed by the currency label, for example "50" plus the
        // points label.
        assertTrue(shopRows, shopRows.contains("50" + points) && shopRows.contains("20" + diamonds));
        // a row's stock reads what is left: none of the ten is sold yet
        assertTrue(shopRows, shopRows.contains(activity.getString(R.string.gift_leftover_stock) + "10"));
        assertEquals("50" + points, ((TextView) top().findViewById(R.id.tv_price)).getText().toString());
        Store.User demo = server.store.byAccount("demo");
        // Taken before redeeming, so the balance can be expected to drop by exactly the price: 50
        // fewer.
        int coins = demo.coin;
        redeem();

        // The first order in the store is taken as this purchase; the refusal test shows the list
        // starts empty.
        ExchangeEndpoints.Order order = server.store.exchangeOrders.get(0);
        assertEquals(coins - 50, demo.coin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConvertDialog);
        // The dialog's view with this id must show the same code that the stub stored for the
        // order.
        assertEquals(order.code, ((TextView) dialog.findViewById(R.id.id_7f06007e)).getText().toString());
        // Tapping this view must put the order's code on the clipboard, as the next line checks.
        Screens.tap(dialog.getWindow().getDecorView(), R.id.id_7f06007f);
        assertEquals(order.code, clipboard());
        // Closed so the detail button below can be tapped and the dialog is no longer the latest
        // one.
        dialog.dismiss();

        Screens.tap(top(), R.id.btn_detail);
        AppHost.settle(1000);
        assertTrue(String.valueOf(top()), top() instanceof ConvertRecordView);
        // The records page uses the same list id as the shop.
        ListView records = top().findViewById(R.id.convert_pulltorefresh_list_view);
        assertTrue(texts(records).toString(), texts(records).contains("剑影江湖元宝礼包")
                && texts(records).contains("50" + points));
        // Each record row has its own copy button, which also puts the order's code on the
        // clipboard.
        Screens.tap(records, R.id.buttonGiftOrderCopy);
        assertEquals(order.code, clipboard());
    }

    @Test
    public void tooFewPointsAreRefusedAndNothingIsSpent() {
        // This item costs 500 points, going by the shortfall checked below.
        openItem("萌宠大作战稀有宠物蛋");
        int coins = server.store.byAccount("demo").coin;
        redeem();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof TipDialog);
        // The refusal names the missing amount: with 120 coins it would read the points label,
        // "不足，还差" and 380.
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(),
                texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.label_points) + "不足，还差" + (500 - coins)));
        // A refused purchase leaves the balance unchanged and creates no order.
        assertEquals(coins, server.store.byAccount("demo").coin);
        assertTrue(server.store.exchangeOrders.isEmpty());
    }

    @Test
    public void aComingItemCountsDownAndCannotBeRedeemed() {
        openItem("天空之城限时礼包");
        // An item that has not started shows the countdown, and its redeem button is disabled.
        assertEquals(View.VISIBLE, top().findViewById(R.id.ll_countdown).getVisibility());
        assertEquals("00", ((TextView) top().findViewById(R.id.tv_hours)).getText().toString());
        assertEquals("59", ((TextView) top().findViewById(R.id.tv_minutes)).getText().toString());
        assertTrue(!top().findViewById(R.id.btn_redeem).isEnabled());
    }
}
