/*
 * Lists locales in a RecyclerView, each row showing the language and the locale's own-language
 * name, with a check image visible only on the row at selectedIndex. Each bound row gets a
 * LocaleItemClickListener for its position, which updates selectedIndex, reports the locale and
 * refreshes the list. onCreateViewHolder inflates item_language and requires all three child
 * views.
 */
package app.settings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.helpers.TextUtils2
import java.util.Locale
import com.evbeno.settings.R

class LocaleAdapter(
  val locales: Array<Locale>,
  val onLocaleSelected: (Locale) -> Unit
) : RecyclerView.Adapter<LocaleViewHolder>() {

  private var _binding: ChangePasswordBinding? = null

  /**
   * Starts at 0, so the first locale shows as selected until a row is tapped.
   */
  var selectedIndex = 0

  override fun getItemCount(): Int = locales.size

  /**
   * Each position is its own view type, so a holder is only reused for the same position.
   */
  override fun getItemViewType(position: Int): Int = position
  override fun getItemId(position: Int): Long = position.toLong()

  override fun onBindViewHolder(holder: LocaleViewHolder, position: Int) {
    val locale = locales[position]
    val binding = holder.binding



    // The display name is rendered in the locale's own language, while the language line uses the
    // default display locale.
    val displayNameCapitalized = TextUtils2.capitalizeWords(locale.getDisplayName(locale))
    (binding.third as TextView).text = displayNameCapitalized

    val displayLanguageCapitalized = TextUtils2.capitalizeWords(locale.displayLanguage)
    (binding.first as TextView).text = displayLanguageCapitalized

    (binding.second as ImageView).visibility = if (selectedIndex == position) View.VISIBLE else View.GONE

    val listener = LocaleItemClickListener(this, position)

    holder.itemView.setOnClickListener(listener)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocaleViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val view = layoutInflater.inflate(R.layout.item_language, parent, false)
    // missingId tracks the lookup in progress so the exception names the first absent view.
    var missingId = R.id.image_selected
    val tag_ = ViewBindings.findChildViewById<ImageView>(view, R.id.image_selected)
    if (tag_ != null) {
      missingId = R.id.text_language
      val detail = ViewBindings.findChildViewById<TextView>(view, R.id.text_language)
      if (detail != null) {
        missingId = R.id.text_locale_name
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.text_locale_name)
        if (title != null) {
          val rootLayout = view as LinearLayout
          _binding = ChangePasswordBinding(rootLayout, tag_, detail, title)
          val f = _binding!!
          return LocaleViewHolder(f)
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
