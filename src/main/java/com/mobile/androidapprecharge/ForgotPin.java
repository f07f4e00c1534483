package com.mobile.androidapprecharge;

import androidx.appcompat.app.d_2;

public class ForgotPin extends d_2 {
}
