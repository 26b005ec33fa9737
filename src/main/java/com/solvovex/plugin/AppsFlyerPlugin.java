/*
 * Bridges the AppsFlyer attribution SDK and the Cocos native game code. OnStartTracking must run
 * first: it stores the activity, initialises the SDK with the dev key, sets the currency, and
 * registers the conversion and purchase-validation listeners. When conversion data reports a
 * non-organic install, the campaign and media source are queued onto the GL thread and handed to
 * the native JavaCallCppWithConversionData. The static TrackingEventAppsFlyer goes through the
 * lazily created singleton to trackingEvent, which sends events only after an activity has been
 * stored.
 */
package com.solvovex.plugin;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppsFlyerPlugin {

    /**
     * Lazily created single instance that the static entry points share; getInstance creates it on
     * the first call.
     */
    private static AppsFlyerPlugin m_appsFlyerPlugin = null;
    /**
     * Set by OnStartTracking. trackingEvent takes its application context and sends nothing while
     * this is null.
     */
    private Activity activity = null;

    private AppsFlyerPlugin() {
        this.activity = null;
    }

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static AppsFlyerPlugin getInstance() {
        if (m_appsFlyerPlugin == null) {
            m_appsFlyerPlugin = new AppsFlyerPlugin();
        }

        return m_appsFlyerPlugin;
    }

    //Passes the conversion data to the native (Cocos) side on the GL thread
    private void onFinishedData(final String campaign, final String mediaSource) {
        // queueEvent runs the runnable on the GL render thread, so the native call happens there
        // rather than on the thread that delivered the conversion data.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                JavaCallCppWithConversionData(campaign, mediaSource);
            }
        });
    }


    public void OnStartTracking(Activity activity, final String devKey)
    {
        this.activity = activity;
        // Only whether the key is set or empty is logged, not the key itself.
        Log.i("AppsFlyer_3.1", "myApiKey: " + (devKey != null && !devKey.isEmpty() ? "<set>" : "<empty>"));
        AppsFlyerLib.getInstance().init(activity, devKey);

        // trackingEvent sends revenue as plain values, so they are reported in this currency code.
        AppsFlyerLib.getInstance().setCurrencyCode("VND");
        // The SDK calls this listener with attribution results. Only the install-conversion
        // callback acts on the data.
        AppsFlyerLib.getInstance().registerConversionListener(activity, new AppsFlyerConversionListener() {

            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                // Log every attribute AppsFlyer returned
                for (String attrName : conversionData.keySet()) {
                    Log.d("AppsFlyer_3.1", "attribute: " + attrName + " = "
                            + conversionData.get(attrName));
                }

                // af_status picks the branch. "Non-organic" forwards the data to native code,
                // "Organic" only logs it, and any other value matches neither branch. All three
                // cases still reach the summary log below.
                String install_type = conversionData.get("af_status");
                String campaign_name, media_source, install_time, click_time;
                String logMessage;
                if (install_type.equals("Non-organic")) {
                    campaign_name = conversionData.get("campaign");
                    media_source = conversionData.get("media_source");
                    // Only non-organic installs are forwarded to native code.
                    onFinishedData(campaign_name, media_source);
                    Log.d("AppsFlyer_3.1", "This is an Non-organic install !");
                } else if (install_type.equals("Organic")) {
                    Log.d("AppsFlyer_3.1", "This is an organic install !");
                }
                // The summary log is built for every status, whichever branch ran.
                install_time = "Install Time(GMT): " + conversionData.get("install_time");
                click_time = "Click Time(GMT): " + conversionData.get("click_time");
                logMessage = "Install Type: " + install_type + "-Media Source: " + install_time + click_time;
                Log.d("AppsFlyer_3.1", logMessage);
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                Log.d("AppsFlyer_3.1", "error getting conversion data: " + errorMessage);
            }

            // App-open attribution data is received but ignored.
            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {

            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("AppsFlyer_3.1", "error onAttributionFailure : " + errorMessage);
            }
        });

        // Purchase-validation results are only logged; nothing is forwarded to native code.
        AppsFlyerLib.getInstance().registerValidatorListener(activity, new AppsFlyerInAppPurchaseValidatorListener() {
            @Override
            public void onValidateInApp() {
                Log.d("AppsFlyer", "Purchase validated successfully");
            }

            @Override
            public void onValidateInAppFailure(String error) {
                Log.d("AppsFlyer", "onValidateInAppFailure called: " + error);
            }
        });

    }

    /**
     * typeTracking 1 logs "login" with parameter1 as username. 2 logs "af_purchase" with
     * parameter2 as revenue. 3 logs "cashout" with parameter1 as revenue. Any other value logs
     * nothing. Nothing is sent until OnStartTracking has stored an activity.
     */
    public void trackingEvent(int typeTracking, String parameter1, String parameter2){
        if (activity != null){
            // A fresh map for each call keeps values from one event out of the next.
            Map<String, Object> eventValue = new HashMap<>();
            if(typeTracking ==  1) {
                eventValue.put("username", parameter1);
                AppsFlyerLib.getInstance().trackEvent(activity.getApplicationContext(), "login", eventValue);
            }
            else if(typeTracking == 2){
                // parameter1 must be non-null here. For example, "1" gives "TheCao" and "2" or any
                // other value gives "IAP".
                eventValue.put("af_content_type", parameter1.equals("1") ? "TheCao" : "IAP");
                eventValue.put("af_revenue", parameter2 );
                AppsFlyerLib.getInstance().trackEvent(activity.getApplicationContext(), "af_purchase", eventValue);
            }
            else if(typeTracking == 3){
                // Here revenue comes from parameter1, whereas type 2 takes it from parameter2.
                eventValue.put("af_revenue", parameter1 );
                AppsFlyerLib.getInstance().trackEvent(activity.getApplicationContext(), "cashout", eventValue);
            }
        }
    }

    /**
     * Static entry that needs no instance reference. Example: (2, "1", "50000") sends af_purchase
     * with content type "TheCao" and revenue "50000".
     */
    static public final void TrackingEventAppsFlyer(int typeTracking, String parameter1 , String parameter2){
        getInstance().trackingEvent(typeTracking,parameter1,parameter2);
    }

    /**
     * Implemented in the native library; onFinishedData calls it on the GL thread.
     */
    public static native void JavaCallCppWithConversionData(String campaign, String mediaSource);

}
