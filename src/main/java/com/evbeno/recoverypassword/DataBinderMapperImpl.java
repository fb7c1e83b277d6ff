package com.evbeno.recoverypassword;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no bindings and returns no dependent mappers, so it is inert at runtime.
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
