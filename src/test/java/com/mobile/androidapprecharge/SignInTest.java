/*
 * Robolectric tests of the sign-in screen that need no backend. They cover the two links in the
 * terms line, the three text links to other screens, the password eye toggle and the empty-field
 * checks made before any request. Each test gets a freshly launched activity from Start.launch and
 * reads the started screen through nextScreen.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private SignIn signIn;

    @Before
    public void open() throws Exception {
        signIn = Start.launch();
    }

    /**
     * Each call takes one intent off the shadow's queue, so calls must match clicks one for one;
     * it throws if nothing was started.
     */
    private String nextScreen() {
        return shadowOf(signIn).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void termsLineLinksOpenTermsAndPrivacy() {
        TextView terms = signIn.findViewById(R.id.tvtandc);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links are expected, the terms link first and then the privacy link.
        assertEquals(2, links.length);
        assertEquals("Terms of Use", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        for (ClickableSpan link : links) {
            // Both links open the same activity, each click queuing one intent.
            link.onClick(terms);
            assertEquals(ActivityTermAndPrivacy.class.getName(), nextScreen());
        }
    }

    @Test
    public void forgotPasswordForgotPinAndRegisterOpenTheirScreens() {
        signIn.findViewById(R.id.tvForgot).performClick();
        assertEquals(Forgot.class.getName(), nextScreen());
        signIn.findViewById(R.id.tvForgotPin).performClick();
        assertEquals(ForgotPin.class.getName(), nextScreen());
        signIn.findViewById(R.id.tvRegister).performClick();
        assertEquals(SignUp.class.getName(), nextScreen());
    }

    @Test
    public void eyeIconShowsThenHidesThePasswordAndSwapsItsIcon() {
        ImageView eye = signIn.findViewById(R.id.imgPassword);
        EditText password = ((TextInputLayout) signIn.findViewById(R.id.etPassword)).getEditText();
        // Starts masked; each eye tap flips the masking and the drawable, showing the
        // show-password icon while unmasked.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_show_password, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_hide_password, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyUsernameThenEmptyPasswordMarkTheirFieldAndSendNothing() {
        TextInputLayout username = signIn.findViewById(R.id.etUsername);
        TextInputLayout password = signIn.findViewById(R.id.etPassword);
        // With both fields empty, only the username error is checked.
        signIn.findViewById(R.id.bttnLogin).performClick();
        assertEquals("Please enter valid Username", String.valueOf(username.getError()));
        username.getEditText().setText("ravi");
        signIn.findViewById(R.id.bttnLogin).performClick();
        // Filling the username clears its error on the next tap, and the password error follows.
        assertTrue(TextUtils.isEmpty(username.getError()));
        assertEquals("Please enter the password", String.valueOf(password.getError()));
        // No dialog at all means no progress was shown, so no request was sent.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
