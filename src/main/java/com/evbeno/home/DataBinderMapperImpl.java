package com.evbeno.home;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirrors the other modules' mappers: no bindings and no dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    /**
     * A new list each call, so callers may modify it freely.
     */
    @Override
    public final List collectDependencies() {
        return new ArrayList(0);
    }
}
