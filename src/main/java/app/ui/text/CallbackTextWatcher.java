/*
 * Adapts a TextWatcher to a one-argument Kotlin function. On each text change the full current
 * text is passed to the callback as a String; the before and after hooks do nothing.
 */
package app.ui.text;

import kotlin.jvm.functions.Function1;

import android.text.Editable;
import android.text.TextWatcher;

public final class CallbackTextWatcher implements TextWatcher {
    public final Function1 callback;

    public CallbackTextWatcher(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // String.valueOf turns a null CharSequence into "null" rather than throwing. The
        // callback's return value is ignored.
        callback.invoke(String.valueOf(charSequence));
    }
}
