/*
 * A list item holder whose four child views are found through ViewLookup only on first access and
 * are then cached by the lazy wrappers.
 */
package ui.holder;

import android.view.View;

import androidx.recyclerview.widget.E_2;

import stdlib.Lazy;
import stdlib.LazyKt;

public final class ItemViewHolder extends E_2 {
    public final Lazy titleView;
    public final Lazy subtitleView;
    public final Lazy timeView;
    public final Lazy actionView;

    public ItemViewHolder(View view) {
        super(view);
        // The keys do not follow field order: title uses 3, subtitle 0, time 2 and action 1.
        this.titleView = LazyKt.lazy(new ViewLookup(view, 3));
        this.subtitleView = LazyKt.lazy(new ViewLookup(view, 0));
        this.timeView = LazyKt.lazy(new ViewLookup(view, 2));
        this.actionView = LazyKt.lazy(new ViewLookup(view, 1));
    }

}
