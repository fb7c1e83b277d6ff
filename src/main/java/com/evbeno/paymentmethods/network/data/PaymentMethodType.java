/*
 * Describes the payment method nested in a card response: whether it is active, a numeric source
 * id and a source type string, with sourceType defaulting to an empty string.
 */
package com.evbeno.paymentmethods.network.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

public final class PaymentMethodType extends BaseResponse<PaymentMethodType>
{
    /**
     * Read from the JSON key "isActive" and exposed as isActive().
     */
    @Expose
    @SerializedName("isActive")
    private boolean active;
    @Expose
    @SerializedName("sourceId")
    private long sourceId;
    @Expose
    @SerializedName("sourceType")
    private String sourceType;

    public PaymentMethodType()
    {
        sourceType = "";
    }

    public final String getSourceType()
    {
        return sourceType;
    }

    public final boolean isActive()
    {
        return active;
    }
}
