/*
 * Holds a dynamic link record as read from JSON and reduces it to a DynamicLink built from three
 * of its seven fields.
 */
package com.evbeno.velmetix.network.model;

import share.DynamicLink;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

public final class DynamicLinkResponse extends BaseResponse<DynamicLinkResponse>
{

    @Expose
    @SerializedName("activationDate")
    private final String activationDate;
    @Expose
    @SerializedName("customerId")
    private final String customerId;
    @Expose
    @SerializedName("expirationDate")
    private final String expirationDate;
    @Expose
    @SerializedName("hexaCode")
    private final String hexaCode;
    @Expose
    @SerializedName("link")
    private final String link;
    @Expose
    @SerializedName("phone")
    private final String phone;
    @Expose
    @SerializedName("prizeId")
    private final String prizeId;

    /**
     * Every field starts as an empty string, so toLinkInfo does not pass null for a key missing
     * from the JSON.
     */
    public DynamicLinkResponse()
    {
        activationDate = "";
        customerId = "";
        expirationDate = "";
        hexaCode = "";
        link = "";
        prizeId = "";
        phone = "";
    }

    public final DynamicLink toLinkInfo()
    {
        // Only hexaCode, link and phone are passed, in that order.
        return new DynamicLink(hexaCode, link, phone);
    }
}
