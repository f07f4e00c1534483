// Stand-in for Play Core's in-app update manager: the Play Store app is not here. It answers "no update"
// unless a test's own call to setAppUpdateInfo says otherwise; the update flow stands for the store's
// update screen, started for result with the caller's request code.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    private static AppUpdateInfo appUpdateInfo = new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE);

    public static void setAppUpdateInfo(AppUpdateInfo info) {
        appUpdateInfo = info;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(appUpdateInfo);
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (!info.isUpdateTypeAllowed(appUpdateType)) {
            return false;
        }
        Intent storeScreen = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivityForResult(storeScreen, requestCode);
        return true;
    }
}
