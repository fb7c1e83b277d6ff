/*
 * Holds the views of a tabbed screen: a coordinator root, a loading indicator, content and header
 * sub-bindings, three radio buttons and a radio group, left and right app-bar bindings, a
 * ViewPager2 and a title text.
 */
package app.ui.binding;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.evbeno.user.ui.loading.HelloLoading;

public final class TabsBinding {
    public final CoordinatorLayout coordinator;
    public final HelloLoading loading;
    public final ContentBinding content;
    public final RadioButton radioOne;
    public final RadioButton radioTwo;
    public final RadioButton radioThree;
    public final RadioGroup radioGroup;
    public final HeaderBinding header;
    /**
     * Both header slots reuse AppBarBinding, so each one casts its stored root to View when
     * getView or getRoot is called.
     */
    public final AppBarBinding headerLeft;
    public final AppBarBinding headerRight;
    public final ViewPager2 pager;
    public final TextView title;

    /**
     * Every argument is stored as given, with no null checks; radioOne to radioThree keep the
     * order in which they are passed.
     */
    public TabsBinding(CoordinatorLayout coordinatorLayout, HelloLoading loading, ContentBinding content, RadioButton radioOne, RadioButton radioTwo, RadioButton radioThree, RadioGroup radioGroup, HeaderBinding header, AppBarBinding headerLeft, AppBarBinding headerRight, ViewPager2 pager, TextView title) {
        this.coordinator = coordinatorLayout;
        this.loading = loading;
        this.content = content;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioGroup = radioGroup;
        this.header = header;
        this.headerLeft = headerLeft;
        this.headerRight = headerRight;
        this.pager = pager;
        this.title = title;
    }
}
