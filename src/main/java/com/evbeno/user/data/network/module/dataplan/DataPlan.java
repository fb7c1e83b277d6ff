/*
 * Declares one data-usage call whose result reaches the caller through ApiCallback.
 */
package com.evbeno.user.data.network.module.dataplan;

import callbacks.ApiCallback;

public interface DataPlan {


    void performGetDataUsage(String accessToken, String scope, ApiCallback callback);
}
