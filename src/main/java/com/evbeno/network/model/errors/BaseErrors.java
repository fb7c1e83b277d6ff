/*
 * Generic Gson-mapped wrapper around the "errors" JSON key.
 */
package com.evbeno.network.model.errors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.model2.GsonModel;

public class BaseErrors<T> extends GsonModel {
    @Expose
    @SerializedName("errors")
    private T errors;

    public final Object convertTo(Type type) {
        // Needs a non-null errors value: it is serialised to a tree with its runtime class
        // adapter, parsed as type, stored back and returned.
        Class errorsClass = this.errors.getClass();
        return this.errors = (T) this.gson.fromJson(this.gson.getAdapter(TypeToken.get(errorsClass)).toJsonTree(this.errors), TypeToken.get(type));
    }
}
