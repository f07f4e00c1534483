package com.mobile.androidapprecharge;

import androidx.appcompat.app.d_2;

public class ActivityMain extends d_2 {
}
