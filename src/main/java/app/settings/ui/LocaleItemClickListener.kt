/*
 * Handles a tap on a locale row: it marks the position selected, passes that locale on, then
 * redraws all rows so the check moves.
 */
package app.settings.ui

import android.view.View
import settings.ui.callbacks.LanguageSelectedLambda

class LocaleItemClickListener(
      private val adapter:LocaleAdapter,
      private val position:Int
)  :View.OnClickListener{

    override fun onClick(view: View) {
      adapter.selectedIndex = position
      val rawParams = adapter.locales[position]
      (adapter.onLocaleSelected as LanguageSelectedLambda).invoke(rawParams)
      adapter.notifyDataSetChanged()
    }
}
