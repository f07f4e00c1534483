package com.mobile.androidapprecharge;

import android.content.Context;

public class clsVariables {

    // The backend's base URL, ending in "/": the backend_url setting in res/values.
    public static String DomailUrl(Context context) {
        return context.getString(R.string.backend_url);
    }
}
