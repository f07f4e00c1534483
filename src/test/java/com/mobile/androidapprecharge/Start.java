/*
 * Shared launch and sign-in helpers for the Robolectric tests, plus a test that drives one sign-in
 * from system properties and prints what follows. launch builds the manifest's launcher activity
 * through full setup. signIn fills the two fields and the remember box, taps login and pumps the
 * main looper until the progress dialog closes. start uses both, then prints field errors, each
 * toast shown, any open dialog's text, the next screen with its extras, and whether sign-in is
 * finishing.
 */
package com.mobile.androidapprecharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: opens SignIn as the launcher does and, given -Dusername and -Dpassword (and -Dremember=true),
 * types them, taps Sign in, waits for the answer and prints what the user then sees.
 * Left out of the plain test run: mvn test -Dtest=Start -Dusername=ravi -Dpassword=ravi@123
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        SignIn signIn = launch();
        System.out.println("Screen: SignIn; " + ((TextView) signIn.findViewById(R.id.tvtandc)).getText());
        // Takes the update intent off the queue if one was started, so the later read gets the
        // screen opened by sign-in.
        Intent update = shadowOf(signIn).getNextStartedActivity();
        System.out.println(update == null ? "No update flow" : "Update flow started: " + update);
        // With neither property it stops after launch; with only one, the other is sent empty,
        // which exercises the field checks.
        if (System.getProperty("username") == null && System.getProperty("password") == null) {
            return;
        }
        // Boolean.getBoolean is true only when -Dremember equals "true", ignoring case.
        signIn(signIn, System.getProperty("username", ""), System.getProperty("password", ""), Boolean.getBoolean("remember"));
        for (int id : new int[]{R.id.etUsername, R.id.etPassword}) {
            CharSequence error = ((TextInputLayout) signIn.findViewById(id)).getError();
            if (error != null && error.length() > 0) {
                System.out.println("Field error: " + error);
            }
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The toast text is read from its shadow's field by reflection.
            System.out.println("Toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.tvDialogText)).getText());
        }
        Intent next = shadowOf(signIn).getNextStartedActivity();
        if (next != null) {
            System.out.println("Next screen: " + next.getComponent().getShortClassName() + " " + next.getExtras());
        }
        System.out.println(signIn.isFinishing() ? "SignIn closed" : "SignIn still open");
    }

    /** Opens the activity that the manifest makes the launcher's, as the launcher does. */
    static SignIn launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The cast below fails if the launcher activity is not SignIn.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so the screen and any update
        // check are in place.
        return (SignIn) Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Types the account, taps Sign in and waits, for at most ten seconds, until the progress closes. */
    static void signIn(SignIn signIn, String username, String password, boolean remember) throws InterruptedException {
        ((TextInputLayout) signIn.findViewById(R.id.etUsername)).getEditText().setText(username);
        ((TextInputLayout) signIn.findViewById(R.id.etPassword)).getEditText().setText(password);
        // chkRemember is read directly, so it must stay visible to this package.
        signIn.chkRemember.setChecked(remember);
        signIn.findViewById(R.id.bttnLogin).performClick();
        // Null when no dialog opened, for example after a field error, so the loop is skipped.
        Dialog progress = ShadowDialog.getLatestDialog();
        // 400 rounds of 25 ms cap the wait at ten seconds; idling runs queued main-thread work
        // such as onPostExecute, and the sleep gives the background request time.
        for (int i = 0; i < 400 && progress != null && progress.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A final idle runs work posted as the progress closed, such as toasts or starting the
        // next activity.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
