package com.evbeno.geofencing;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    /**
     * Returns a fresh empty list on every call, so this module reports no dependent mappers.
     */
    @Override
    public final List collectDependencies() {
        return new ArrayList(0);
    }
}
