package com.evbeno.selflink;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries no bindings, and collectDependencies() returns a fresh empty list.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    @Override
    public final List collectDependencies() {
        return new ArrayList(0);
    }
}
