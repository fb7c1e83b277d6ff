package util

import java.util.Locale

/** The locale that text is compared and cased in. */
object LocaleProvider {
    fun currentLocale(): Locale = Locale.getDefault()
}
