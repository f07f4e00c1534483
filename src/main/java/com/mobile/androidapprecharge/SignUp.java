/*
 * Declares an activity with no code; the register link opens it.
 */
package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

public class SignUp extends AppCompatActivity {
}
