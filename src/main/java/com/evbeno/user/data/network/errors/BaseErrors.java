/*
 * Holds the payload under the JSON key "errors" and, like BaseResponse, re-reads it as a class or
 * Type given by the caller, storing the converted value back into the field; a null errors field
 * throws at getClass().
 */
package com.evbeno.user.data.network.errors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import base.BaseModel;

import java.lang.reflect.Type;

public class BaseErrors<T> extends BaseModel {
    @SerializedName("errors")
    @Expose
    private T errors;

    public T getErrors(Class<T> aClass) {
        String element = getGson().e(errors.getClass()).b(errors);
        errors = (T) getGson().b(element, aClass);
        return errors;
    }

    public T getErrors(Type mType) {
        String element = getGson().e(errors.getClass()).b(errors);
        errors = (T) getGson().c(element, mType);
        return errors;
    }
}
