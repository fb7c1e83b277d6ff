/*
 * Groups the request bodies for the maintenance calls as static nested classes inside one
 * BaseModel subclass; only the outer class extends BaseModel. The @SerializedName keys, not the
 * Java names, are what Gson reads and writes, so the key strings define the wire format. Key
 * spellings differ between classes: GetMaintenanceCheckRequest uses "access_token" while the
 * others use "accessToken", and PatchUpdateMaintenanceDateRequest uses "rowkey" in lower case.
 */
package com.evbeno.user.data.network.module.maintenance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import base.BaseModel;

import java.util.List;

import api.ApiResponse;

/**
 * Module: Maintenance
 * Class name: MaintenanceRequest
 */

public class MaintenanceRequest extends BaseModel {

    /**
     * Body for posting a checkup update: the token, the scope and the params list are final and
     * fixed at construction, while type and maintenanceDate can be changed later through setters.
     */
    public static class PostUpdateCheckupRequest{
        @SerializedName("accessToken") @Expose
        private final String accessToken;
        @SerializedName("scope") @Expose
        private final String scope;
        @SerializedName("maintenanceDate") @Expose
        private String maintenanceDate;
        /**
         * The list is stored as passed, so changes the caller makes to it afterwards show up in
         * this request.
         */
        @SerializedName("params") @Expose
        private final List<ApiResponse> params;
        @SerializedName("type") @Expose
        private String type;

        /**
         * The argument order is token, scope, type, date, params, which differs from the field
         * order; swapping the two String arguments type and maintenanceDate still compiles without
         * error.
         */
        public PostUpdateCheckupRequest(String accessToken, String scope, String type, String maintenanceDate, List<ApiResponse> params) {
            this.accessToken = accessToken;
            this.scope = scope;
            this.type = type;
            this.maintenanceDate = maintenanceDate;
            this.params = params;
        }

        public String getAccessToken(){
            return this.accessToken;
        }
        public String getMaintenanceDate(){
            return this.maintenanceDate;
        }
        public List<ApiResponse> getParams(){
            return this.params;
        }
        public String getScope(){
            return this.scope;
        }
        public String getType(){
            return this.type;
        }
        public void setMaintenanceDate(String maintenanceDate){
            this.maintenanceDate = maintenanceDate;
        }
        public void setType(String type){
            this.type = type;
        }

    }

    /**
     * Body for the maintenance check query; its fields are public and mutable, and the token is
     * keyed "access_token" with an underscore.
     */
    public static class GetMaintenanceCheckRequest {

        @SerializedName("access_token")
        @Expose
        public String accessToken;
        @SerializedName("scope")
        @Expose
        public String scope;

        public GetMaintenanceCheckRequest(String accessToken, String scope) {
            this.accessToken = accessToken;
            this.scope = scope;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }
    }

    /**
     * Carries only the access token, with no scope, under the key "accessToken".
     */
    public static class GetMaintenanceItemsRequest {

        @SerializedName("accessToken")
        @Expose
        private String accessToken;

        public GetMaintenanceItemsRequest(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

    }

    /**
     * Body for patching a maintenance date: the token and scope are final, while rowkey and
     * maintenanceDate may be replaced through setters after construction.
     */
    public static class PatchUpdateMaintenanceDateRequest{
        @SerializedName("accessToken") @Expose
        private final String accessToken;
        @SerializedName("scope") @Expose
        private final String scope;
        @SerializedName("maintenanceDate") @Expose
        private String maintenanceDate;
        @SerializedName("rowkey")
        @Expose
        private String rowkey;

        /**
         * Takes rowkey before maintenanceDate; both are Strings, so a call with the two swapped
         * still compiles.
         */
        public PatchUpdateMaintenanceDateRequest(String accessToken, String scope, String rowkey, String maintenanceDate) {
            this.accessToken = accessToken;
            this.scope = scope;
            this.rowkey = rowkey;
            this.maintenanceDate = maintenanceDate;
        }

        public String getAccessToken(){
            return this.accessToken;
        }
        public String getMaintenanceDate(){
            return this.maintenanceDate;
        }
        public String getRowkey() {
            return rowkey;
        }
        public String getScope(){
            return this.scope;
        }
        public void setMaintenanceDate(String maintenanceDate){
            this.maintenanceDate = maintenanceDate;
        }
        public void setRowkey(String rowkey) {
            this.rowkey = rowkey;
        }
    }
}
