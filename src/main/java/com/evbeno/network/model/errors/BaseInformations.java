/*
 * Generic Gson-mapped base holding one payload from the "information" JSON key, with no accessors.
 */
package com.evbeno.network.model.errors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.model2.GsonModel;

public class BaseInformations<T> extends GsonModel {
    @Expose
    @SerializedName("information")
    private T information;
}
