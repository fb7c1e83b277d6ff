/*
 * Quotation data for a product, found under PolicyResponse's "Quotation" key; unlike Product, its
 * keys carry a product prefix and it adds pricing and driven-days values.
 */
package com.evbeno.user.data.network.module.policy.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class ProductResponse : BaseResponse<ProductResponse>() {
    @Expose
    @SerializedName("productDeductible")
    var productDeductible: Int? = null

    /**
     * Kept as a string, while the related drivenDaysAmount is an Int.
     */
    @Expose
    @SerializedName("drivenDaysFrom")
    var drivenDaysFrom: String? = null

    @Expose
    @SerializedName("productDescription")
    var productDescription: String? = null

    @Expose
    @SerializedName("productName")
    var productName: String? = null

    /**
     * smartYearlyPrice is a Double and flexProvisionalPrice a Float, so code reading both must
     * convert one before comparing or adding them.
     */
    @Expose
    @SerializedName("smartYearlyPrice")
    var smartYearlyPrice: Double? = null

    @Expose
    @SerializedName("quotationType")
    var quotationType: String? = null

    @Expose
    @SerializedName("drivenDaysAmount")
    var drivenDaysAmount: Int? = null

    @Expose
    @SerializedName("flexProvisionalPrice")
    var flexProvisionalPrice: Float? = null

    @Expose
    @SerializedName("productId")
    var productId: Long? = null

    override fun toString(): String {
        return toJson()
    }
}
