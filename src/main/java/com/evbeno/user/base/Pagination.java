/*
 * Gson model of a pagination block holding prev, self and next links. Only self can be read from
 * outside the class.
 */
package com.evbeno.user.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.model2.GsonModel;

public final class Pagination extends GsonModel {
    @Expose
    @SerializedName("prev")
    private String prev;
    @Expose
    @SerializedName("self")
    private String self;
    @Expose
    @SerializedName("next")
    private String next;

    public final String getSelf() {
        return this.self;
    }
}
