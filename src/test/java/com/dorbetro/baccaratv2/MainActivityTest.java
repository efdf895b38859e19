/*
 * Drives MainActivity under Robolectric by clicking its views and reading its fields, together
 * with the toasts, dialogs and started intents that Robolectric's shadows record. Each test builds
 * a fresh activity with setup(), so the billing error dialog already exists when the test body
 * runs; startSubscribed sets issub only afterwards. Tests that need more than 8 counted actions
 * use startSubscribed, because an unsubscribed user is stopped after 8 and that count survives
 * restarts through SharedPreferences.
 */
package com.dorbetro.baccaratv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A subscriber, set by the test's own call, so the free-use limit is out of the way. */
    private MainActivity startSubscribed() {
        MainActivity activity = start();
        // Set after setup, so it bypasses the purchase check but not the dialog that setup already
        // showed.
        activity.issub = true;
        return activity;
    }

    private void click(MainActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherStartsMainScreenWithGridButtonsAndBilling() {
        // Resolving the same intent Launcher uses proves that the manifest's MAIN/LAUNCHER entry
        // points at MainActivity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(Launcher.launchIntent(), 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        MainActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.main_recyclerview);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(6, layout.getSpanCount());
        assertEquals(RecyclerView.HORIZONTAL, layout.getOrientation());
        for (int id : new int[]{R.id.blue_button_Cardview, R.id.green_button_Cardview, R.id.red_button_Cardview,
                R.id.main_button, R.id.cardview_clearbutton, R.id.cardview_backbutton, R.id.blue_textview,
                R.id.green_textview, R.id.red_textview, R.id.telegram_icon}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // The billing connection was set up: with no Google Play it reports an error at once.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.issub);
    }

    @Test
    public void resultButtonsAddColouredCellsUpTo144() {
        MainActivity activity = startSubscribed();
        click(activity, R.id.blue_button_Cardview, 1);
        click(activity, R.id.green_button_Cardview, 1);
        click(activity, R.id.red_button_Cardview, 1);
        assertEquals(Arrays.asList(1, 2, 3), activity.ball_aray);

        RecyclerView grid = activity.findViewById(R.id.main_recyclerview);
        // An explicit 1000 by 1000 measure and layout gives the grid a size, so it binds its cells
        // as child views that can be inspected.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        assertEquals(3, grid.getChildCount());
        String[] letters = {"P", "T", "B"};
        int[] colors = {R.color.blue, R.color.tiercolor, R.color.red};
        for (int i = 0; i < 3; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(letters[i], ((TextView) cell.findViewById(R.id.cardview_textview)).getText().toString());
            assertEquals(ContextCompat.getColor(activity, colors[i]),
                    ((CardView) cell).getCardBackgroundColor().getDefaultColor());
        }

        // 3 entries plus 150 clicks would give 153, and both the list and the adapter stop at 144.
        click(activity, R.id.blue_button_Cardview, 150);
        assertEquals(144, grid.getAdapter().getItemCount());
        assertEquals(144, activity.ball_aray.size());
    }

    @Test
    public void calculateShowsSharesOfTheLast12() {
        MainActivity activity = startSubscribed();
        // These 3 reds fall outside the window: the last 12 entries are 5 blue, 3 green and 4 red,
        // giving 5/12, 3/12 and 4/12 as percentages.
        click(activity, R.id.red_button_Cardview, 3); // older entries, outside the last 12
        click(activity, R.id.blue_button_Cardview, 5);
        click(activity, R.id.green_button_Cardview, 3);
        click(activity, R.id.red_button_Cardview, 4);
        click(activity, R.id.main_button, 1);
        assertEquals("41.666664%", text(activity, R.id.blue_textview));
        assertEquals("25.0%", text(activity, R.id.green_textview));
        assertEquals("33.333336%", text(activity, R.id.red_textview));
    }

    @Test
    public void calculateWithFewerThan12BlanksResultsAndIsNotCounted() {
        MainActivity activity = startSubscribed();
        click(activity, R.id.blue_button_Cardview, 12);
        click(activity, R.id.main_button, 1);
        // Undo drops the list from 12 to 11 entries, so the second calculate falls below the
        // minimum, clears the results the first one wrote, and adds nothing to counter.
        click(activity, R.id.cardview_backbutton, 1);
        int counter = activity.counter;
        click(activity, R.id.main_button, 1);
        assertEquals("", text(activity, R.id.blue_textview));
        assertEquals("You must choose at least 12", ShadowToast.getTextOfLatestToast());
        assertEquals(counter, activity.counter);
    }

    @Test
    public void undoRemovesTheLastEntryAndDoesNothingWhenEmpty() {
        MainActivity activity = start();
        click(activity, R.id.blue_button_Cardview, 1);
        click(activity, R.id.red_button_Cardview, 1);
        click(activity, R.id.cardview_backbutton, 1);
        assertEquals(Arrays.asList(1), activity.ball_aray);
        assertEquals(1, activity.adapter.getItemCount());
        // Blue, red and undo each count once, starting from 0 in a fresh test.
        assertEquals(3, activity.counter);

        click(activity, R.id.cardview_backbutton, 2);
        assertEquals(0, activity.ball_aray.size());
        assertEquals(0, activity.adapter.getItemCount());
        // Of the two undos, only the first removes an entry, so counter rises by 1 and undo on an
        // empty list is not counted.
        assertEquals(4, activity.counter);
    }

    @Test
    public void clearEmptiesGridListAndResults() {
        MainActivity activity = startSubscribed();
        click(activity, R.id.blue_button_Cardview, 12);
        click(activity, R.id.main_button, 1);
        click(activity, R.id.cardview_clearbutton, 1);
        RecyclerView grid = activity.findViewById(R.id.main_recyclerview);
        // Clear detaches the adapter from the grid, yet the activity's adapter still reports 0
        // because it shares the emptied list.
        assertNull(grid.getAdapter());
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(0, activity.ball_aray.size());
        assertEquals("", text(activity, R.id.blue_textview));
    }

    @Test
    public void freeUseStopsAt8AndSurvivesRestart() {
        MainActivity activity = start();
        // Uses start(), so these 8 clicks are the whole free allowance.
        click(activity, R.id.blue_button_Cardview, 8);
        assertEquals(8, activity.ball_aray.size());
        assertNull(nextStarted(activity));

        MainActivity restarted = start();
        // The restarted activity reads counter back from SharedPreferences and is blocked from its
        // first click.
        assertEquals(8, restarted.counter);
        for (int id : new int[]{R.id.blue_button_Cardview, R.id.green_button_Cardview, R.id.red_button_Cardview,
                R.id.main_button, R.id.cardview_clearbutton, R.id.cardview_backbutton}) {
            click(restarted, id, 1);
            assertEquals("You reached To Limit", ShadowToast.getTextOfLatestToast());
            assertEquals(paywall.class.getName(), nextStarted(restarted).getComponent().getClassName());
        }
        assertEquals(0, restarted.ball_aray.size());
        // The stored count stays 8, so blocked clicks are neither counted nor saved.
        assertEquals(8, RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("counter", 0));
    }

    @Test
    public void telegramIconOpensTheChannel() {
        MainActivity activity = start();
        click(activity, R.id.telegram_icon, 1);
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://t.me/examplechannel", intent.getDataString());
    }

    @Test
    public void billingErrorAsksToSubscribeCancelAsksAgainSubscribeOpensPaywall() {
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You must subscribe to continue using the app.", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button listeners run from a message posted to the main looper, so the looper is
        // drained before checking the result.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A different instance shows that cancelling builds and shows a new dialog instead of
        // leaving the old one up.
        assertFalse(dialog == again);
        assertTrue(again.isShowing());

        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paywall.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void subscriberSeesNoDialogOnBillingError() {
        MainActivity activity = startSubscribed();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.onBillingError(3, null);
        // The latest dialog being the same instance shows that the error call built no new dialog
        // for a subscriber.
        assertTrue(before == ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void purchaseThatFailsValidationLeavesTheAppLocked() {
        MainActivity activity = start();
        String data = "{\"productId\":\"baccarat_1_month_sub\",\"purchaseToken\":\"t\",\"purchaseState\":0}";
        // The data names the subscription product but comes with a made-up signature, and the test
        // expects issub to stay false.
        activity.onProductPurchased("baccarat_1_month_sub", new PurchaseInfo(data, "forged", null));
        assertFalse(activity.issub);
    }

    @Test
    public void restoredHistoryIsAnnounced() {
        MainActivity activity = start();
        activity.onPurchaseHistoryRestored();
        assertEquals("You already have an existing subscription.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyReleasesBilling() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        boolean[] released = {false};
        // The override records the call instead of releasing a real connection; a one-element
        // array is used because the anonymous class cannot assign a local variable.
        activity.bp = new BillingProcessor(activity, "", activity) {
            @Override
            public void release() {
                released[0] = true;
            }
        };
        controller.destroy();
        assertTrue(released[0]);
    }
}
