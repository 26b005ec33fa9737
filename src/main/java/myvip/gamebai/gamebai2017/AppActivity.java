/*
 * Android launcher activity: on creation it starts AppsFlyer tracking with the dev key, then
 * passes itself to the SMS messaging plugin; the tests show neither plug-in acts until this has
 * run.
 */
package myvip.gamebai.gamebai2017;

import android.app.Activity;
import android.os.Bundle;

import com.solvovex.plugin.AppsFlyerPlugin;

import obvitra.plugin.messagersms.MessagerPlugin;

public class AppActivity extends Activity {
    // AppsFlyer dev key setting: there is no real key here.
    private static final String APPSFLYER_DEV_KEY = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppsFlyerPlugin.getInstance().OnStartTracking(this, APPSFLYER_DEV_KEY);
        MessagerPlugin.getInstance().getActivity(this);
    }
}
