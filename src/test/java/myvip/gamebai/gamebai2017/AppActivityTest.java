/*
 * Robolectric tests that start AppActivity through the manifest's launcher intent and check both
 * plug-ins work only after it. resetPlugins and startFromLauncher are shared helpers, also called
 * from AppsFlyerPluginTest. The SMS test covers both outcomes of MessagerPlugin's send: a dialog
 * when no app handles the sms: URI, and a started activity when one does.
 */
package myvip.gamebai.gamebai2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.solvovex.plugin.AppsFlyerPlugin;

import java.lang.reflect.Field;

import obvitra.plugin.messagersms.MessagerPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does: the manifest's launcher intent, then AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** The plug-ins are singletons: each test begins before the start. */
    @Before
    public void resetPlugins() throws Exception {
        // Names must match the plugins' private static singleton fields; a rename makes
        // getDeclaredField throw NoSuchFieldException.
        for (Field field : new Field[] {AppsFlyerPlugin.class.getDeclaredField("m_appsFlyerPlugin"),
                MessagerPlugin.class.getDeclaredField("m_MessagerPlugin")}) {
            field.setAccessible(true);
            // A null receiver works because both fields are static.
            field.set(null, null);
        }
    }

    public static AppActivity startFromLauncher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("myvip.gamebai.gamebai2017");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // Fails if the manifest's launcher filter resolves to another activity.
        assertEquals(AppActivity.class.getName(), info.activityInfo.name);
        // Makes the intent explicit, as Android does once it has resolved the launcher entry.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup() runs create, start and resume, so onCreate's plugin calls are done before the
        // activity is returned.
        return Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherStartsBothPlugins() {
        startFromLauncher();

        AppsFlyerPlugin.TrackingEventAppsFlyer(1, "bob", null);
        // One log line proves AppsFlyer tracking was started.
        assertEquals(1, ShadowLog.getLogsForTag("AppsFlyerLib").size());
        // With no SMS app registered the send returns false and shows a dialog, which shows the
        // messaging plugin received the activity.
        assertFalse(MessagerPlugin.SenMessagerWithNumberPhoneAndContent("0901234567", "hi"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void smsComposeOpensTheSmsAppOrShowsTheDialog() {
        // Before any activity exists the send still returns false.
        assertFalse(MessagerPlugin.SenMessagerWithNumberPhoneAndContent("0901234567", "hi"));
        AppActivity activity = startFromLauncher();

        assertFalse(MessagerPlugin.SenMessagerWithNumberPhoneAndContent("0901234567", "hi"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Thiết bị của bạn không hỗ trợ gửi SMS", shadowOf(dialog).getMessage());

        // Registering an app for ACTION_VIEW on this sms: URI gives the plugin a handler to find.
        ResolveInfo smsApp = new ResolveInfo();
        smsApp.activityInfo = new ActivityInfo();
        smsApp.activityInfo.packageName = "com.example.sms";
        smsApp.activityInfo.name = "com.example.sms.Compose";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:0901234567")), smsApp);
        assertTrue(MessagerPlugin.SenMessagerWithNumberPhoneAndContent("0901234567", "hi"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent carries the number in its sms: URI and the text as the sms_body
        // extra.
        assertEquals("sms:0901234567", started.getDataString());
        assertEquals("hi", started.getStringExtra("sms_body"));
    }
}
