/*
 * Declares an activity with no code; the forgot-PIN link opens it.
 */
package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

public class ForgotPin extends AppCompatActivity {
}
