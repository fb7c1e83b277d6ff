/*
 * Holds one campaign prize as read from JSON and converts it into a Campaign that carries the
 * name, quantity, legal basis and web terms text; the prize id is reached separately through its
 * getter.
 */
package com.evbeno.velmetix.network.model;

import share.Campaign;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

public final class CampaignPrizeResponse extends BaseResponse<CampaignPrizeResponse>
{
    @Expose
    @SerializedName("isActive")
    private boolean active;
    @Expose
    @SerializedName("description")
    private final String description;
    @Expose
    @SerializedName("expirationDate")
    private final String expirationDate;
    @Expose
    @SerializedName("legalBasis")
    private final String legalBasis;
    @Expose
    @SerializedName("name")
    private final String name;
    @Expose
    @SerializedName("id")
    private final String prizeId;
    /**
     * quantity is kept as a string, exactly as the JSON gives it, and is passed on unparsed.
     */
    @Expose
    @SerializedName("quantity")
    private final String quantity;
    @Expose
    @SerializedName("type")
    private final String type;
    @Expose
    @SerializedName("webTermsConditions")
    private final String webTermsConditions;

    public CampaignPrizeResponse()
    {
        name = "";
        quantity = "";
        legalBasis = "";
        prizeId = "";
        description = "";
        expirationDate = "";
        webTermsConditions = "";
        type = "";
    }

    public final String getPrizeId()
    {
        return prizeId;
    }

    public final Campaign toPrize()
    {
        // Arguments go in the order name, quantity, legalBasis, webTermsConditions; the active
        // flag, description, expiration date and type stay behind in this object.
        return new Campaign(name, quantity, legalBasis, webTermsConditions);
    }
}
