// Stand-in for Play Core's update types (Play Core 1.x is not served).
package com.google.android.play.core.install.model;

public class AppUpdateType {
    public static final int IMMEDIATE = 1;
}
