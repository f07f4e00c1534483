/*
 * Robolectric tests of the sign-in screen's in-app update check. Each test sets AppUpdateManager's
 * static info before launch to choose what the store offers. The @After step resets it to no
 * update so that later tests in the same JVM see none. The tests read started-for-result intents
 * to see whether the update flow began.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The update check through the Play Core stand-in, made to offer an update by each test's own call. */
@RunWith(RobolectricTestRunner.class)
public class SignInUpdateTest {

    @After
    public void storeOffersNoUpdate() {
        // The static state outlives the test, so it is reset here.
        AppUpdateManager.setAppUpdateInfo(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    @Test
    public void offeredImmediateUpdateStartsTheFlowAndAFailedFlowChecksAgain() throws Exception {
        // Update available with IMMEDIATE allowed: launch must start the flow with request code
        // 530.
        AppUpdateManager.setAppUpdateInfo(new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, AppUpdateType.IMMEDIATE));
        ShadowActivity signIn = shadowOf(Start.launch());
        ShadowActivity.IntentForResult flow = signIn.getNextStartedActivityForResult();
        assertEquals(530, flow.requestCode);

        // A cancelled result shows a failure toast and starts the flow again, so a second intent
        // is queued.
        signIn.receiveResult(flow.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Update flow failed!", ShadowToast.getTextOfLatestToast());
        flow = signIn.getNextStartedActivityForResult();
        assertEquals(530, flow.requestCode);

        // RESULT_OK adds no toast (the count stays at one) and no new flow.
        signIn.receiveResult(flow.intent, Activity.RESULT_OK, null);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(signIn.getNextStartedActivityForResult());
    }

    @Test
    public void updateInProgressIsResumedWhenSignInResumes() {
        AppUpdateManager.setAppUpdateInfo(new AppUpdateInfo(UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, AppUpdateType.IMMEDIATE));
        // create alone must not start the flow; resume does, for an update already in progress.
        ActivityController<SignIn> controller = Robolectric.buildActivity(SignIn.class).create();
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
        controller.start().resume();
        assertEquals(530, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void noFlowStartsWithoutAnImmediateUpdateOffered() throws Exception {
        // Neither the default no-update answer nor an available update without IMMEDIATE allowed
        // starts a flow.
        assertNull(shadowOf(Start.launch()).getNextStartedActivityForResult());
        AppUpdateManager.setAppUpdateInfo(new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE));
        assertNull(shadowOf(Start.launch()).getNextStartedActivityForResult());
    }
}
