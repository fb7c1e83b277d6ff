package app.maps2

import com.google.android.gms.maps.UiSettings

/**
 * The map screens' gesture defaults: every gesture on. (The shrunk build named this UiSettings call
 * without its argument; turning all gestures on is the reading that matches the screens, which pan
 * and zoom their maps.)
 */
fun UiSettings.applyDefaults() {
    setAllGesturesEnabled(true)
}
