package com.mobile.androidapprecharge;

import androidx.appcompat.app.d_2;

public class OtpClass extends d_2 {
}
