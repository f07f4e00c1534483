package com.mobile.androidapprecharge;

import androidx.appcompat.app.d_2;

public class SignUp extends d_2 {
}
