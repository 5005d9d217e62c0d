/*
 * Walks the launch chain one screen at a time. It starts from the launcher intent and builds each
 * activity through its full lifecycle. It then prints the visible texts of the window and of any
 * open dialog and taps the dialog's yes button. Finally it waits for the screen to start its next
 * activity, whose intent drives the next pass. The walk ends at MainActivity; a screen that starts
 * nothing within the wait's ten seconds ends it with a timeout error.
 */
package com.cucumber.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import xin.cucumber.video.R;

/**
 * The start command of the README (not a test): runs the server stand-in of stubs/ on this
 * machine, then launches the app under Robolectric through its launcher activity and prints each
 * screen it reaches on the first run, agreeing to the privacy dialog, until the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        System.out.println("server stand-in at " + TestSupport.startServer());
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent names the manifest's launcher activity, so the walk begins where a
        // real first run would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, post-create, resume and visible, so the window's views
            // exist before they are printed.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            print(screen.getSimpleName(), activity.getWindow().getDecorView());
            // getLatestDialog may return a dialog from an earlier screen; the isShowing check
            // skips one that is no longer open.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                print("  dialog", dialog.getWindow().getDecorView());
                dialog.findViewById(R.id.yes).performClick();
            }
            if (activity instanceof MainActivity) {
                return;
            }
            // waitFor keeps idling the main looper, so posted and delayed work, such as the
            // splash's delayed step, can run and start the next screen.
            TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(String name, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(name + ": " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews too, so their labels are collected; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
