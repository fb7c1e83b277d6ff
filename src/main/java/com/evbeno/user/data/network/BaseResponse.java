/*
 * Wraps a payload of type T, kept under the JSON key "response", and re-reads it as a
 * caller-chosen type on each getter call.
 */
package com.evbeno.user.data.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import base.BaseModel;

import java.lang.reflect.Type;

public class BaseResponse<T> extends BaseModel {
    @SerializedName("response")
    @Expose
    private T response;

    public T getResponse() {
        // Each getter calls getClass() on the field, so a null response throws
        // NullPointerException; the converted value then replaces the field, so later calls start
        // from it.
        String element = getGson().e(response.getClass()).b(response);
        response = (T) getGson().c(element, new TypeToken<T>() {
        }.getType());
        return response;
    }

    public T getResponse(Type typeOfT) {
        String element = getGson().e(response.getClass()).b(response);
        response = (T) getGson().c(element, typeOfT);
        return response;
    }

    public T getResponse(Class<T> aClass) {
        String element = getGson().e(response.getClass()).b(response);
        response = (T) getGson().b(element, aClass);
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }
}
