/*
 * Decides where the home container goes at startup by checking app state in a fixed order. Pending
 * documentation comes first, then a user with neither insurance nor a blackbox, then a version
 * check, and otherwise the home fragment. Only the first matching branch of the when runs, so an
 * earlier dialog hides every later case.
 */
package com.evbeno.home.ui.fragment

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.evbeno.home.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StartupNavigationCoroutine(private val container: HomeFragmentContainer) {

    operator fun invoke() {
        val app = container.app
        val isDocumentationShown = if (app.hasPolicyHomeSelected()) {
            // A missing storage entry, or no selected policy, counts as not shown, so the
            // documentation dialog appears.
            app.storage.docCompleted[app.policyHomeSelected.actualPolicyId] as Boolean? ?: false
        } else {
            false
        }
        val documentation = app.documentation
        when {
            !isDocumentationShown && documentation != null -> {
                // A remainingDays of 0 or less gives the incorrect-documentation warning, and 1 or
                // more gives the missing-documentation notice. Both pass isCancelable false.
                if (documentation.remainingDays < 1) {
                    container.containerNavController.navigate(
                        HomeDialogDirections.newDialogAction(
                            img = R.drawable.ic_documentation_warning,
                            title = container.getString(R.string.documentation_incorrect_title),
                            body = container.getString(R.string.documentation_incorrect),
                            isCancelable = false
                        )
                    )
                } else {
                    container.containerNavController.navigate(
                        HomeDialogDirections.newDialogAction(
                            img = R.drawable.ic_report_problem,
                            title = container.getString(R.string.attention),
                            body = container.getString(R.string.documentation_missing),
                            isCancelable = false
                        )
                    )
                }
            }

            // With a null auth both comparisons are false and this branch is skipped. It needs
            // auth present with neither holder flag set.
            app.auth?.isInsuranceHolder() == false && app.auth?.isBlackboxHolder() == false -> {
                container.containerNavController.navigate(
                    HomeDialogDirections.newDialogAction(
                        img = R.drawable.ic_bbox_dialog,
                        title = container.getString(R.string.bbox_dialog_title),
                        body = container.getString(R.string.bbox_dialog_body),
                        isBboxLinked = false
                    )
                )
            }

            // This branch is also reached when the user holds insurance but no blackbox. The
            // version check runs on the IO dispatcher in the view model scope, and nothing
            // navigates here.
            app.auth?.isBlackboxHolder() == false || container.isUnverifiedAuth -> {
                val viewModel = container.viewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.checkVersion()
                }
            }

            else -> {
                // Navigates with an empty Bundle and no NavOptions.
                container.containerNavController.navigate(
                    R.id.actionHomeFragmentContainerToHomeFragment,
                    Bundle(),
                    null
                )
            }
        }
    }
}
