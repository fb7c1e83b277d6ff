/*
 * Carries one stored card as read from JSON, including its nested payment method details, and
 * exposes the values through plain getters.
 */
package com.evbeno.paymentmethods.network.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

public final class CreditCardResponse extends BaseResponse<CreditCardResponse>
{
    @Expose
    @SerializedName("expirationDate")
    private String expirationDate;
    /**
     * A Boolean rather than a boolean, so an absent key leaves null, which callers must tell apart
     * from false.
     */
    @Expose
    @SerializedName("expirationNotify")
    private Boolean expirationNotify;
    @Expose
    @SerializedName("origin")
    private String origin;
    /**
     * The JSON key is "PaymentMethodType" with a capital P; the name match is case-sensitive, so a
     * key "paymentMethodType" would leave this field null.
     */
    @Expose
    @SerializedName("PaymentMethodType")
    private PaymentMethodType paymentMethodType;
    @Expose
    @SerializedName("pan")
    private String pan;

    /**
     * Only pan gets a non-null default; the other fields stay null until the JSON sets them.
     */
    public CreditCardResponse()
    {
        pan = "";
    }

    public final String getExpirationDate()
    {
        return expirationDate;
    }

    public final Boolean getExpirationNotify()
    {
        return expirationNotify;
    }

    public final String getPan()
    {
        return pan;
    }

    public final PaymentMethodType getPaymentMethodType()
    {
        return paymentMethodType;
    }
}
