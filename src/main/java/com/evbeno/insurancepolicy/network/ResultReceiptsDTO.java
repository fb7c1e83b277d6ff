/*
 * Gson-mapped receipts reply: the payment count arrives as a string under "nPayments" and the
 * payment list under the capitalised "Payments" key.
 */
package com.evbeno.insurancepolicy.network;

import app.network.response.PaymentsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

import java.util.List;

public final class ResultReceiptsDTO extends BaseResponse<ResultReceiptsDTO> {
    @Expose
    @SerializedName("nPayments")
    private final String paymentCount;
    @Expose
    @SerializedName("Payments")
    private List<PaymentsResponse> payments;

    public ResultReceiptsDTO() {
        this.paymentCount = "";
    }

    public final String getPaymentCount() {
        return this.paymentCount;
    }

    public final List<PaymentsResponse> getPayments() {
        // Null, not empty, when the JSON has no "Payments" key; paymentCount instead defaults to
        // "".
        return this.payments;
    }
}
