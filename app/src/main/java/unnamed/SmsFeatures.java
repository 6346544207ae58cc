package unnamed;

import com.google.android.gms.common.Feature;

public final class SmsFeatures {
    public static final Feature smsRetrieveFeature;
    public static final Feature userConsentFeature;
    public static final Feature[] allFeatures;

    static {
        // The autofill and browser features can be reached only through allFeatures.
        Feature smsCodeAutofillFeature = new Feature(2, "sms_code_autofill");
        Feature smsCodeBrowserFeature = new Feature(2, "sms_code_browser");
        smsRetrieveFeature = new Feature(1, "sms_retrieve");
        userConsentFeature = new Feature(3, "user_consent");
        // Holds all four features, including the two without their own fields.
        allFeatures = new Feature[]{smsCodeAutofillFeature, smsCodeBrowserFeature, smsRetrieveFeature, userConsentFeature};
    }
}
