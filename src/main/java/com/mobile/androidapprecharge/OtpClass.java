/*
 * Declares an activity with no code, opened for OTP-marked accounts.
 */
package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

public class OtpClass extends AppCompatActivity {
}
