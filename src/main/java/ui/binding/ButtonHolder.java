package ui.binding;

import com.google.android.material.button.MaterialButton;

/**
 * View holder for a button layout.
 */
public final class ButtonHolder {
    /**
     * Holds the button it was given. The reference is final and never replaced.
     */
    public final MaterialButton button;

    public ButtonHolder(MaterialButton btn) {
        this.button = btn;
    }
}
