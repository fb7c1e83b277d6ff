/*
 * Answers the data binding library's mapper queries for the splash module with fixed empty
 * results, so no layout here is turned into a generated binding. Each method stands alone, and
 * none of them reads or changes shared state.
 */
package com.evbeno.splash;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    /**
     * Builds a new empty list on every call, so this mapper names no other mappers for the library
     * to consult.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        int size = 0;
        ArrayList arrayList = new ArrayList(size);
        return arrayList;
    }

    /**
     * Gives null for any view and layout id, meaning this mapper binds nothing; the array overload
     * below answers the same way.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Any tag, whatever its text, maps to layout id 0.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
