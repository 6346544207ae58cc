// Stand-in for com.google.android.gms.common.api.internal.a (Play services' API method call,
// BaseImplementation.ApiMethodImpl): a pending result for a call made through an API client.
package com.google.android.gms.common.api.internal;

import unnamed.ApiClientBase;
import unnamed.ApiResult;
import unnamed.ServiceApi;

public abstract class a extends BasePendingResult<ApiResult> {
    public final ServiceApi api;
    public final ApiClientBase client;

    public a(ServiceApi api, ApiClientBase client) {
        this.api = api;
        this.client = client;
    }
}
