/*
 * Robolectric tests of the login round trip against LoginServer on the loopback port. The server
 * is started from the accounts file before each test and stopped after it. Each test launches
 * sign-in through Start.launch and submits through Start.signIn. It then checks the MyPrefs
 * preferences, toasts, the started activity and its extras, or the error dialog.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

import server.LoginServer;

/** Sign in against the login.aspx stand-in of stubs/server, started in-process with its accounts.csv. */
@RunWith(RobolectricTestRunner.class)
public class SignInLoginTest {

    private HttpServer backend;
    private SignIn signIn;

    @Before
    public void open() throws Exception {
        backend = LoginServer.start(Path.of("stubs/server/accounts.csv"));
        signIn = Start.launch();
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            // stop(0) frees the port at once; otherwise the next test's start on the same fixed
            // port would fail to bind.
            backend.stop(0);
        }
    }

    @Test
    public void acceptedAccountIsSavedAndActivityMainOpens() throws Exception {
        // Account with OTP off: the server answers Success with the row's remaining columns, and
        // the expected values below are that row in accounts.csv.
        Start.signIn(signIn, "ravi", "ravi@123", true);
        SharedPreferences prefs = signIn.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertEquals("ravi", prefs.getString("Username", null));
        assertEquals("ravi@123", prefs.getString("Password", null));
        assertEquals("On", prefs.getString("Remember", null));
        assertEquals("1520.50", prefs.getString("Balance", null));
        assertEquals("210.00", prefs.getString("Balance2", null));
        assertEquals("25000", prefs.getString("MaxSd", null));
        assertEquals("On", prefs.getString("pinsecurity", null));
        assertTrue(prefs.getBoolean("wallettype", false));
        assertTrue(prefs.getBoolean("shopping", false));
        assertTrue(ShadowToast.showedToast("Welcome Ravi Kumar"));
        assertTrue(ShadowToast.showedToast("Announcement subscribed successfully"));
        assertTrue(signIn.isFinishing());
        Intent main = shadowOf(signIn).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
        // The counts, colour and news reach ActivityMain as extras, not as preferences.
        assertEquals("3", main.getStringExtra("fail"));
        assertEquals("41", main.getStringExtra("success"));
        assertEquals("1", main.getStringExtra("pending"));
        assertEquals("2", main.getStringExtra("refund"));
        assertEquals("#1976D2", main.getStringExtra("color"));
        assertEquals("Double cashback on DTH this week", main.getStringExtra("news"));
    }

    @Test
    public void acceptedWithoutRememberSavesOffAndFalseFlagsAndNoPassword() throws Exception {
        SharedPreferences prefs = signIn.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A password is stored first, so the null below shows sign-in removed it rather than never
        // writing it.
        prefs.edit().putString("Password", "remembered before").commit();
        Start.signIn(signIn, "asha", "asha@123", false);
        assertEquals("Off", prefs.getString("Remember", null));
        assertNull(prefs.getString("Password", null));
        // The defaults of true make these asserts fail if a flag is missing, so false must have
        // been written.
        assertFalse(prefs.getBoolean("wallettype", true));
        assertFalse(prefs.getBoolean("shopping", true));
    }

    @Test
    public void otpAccountOpensOtpClassWithTheAccount() throws Exception {
        // Account marked for OTP: the server returns status OTP and no account fields.
        Start.signIn(signIn, "meena", "meena@123", true);
        Intent otp = shadowOf(signIn).getNextStartedActivity();
        assertEquals(OtpClass.class.getName(), otp.getComponent().getClassName());
        assertEquals("meena", otp.getStringExtra("Username"));
        assertEquals("meena@123", otp.getStringExtra("Password"));
        assertEquals("On", otp.getStringExtra("Remember"));
        // Unlike accepted sign-in, the activity stays open under the OTP screen.
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void refusedShowsTheServerMessageInADialogThatOkCloses() throws Exception {
        // A matching username with a wrong password ends the server's search, so it answers
        // Failure with its message.
        Start.signIn(signIn, "ravi", "wrong", false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Invalid username or password", ((TextView) dialog.findViewById(R.id.tvDialogText)).getText().toString());
        // The dialog's own OK button must dismiss it, and no screen is started.
        dialog.findViewById(R.id.buttonOk).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void unreachableBackendShowsErrorAndClosesTheProgress() throws Exception {
        // With the server gone the POST throws, so WebServiceLogin hands null to onError.
        backend.stop(0);
        backend = null;
        Start.signIn(signIn, "ravi", "ravi@123", false);
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        // The progress must close on the error path too, or Start.signIn would wait out its
        // ten-second limit.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(signIn.isFinishing());
    }
}
