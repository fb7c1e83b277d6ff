/*
 * Generic Gson-mapped wrapper around the "response" JSON key, whose payload can be re-read as
 * another class or type by round-tripping it through a JSON tree.
 */
package com.evbeno.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.model2.GsonModel;

public class BaseResponse<T> extends GsonModel {
    @Expose
    @SerializedName("response")
    private T response;

    public final Object toClass(Class cls) {
        // Throws NullPointerException if response is null. The payload is written with the adapter
        // for its runtime class, read back as cls, stored in place of the old value and returned.
        Class responseClass = this.response.getClass();
        return this.response = (T) this.gson.fromJson(this.gson.getAdapter(TypeToken.get(responseClass)).toJsonTree(this.response), cls);
    }

    public final Object toType(Type type) {
        // Same round trip as toClass, but the target is a generic Type such as a parameterised
        // list.
        Class responseClass = this.response.getClass();
        return this.response = (T) this.gson.fromJson(this.gson.getAdapter(TypeToken.get(responseClass)).toJsonTree(this.response), TypeToken.get(type));
    }

    @Override
    public String toString() {
        return toJson2();
    }
}
