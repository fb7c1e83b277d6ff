/*
 * Holds the payload under the JSON key "information"; each getter turns it into a string through
 * getGson(), reads it back as the given class or Type, and replaces the field with the result, so
 * later calls see the converted object.
 */
package com.evbeno.user.data.network.errors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import base.BaseModel;

import java.lang.reflect.Type;

public class BaseInformations<T> extends BaseModel {
    @SerializedName("information")
    @Expose
    private T information;

    public T getInformation(Class<T> aClass) {
        String element = getGson().e(information.getClass()).b(information);
        information = (T) getGson().b(element, aClass);
        return information;
    }

    public T getInformation(Type mType) {
        String element = getGson().e(information.getClass()).b(information);
        information = (T) getGson().c(element, mType);
        return information;
    }
}
