/*
 * Declares four named features, each with a fixed number, and lists all four in allFeatures; only
 * two of them also get their own field.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class SmsFeatures {
    public static final Feature smsRetrieveFeature;
    public static final Feature userConsentFeature;
    public static final Feature[] allFeatures;

    static {
        Feature smsCodeAutofillFeature = new Feature("sms_code_autofill", 2);
        Feature smsCodeBrowserFeature = new Feature("sms_code_browser", 2);
        smsRetrieveFeature = new Feature("sms_retrieve", 1);
        userConsentFeature = new Feature("user_consent", 3);
        allFeatures = new Feature[]{smsCodeAutofillFeature, smsCodeBrowserFeature, smsRetrieveFeature, userConsentFeature};
    }
}
