package com.mobile.androidapprecharge;

import androidx.appcompat.app.d_2;

public class Forgot extends d_2 {
}
