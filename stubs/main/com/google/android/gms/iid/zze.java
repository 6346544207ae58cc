// Stand-in for com.google.android.gms.iid.zze (Play services' enhanced intent service, internal
// with no public name): it handles each intent on a background thread.
package com.google.android.gms.iid;

import android.content.Intent;

public interface zze {
    void handleIntent(Intent intent);
}
