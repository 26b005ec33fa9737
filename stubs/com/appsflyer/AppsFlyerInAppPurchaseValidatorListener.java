// Stand-in for the AppsFlyer SDK's purchase validator listener (an ad-attribution service, not served
// here): only the methods AppsFlyerPlugin overrides.
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {
    void onValidateInApp();

    void onValidateInAppFailure(String error);
}
