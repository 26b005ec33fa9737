/*
 * Robolectric tests of AppsFlyerPlugin's two paths: game calls to TrackingEventAppsFlyer, read
 * back from the AppsFlyerLib log tag, and install-conversion callbacks, which a test feeds through
 * the listener the plugin registered with AppsFlyerLib. ShadowNative replaces the plugin's native
 * bridge, so a delivered conversion lands in a static array. Each test first resets the plug-in
 * singletons and that array, then starts AppActivity the way the launcher would.
 */
package com.solvovex.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myvip.gamebai.gamebai2017.AppActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.solvovex.plugin", shadows = AppsFlyerPluginTest.ShadowNative.class)
public class AppsFlyerPluginTest {

    /** Plays the game's C++ side: catches the native callback. */
    @Implements(AppsFlyerPlugin.class)
    public static class ShadowNative {
        /**
         * Campaign and media source from the last native callback; null means none arrived since
         * beforeTheStart.
         */
        static String[] received;

        @Implementation
        public static void JavaCallCppWithConversionData(String campaign, String mediaSource) {
            received = new String[] {campaign, mediaSource};
        }
    }

    @Before
    public void beforeTheStart() throws Exception {
        // Reuses AppActivityTest's reflection reset so a plugin started by an earlier test can't
        // leak in; without it the first check of the tracking test could see a live plugin.
        new AppActivityTest().resetPlugins();
        ShadowNative.received = null;
    }

    /**
     * Messages logged under the AppsFlyerLib tag, in order; AppsFlyerLib.trackEvent writes one per
     * event as "trackEvent", name, values map and currency code.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyerLib")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void eachTrackingTypeSendsItsEventOnlyAfterTheStart() {
        // Before AppActivity runs, a login event must produce no log line at all.
        AppsFlyerPlugin.TrackingEventAppsFlyer(1, "bob", null);
        assertTrue(events().isEmpty());

        AppActivityTest.startFromLauncher();
        AppsFlyerPlugin.TrackingEventAppsFlyer(1, "bob", null);
        // Type 2 is a purchase: the second argument is the revenue, and the first picks the
        // content type ("1" gives TheCao, "2" gives IAP).
        AppsFlyerPlugin.TrackingEventAppsFlyer(2, "1", "20000");
        AppsFlyerPlugin.TrackingEventAppsFlyer(2, "2", "50000");
        // Type 3 is a cashout whose revenue is the first argument; the second is dropped.
        AppsFlyerPlugin.TrackingEventAppsFlyer(3, "100000", "ignored");
        // Type 4 maps to no event, so these five calls yield exactly four lines.
        AppsFlyerPlugin.TrackingEventAppsFlyer(4, "x", "y");
        assertEquals(List.of("trackEvent login {username=bob} VND",
                "trackEvent af_purchase {af_revenue=20000, af_content_type=TheCao} VND",
                "trackEvent af_purchase {af_revenue=50000, af_content_type=IAP} VND",
                "trackEvent cashout {af_revenue=100000} VND"), events());
    }

    @Test
    public void onlyNonOrganicInstallReachesNativeCode() {
        AppActivityTest.startFromLauncher();
        // The listener AppsFlyerLib kept at registration; calling it here plays the server's side.
        AppsFlyerConversionListener server = AppsFlyerLib.getInstance().getConversionListener();

        Map<String, String> data = new HashMap<>();
        data.put("af_status", "Organic");
        // An organic install must not reach the native method.
        server.onInstallConversionDataLoaded(data);
        assertNull(ShadowNative.received);

        data.put("af_status", "Non-organic");
        data.put("campaign", "tet2017");
        data.put("media_source", "facebook");
        // A non-organic install passes campaign, then media source, to the native method.
        server.onInstallConversionDataLoaded(data);
        assertArrayEquals(new String[] {"tet2017", "facebook"}, ShadowNative.received);

        // A failure is only logged: the last line under AppsFlyer_3.1 must carry the error text.
        server.onInstallConversionFailure("timeout");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppsFlyer_3.1");
        assertEquals("error getting conversion data: timeout", logs.get(logs.size() - 1).msg);
    }
}
