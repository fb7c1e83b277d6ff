package com.evbeno.notification;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Contributes no bindings of its own, and its collectDependencies() returns an empty list.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    /**
     * An empty list means this module pulls in no other binder mappers.
     */
    @Override
    public final List collectDependencies() {
        return new ArrayList(0);
    }
}
