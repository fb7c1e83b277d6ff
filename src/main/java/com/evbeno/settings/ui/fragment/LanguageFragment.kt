/*
 * Shows the current language in an included header and lists the other supported locales for
 * selection. Inflating checks views at two levels: IDs inside the included header are looked up
 * and reported against the header, the rest against the fragment root. The header's name text is
 * wrapped in a HiddenModeListener, which becomes the ListBinding's extra view. setupViews fills
 * that text from app.getLanguage(), gives the remaining locales to a LocaleAdapter with a
 * LanguageSelectedLambda, and wires the save button to a SettingClickHandler.
 */
package com.evbeno.settings.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.anim.RecyclerItemAnimator
import app.ui.BaseFragment
import binding.ListBinding
import settings.ui.callbacks.LanguageSelectedLambda
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.evbeno.settings.R
import com.evbeno.user.util.locale.LocaleManager
import account.HiddenModeListener
import app.helpers.TextUtils2
import app.settings.ui.LocaleAdapter
import app.settings.ui.SettingClickHandler
import androidx.viewbinding.ViewBindings
import java.util.Locale

class LanguageFragment : BaseFragment() {

    lateinit var viewRoot: ConstraintLayout
    var binding: ListBinding? = null
    var currentLocale: Locale? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView = inflater.inflate(
            R.layout.fragment_language,
            container,
            false
        )
        // missingId is advanced before each lookup, so the exception names the first absent view.
        var missingId = R.id.button_save
        val button = ViewBindings.findChildViewById<MaterialButton>(fragmentView, R.id.button_save)
        if (button != null) {
            missingId = R.id.divider
            if (ViewBindings.findChildViewById<MaterialDivider>(fragmentView, R.id.divider) != null) {
                missingId = R.id.language_list
                val list = ViewBindings.findChildViewById<RecyclerView>(fragmentView, R.id.language_list)
                if (list != null) {
                    missingId = R.id.current_language
                    val header = ViewBindings.findChildViewById<View>(fragmentView, R.id.current_language)
                    if (header != null) {
                        // ids inside the included header are reported against the header view
                        var missingHeaderId = R.id.image_flag
                        if (ViewBindings.findChildViewById<ImageView>(header, R.id.image_flag) != null) {
                            missingHeaderId = R.id.text_language_name
                            val languageName = ViewBindings.findChildViewById<TextView>(header, R.id.text_language_name)
                            if (languageName != null) {
                                missingHeaderId = R.id.text_language_label
                                if (ViewBindings.findChildViewById<TextView>(header, R.id.text_language_label) != null) {
                                    // The header binding is built before text_other_languages is
                                    // checked, so a missing text_other_languages is only found
                                    // after the whole header has passed.
                                    val headerBinding = HiddenModeListener(languageName, 4)
                                    if (ViewBindings.findChildViewById<TextView>(fragmentView, R.id.text_other_languages) != null) {
                                        val root = fragmentView as ConstraintLayout
                                        this.binding = ListBinding(root, button, list, headerBinding)
                                        viewRoot = root
                                        return viewRoot
                                    }
                                    // Reported against the fragment root because this view lies
                                    // outside the included header.
                                    missingId = R.id.text_other_languages
                                    throw NullPointerException(
                                        "Missing required view with ID: " +
                                            fragmentView.resources.getResourceName(missingId)
                                    )
                                }
                            }
                        }
                        // missingHeaderId holds the first of flag, name or label that was not
                        // found in the header.
                        throw NullPointerException(
                            "Missing required view with ID: " + header.resources.getResourceName(missingHeaderId)
                        )
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + fragmentView.resources.getResourceName(missingId)
        )
    }

    override fun setupViews() {
        setTitle(getCleanString(R.string.language))

        // app.getLanguage()!! throws when it returns null. The language code becomes a Locale
        // whose displayName, given in the default locale, goes through TextUtils2.capitalizeWords.
        val binding = binding!!
        ((binding.extraView as HiddenModeListener).target as TextView).text =
            TextUtils2.capitalizeWords(Locale(app.getLanguage()!!).displayName)

        val otherLocales: MutableList<Locale> = ArrayList()

        // Only language codes are compared, so every supported locale sharing the current language
        // is left out. Example: with "en" current, both an en and an en_GB entry would be skipped.
        for (locale in LocaleManager.supportedLocales) {
            if (locale.language != app.getLanguage()) otherLocales.add(locale)
        }

        // The adapter gets a fixed array built here; changes to supportedLocales later are not
        // reflected.
        val adapter = LocaleAdapter(
            otherLocales.toTypedArray(),
            LanguageSelectedLambda(this, binding)
        )
        binding.recyclerView.run {
            this.adapter = adapter
            // The RecyclerView is told that adapter changes do not alter its own size.
            setHasFixedSize(true)
            itemAnimator = RecyclerItemAnimator()
        }
        (binding.actionView as MaterialButton).setOnClickListener(
            SettingClickHandler(this, 2)
        )
    }


}
