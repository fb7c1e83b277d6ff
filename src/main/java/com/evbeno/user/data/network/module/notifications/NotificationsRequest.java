/*
 * Builds the JSON bodies for two notification calls. GetNotificationsRequest carries a token, a
 * scope, a from/to pair, read and archived filters and pagination data, while
 * SetNotificationArchivedRequest carries a token, a scope and a rowKey. The outer class only
 * groups the two static nested classes. Every field is public, so it can be set directly as well
 * as through the constructor or setters.
 */
package com.evbeno.user.data.network.module.notifications;

import pagination.PaginationHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import base.BaseModel;

public class NotificationsRequest extends BaseModel {
    public static class GetNotificationsRequest {
        /**
         * The Java field accessToken is written under the snake_case key access_token, and both
         * nested classes use that same key.
         */
        @Expose
        @SerializedName("access_token")
        public String accessToken;
        @Expose
        @SerializedName("scope")
        public String scope;
        /**
         * from and to are boxed Long, so either can be left null. With Gson's default settings, a
         * null field is left out of the serialized JSON rather than written as null.
         */
        @Expose
        @SerializedName("from")
        public Long from;
        @Expose
        @SerializedName("to")
        public Long to;
        @Expose
        @SerializedName("read")
        public Boolean read;
        @Expose
        @SerializedName("archived")
        public Boolean archived;
        /**
         * The PaginationHelper object is nested under the key "pagination" as whatever JSON Gson
         * produces for it.
         */
        @SerializedName("pagination")
        @Expose
        public PaginationHelper paginationHelper;

        /**
         * Parameters follow field order. from and to share the type Long, and read and archived
         * share the type Boolean, so swapping either pair still compiles and sends the wrong
         * filters.
         */
        public GetNotificationsRequest(String accessToken, String scope, Long from, Long to, Boolean read, Boolean archived, PaginationHelper paginationHelper) {
            this.accessToken = accessToken;
            this.scope = scope;
            this.from = from;
            this.to = to;
            this.read = read;
            this.archived = archived;
            this.paginationHelper = paginationHelper;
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

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public Long getFrom() {
            return from;
        }

        public void setFrom(Long from) {
            this.from = from;
        }

        public Long getTo() {
            return to;
        }

        public void setTo(Long to) {
            this.to = to;
        }

        public Boolean getRead() {
            return read;
        }

        public void setRead(Boolean read) {
            this.read = read;
        }

        public Boolean getArchived() {
            return archived;
        }

        public void setArchived(Boolean archived) {
            this.archived = archived;
        }

        /**
         * @return The paginationHelper
         */
        public PaginationHelper getPaginationHelper() {
            return paginationHelper;
        }

        /**
         * @param paginationHelper The pagination
         */
        public void setPaginationHelper(PaginationHelper paginationHelper) {
            this.paginationHelper = paginationHelper;
        }
    }

    public static class SetNotificationArchivedRequest {
        @Expose
        @SerializedName("access_token")
        public String accessToken;
        @Expose
        @SerializedName("scope")
        public String scope;
        /**
         * Unlike the get request, this class has no archived field: the body holds only the token,
         * the scope and this rowKey.
         */
        @Expose
        @SerializedName("rowKey")
        public String rowKey;

        /**
         * All three arguments are Strings in the order accessToken, scope, rowKey, so the compiler
         * does not catch a swap.
         */
        public SetNotificationArchivedRequest(String accessToken, String scope, String rowKey) {
            this.accessToken = accessToken;
            this.scope = scope;
            this.rowKey = rowKey;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRowKey() {
            return rowKey;
        }

        public void setRowKey(String rowKey) {
            this.rowKey = rowKey;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }
    }
}
