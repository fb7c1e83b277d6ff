package app.ui.input

import android.content.res.ColorStateList
import android.graphics.Color

/** The looks of a form field: the colour of its title, icon and hint. */
enum class InputState(val colors: ColorStateList) {
    FOCUS(ColorStateList.valueOf(Color.parseColor("#1565C0"))),
    NOFOCUS(ColorStateList.valueOf(Color.parseColor("#616161"))),
    ERROR(ColorStateList.valueOf(Color.parseColor("#C62828"))),
    DISABLED(ColorStateList.valueOf(Color.parseColor("#BDBDBD")))
}
