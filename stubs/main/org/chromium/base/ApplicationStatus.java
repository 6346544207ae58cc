// Stand-in for Chromium's org.chromium.base.ApplicationStatus (browser engine Java side): keeps
// the application whose activities the engine follows.
package org.chromium.base;

import android.app.Application;

public class ApplicationStatus {
    private static Application sApplication;

    public static void initialize(Application application) {
        // Only stores it; Chromium also registers activity lifecycle callbacks.
        sApplication = application;
    }
}
