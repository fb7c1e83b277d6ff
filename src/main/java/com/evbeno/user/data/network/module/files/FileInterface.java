/*
 * Declares one file fetch, addressed by partitionKey and rowKey, answered through ApiCallback.
 */
package com.evbeno.user.data.network.module.files;

import callbacks.ApiCallback;

public interface FileInterface {

    void performGetFile(String accessToken, String scope, String partitionKey, String rowKey, ApiCallback callback);
}
