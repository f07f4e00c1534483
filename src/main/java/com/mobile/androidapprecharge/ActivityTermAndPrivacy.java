package com.mobile.androidapprecharge;

import androidx.appcompat.app.d_2;

public class ActivityTermAndPrivacy extends d_2 {
}
