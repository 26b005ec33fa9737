/*
 * Checks that the manifest routes the INSTANCE_ID_EVENT action to FirebaseInstanceIDService, then
 * delivers that intent to the service and expects the refreshed token logged first under
 * FirebaseMessaging. The token comes from FirebaseInstanceId's single instance, so the logged
 * value and getInstance().getToken() agree within one run.
 */
package com.solvovex.plugin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseInstanceIDServiceTest {

    @Test
    public void instanceIdEventLogsTheRefreshedToken() {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage("myvip.gamebai.gamebai2017");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0);
        assertEquals(FirebaseInstanceIDService.class.getName(), info.serviceInfo.name);

        // create() runs before startCommand, as Android would; startCommand drives onStartCommand,
        // whose action check calls onTokenRefresh.
        Robolectric.buildService(FirebaseInstanceIDService.class, event).create().startCommand(0, 1);
        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
    }
}
