/*
 * LayoutInflater that resolves unqualified tag names by trying the android.widget, android.webkit
 * and android.app packages in that order. If none of them has the class, it falls back to the base
 * inflater's own lookup.
 */
package app.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public final class WidgetInflater extends LayoutInflater {
    /**
     * The order matters because the first package that has the class wins; e.g. the tag TextView
     * becomes android.widget.TextView.
     */
    public static final String[] widgetPrefixes;

    static {
        String[] strArr = {"android.widget.", "android.webkit.", "android.app."};
        widgetPrefixes = strArr;
    }

    public WidgetInflater(Context context) {
        super(context);
    }

    @Override // android.view.LayoutInflater
    public final LayoutInflater cloneInContext(Context context) {
        // A clone is a new WidgetInflater for the new context, so it keeps the prefix lookup.
        return new WidgetInflater(context, 0);
    }

    @Override // android.view.LayoutInflater
    public final View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : widgetPrefixes) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException ex) {
            }
        }
        // Reached when no prefix produced a view; the base LayoutInflater then tries its own
        // default package.
        return super.onCreateView(name, attrs);
    }

    // The int argument is ignored; this constructor is only used when cloning.
    public WidgetInflater(Context context, int flags) {
        super(context);
    }
}
