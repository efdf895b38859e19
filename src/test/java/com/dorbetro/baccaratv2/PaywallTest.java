/*
 * Tests the paywall activity under Robolectric: its back button, its buy button against a device
 * without Google Play, and the release of its billing processor on destroy. openPaywall reaches
 * the screen as a non-subscriber would, by pressing the positive button of MainActivity's start-up
 * dialog and starting the intent it records. The buy test captures standard output to count the
 * billing errors printed while the main looper runs for two seconds.
 */
package com.dorbetro.baccaratv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    /** Opens the paywall as a non-subscriber does: SUBSCRIBE NOW in MainActivity's dialog. */
    private ActivityController<paywall> openPaywall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent built by MainActivity's dialog is reused, so the paywall gets whatever extras
        // that path sets.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(paywall.class, intent).setup();
    }

    @Test
    public void backButtonOpensMainActivity() {
        paywall screen = openPaywall().get();
        screen.findViewById(R.id.backbtn).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void buyStartsThePurchaseAndPrintsItsBillingError() {
        // Alone, so that only this screen's billing prints.
        paywall screen = Robolectric.buildActivity(paywall.class).setup().get();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on so each printed line reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            screen.findViewById(R.id.buy_btn).performClick();
            // With no Google Play the purchase makes the library retry its connection, 2 s later
            // (the retry that the start scheduled comes after 1 s), and each retry fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            // Restored in finally so a failing click does not leave later tests writing into the
            // buffer.
            System.setOut(out);
        }
        String error = "Payment failed : java.lang.Throwable: Billing service unavailable on device.";
        // With limit -1, split keeps trailing empty pieces, so the number of pieces minus one is
        // exactly the number of occurrences, here 2.
        assertEquals(2, printed.toString().split(error, -1).length - 1);
        assertFalse(screen.issub);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void destroyReleasesBilling() {
        ActivityController<paywall> controller = openPaywall();
        paywall screen = controller.get();
        boolean[] released = {false};
        // Swapped in after setup so destroy calls this override; the array lets the anonymous
        // class record that call.
        screen.bp = new BillingProcessor(screen, "", screen) {
            @Override
            public void release() {
                released[0] = true;
            }
        };
        controller.destroy();
        assertTrue(released[0]);
    }
}
