// Stand-in for the AppsFlyer SDK (an ad-attribution service, not served here): nothing is sent.
// trackEvent logs what would be sent; the conversion listener is kept so that a test, playing
// AppsFlyer's server, can hand it conversion data.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private String currencyCode;
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void init(Context context, String devKey) {
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        this.conversionListener = listener;
    }

    public AppsFlyerConversionListener getConversionListener() {
        return conversionListener;
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyerLib", "trackEvent " + eventName + " " + eventValues + " " + currencyCode);
    }
}
