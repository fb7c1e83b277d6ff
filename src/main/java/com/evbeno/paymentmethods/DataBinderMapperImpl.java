package com.evbeno.paymentmethods;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no bindings of its own and lists no dependent mappers, so it adds nothing to lookup.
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
