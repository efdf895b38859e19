/*
 * Resolves the launcher intent through the package manager, builds the activity it names under
 * Robolectric with that same intent, and walks the window's view tree, printing each visible view
 * that has an app-defined id or non-empty text. After the walk it prints the message of the latest
 * alert dialog if that dialog is still showing. MainActivityTest also uses launchIntent to check
 * which activity the manifest declares.
 */
package com.dorbetro.baccaratv2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start command: starts the activity that the manifest's MAIN/LAUNCHER intent names,
 * as Android does, under Robolectric, and prints what its first screen shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent launch = launchIntent();
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo;
        // setup() takes the activity through create, start and resume, so the printed tree is the
        // first screen as it appears after launch.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + info.name);
        print(activity.getWindow().getDecorView(), "");
        // Billing callbacks can open a dialog during setup, and a dialog lives in its own window
        // outside the decor view, so it is reported separately.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getMessage());
        }
    }

    /** The intent that Android's launcher sends to start this app. */
    static Intent launchIntent() {
        // setPackage limits resolution to this app, so another app's launcher activity can never
        // be picked.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private void print(View view, String indent) {
        // Returning here skips the whole subtree, since children of a hidden view are not on
        // screen either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The top byte 0x7f is the package id Android gives an app's own resources, so framework
        // ids inside the decor view are not printed by name.
        boolean ownId = view.getId() >>> 24 == 0x7f;
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (ownId || text) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (ownId ? " " + view.getResources().getResourceEntryName(view.getId()) : "")
                    + (text ? " \"" + ((TextView) view).getText() + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Indentation grows only under a printed view, so unnamed wrapper layouts add no
                // depth to the output.
                print(((ViewGroup) view).getChildAt(i), ownId || text ? indent + "  " : indent);
            }
        }
    }
}
