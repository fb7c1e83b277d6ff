/*
 * Builds the top-level settings list. Each item has a title, a summary and a SettingsActionLambda
 * tied to this fragment, and is chosen by a number: 1 for password, 2 for language, 3 for PIN and
 * 4 for theme. The theme entry is added only on Android Q or later. Its switch state comes from
 * the theme preferences. When auth is present and reports false from isBlackboxHolder, items
 * matching a FunctionPredicate are removed before the list goes to a SettingsListAdapter.
 */
package com.evbeno.settings.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.anim.RecyclerItemAnimator
import app.ui.BaseFragment
import settings.ui.callbacks.FunctionPredicate
import settings.ui.callbacks.SettingsActionLambda
import com.evbeno.settings.R
import account.HiddenModeListener
import app.settings.ui.SettingItem
import app.settings.ui.SettingsListAdapter
import androidx.viewbinding.ViewBindings
import java.util.ArrayList

class SettingsFragment : BaseFragment() {

    var binding: HiddenModeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_list,
            container,
            false
        )

        // This is the only required view, and its absence throws a NullPointerException naming
        // container.
        val rv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(R.id.container)
            )

        // The binding keeps the root, the RecyclerView and the value 3; setupViews later reads the
        // RecyclerView back as target.
        binding = HiddenModeListener(view as LinearLayout, rv, 3)

        return view
    }

    override fun setupViews() {
        setTitle(getCleanString(com.evbeno.user.R.string.app_name))

        val settings = ArrayList<SettingItem>().apply {

            add(
                SettingItem(
                    getCleanString(R.string.change_password),
                    getCleanString(R.string.change_password_summary),
                    false,
                    SettingsActionLambda(this@SettingsFragment, 1)
                )
            )


            add(
                SettingItem(
                    getCleanString(R.string.language),
                    getCleanString(R.string.language_summary),
                    false,
                    SettingsActionLambda(this@SettingsFragment, 2)
                )
            )


            // Only this item passes true as its third argument.
            add(
                SettingItem(
                    getCleanString(R.string.settings_change_pin),
                    getCleanString(R.string.change_pin_summary),
                    true,
                    SettingsActionLambda(this@SettingsFragment, 3)
                )
            )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val appDarkMode = getCleanString(R.string.app_theme)
                val selectDarkModeTitle = getCleanString(R.string.select_app_theme)
                // isNightMode is true only for the stored value "ENABLED". A missing key reads as
                // "DEFAULT", and any other value counts as false.
                val isNightMode = app.themeManager.prefs
                    .getString("isNightModeEnabled", "DEFAULT") == "ENABLED"

                // Uses the six-argument SettingItem form, with the night-mode flag placed just
                // before the action.
                add(
                    SettingItem(
                        appDarkMode,
                        selectDarkModeTitle,
                        false,
                        true,
                        isNightMode,
                        SettingsActionLambda(this@SettingsFragment, 4)
                    )
                )
            }

            // A null auth gives null here, which removes nothing; only an explicit false
            // triggers removeIf.
            val isBlackBoxHolder = app.auth?.isBlackboxHolder()

            // Which items go is decided by FunctionPredicate wrapping a SettingsActionLambda built
            // with 0.
            if (isBlackBoxHolder != null && !isBlackBoxHolder) {
                removeIf(
                    FunctionPredicate(
                        SettingsActionLambda(this@SettingsFragment, 0)
                    )
                )
            }
        }

        binding!!.run {

            // The adapter gets the list after any removal, so removed items never reach it.
            val listAdapter = SettingsListAdapter(settings)

            (target as RecyclerView).run {
                adapter = listAdapter
                // The RecyclerView is told that adapter changes do not alter its own size.
                setHasFixedSize(true)
                itemAnimator = RecyclerItemAnimator()
            }
        }
    }

}
