/*
 * Picks the app language, stores it in shared preferences and builds a Context whose resources use
 * it. applySavedLanguage chooses a code from the saved "Language" value or the system language and
 * passes it to createLocalizedContext. That method saves the code, sets the process default Locale
 * and returns a configuration context with that locale first. Because every call saves the
 * language, the first launch fixes the language taken from the system for all later launches.
 */
package com.evbeno.user.util.locale

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import java.util.Locale

class LocaleManager(context: Context) {

    /**
     * Shares the "EVBENO_PREF" file with ThemeManager, so keys written by either must not
     * collide.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE)
    companion object{
        val supportedLocales= arrayOf(Locale("es"),Locale("en"))
    }
    // Uses the saved language, or else the system language if it is supported, falling back to "es"
    fun applySavedLanguage(context: Context): Context {
        if(prefs.contains("Language")){
            val lang = prefs.getString("Language", "es")!!
            val res = createLocalizedContext(context, lang)
            return res
        }else{
            // A system language of "en" matches and is used, while "fr" matches nothing, so "es"
            // stays.
            val systemLocale = context.resources.configuration.locale.language
             var default_supported="es"
            for (locale in supportedLocales){
                if(locale.language == systemLocale){
                    default_supported = systemLocale
                    break
                }
            }
            return createLocalizedContext(context, default_supported)
        }
    }

    fun createLocalizedContext(context: Context, language: String): Context {
        prefs.edit().putString("Language", language).commit()
        val locale = Locale(language)
        Locale.setDefault(locale)

        val resources = context.resources
        val config = Configuration(resources.configuration)

        // mutableSetOf keeps insertion order and drops repeats, so the chosen locale comes first.
        // For example, "en" with system locales [es-ES, en-US] gives [en, es-ES, en-US], since en
        // and en-US are not equal.
        val orderedLocales = mutableSetOf<Locale>().apply {
            add(locale)
            val systemLocales = android.os.LocaleList.getDefault()
            for (i in 0 until systemLocales.size()) {
                add(systemLocales[i])
            }
        }.toTypedArray()

        config.setLocales(android.os.LocaleList(*orderedLocales))

        return context.createConfigurationContext(config)
    }


}
