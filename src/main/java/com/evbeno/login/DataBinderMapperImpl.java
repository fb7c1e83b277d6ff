package com.evbeno.login;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Module mapper with no bindings and no dependent mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    /**
     * Returns a new empty list on every call.
     */
    @Override
    public final List collectDependencies() {
        return new ArrayList(0);
    }
}
