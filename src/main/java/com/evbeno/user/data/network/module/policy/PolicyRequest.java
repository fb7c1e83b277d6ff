/*
 * Defines the JSON body for a policy acceptance call. PutAcceptPolicyRequest pairs an access token
 * with an accepted flag, a quotationId and a url, and Gson writes each one under the key in its
 * @SerializedName. The outer class only wraps that nested class.
 */
package com.evbeno.user.data.network.module.policy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import base.BaseModel;

public class PolicyRequest extends BaseModel {
    public static class PutAcceptPolicyRequest {
        @Expose
        @SerializedName("access_token")
        public String accessToken;
        /**
         * accepted is a boxed Boolean, so besides true and false it may be null, which the
         * constructor passes through unchanged.
         */
        @Expose
        @SerializedName("accepted")
        public Boolean accepted;
        @Expose
        @SerializedName("quotationId")
        public String quotationId;
        @Expose
        @SerializedName("url")
        public String url;

        /**
         * The constructor's argument order is accessToken, accepted, quotationId, url, which
         * differs from the getter order below. quotationId and url are both Strings, so swapping
         * them still compiles.
         */
        public PutAcceptPolicyRequest(String accessToken, Boolean accepted,
                                      String quotationId, String url) {
            this.accessToken = accessToken;
            this.accepted = accepted;
            this.quotationId = quotationId;
            this.url = url;
        }

        /**
         * @return The accepted
         */
        public Boolean getAccepted() {
            return accepted;
        }

        /**
         * @param accepted The accepted
         */
        public void setAccepted(Boolean accepted) {
            this.accepted = accepted;
        }

        /**
         * @return The accessToken
         */
        public String getAccessToken() {
            return accessToken;
        }

        /**
         * @param accessToken The access_token
         */
        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        /**
         * @return The quotationId
         */
        public String getQuotationId() {
            return quotationId;
        }

        /**
         * @param quotationId The quotationId
         */
        public void setQuotationId(String quotationId) {
            this.quotationId = quotationId;
        }

        /**
         * @return The url
         */
        public String getUrl() {
            return url;
        }

        /**
         * @param url The url
         */
        public void setUrl(String url) {
            this.url = url;
        }


    }
}
