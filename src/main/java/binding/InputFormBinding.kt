package binding

import android.view.View
import android.view.ViewGroup

/** The views of a three-field form (current, new and confirm) with its save button. */
class InputFormBinding(
    val root: ViewGroup,
    val currentInput: View,
    val newInput: View,
    val confirmInput: View,
    val button: View
)
