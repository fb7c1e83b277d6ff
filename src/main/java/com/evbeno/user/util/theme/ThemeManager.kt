/*
 * Exposes the "EVBENO_PREF" preferences file, the same one LocaleManager reads and writes.
 */
package com.evbeno.user.util.theme

import android.content.Context
import android.content.SharedPreferences

class ThemeManager(val context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE)

}
