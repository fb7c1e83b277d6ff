/*
 * Shows a single-button dialog through the fragment each time it is invoked, whatever value
 * arrives; the dialog carries the statistics icon, title and message strings, and its OK button
 * triggers a new ButtonClick.
 */
package app.statistics.ui

import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import com.evbeno.statistics.R
import com.evbeno.statistics.ui.fragments.MainStatisticsFragment

internal class StatisticsDialogLauncher(private val fragment: MainStatisticsFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        var viewModel = fragment
        viewModel.showDialog(
            SingleButtonDialogFragment().apply {
                info = InfoDialog(
                    R.drawable.ic_statistics,
                    viewModel.getString(R.string.txt_stats_dialog_title),
                    viewModel.getString(R.string.txt_stats_dialog_message)
                )
                button = OneButton(
                    viewModel.getCleanString(R.string.txt_dialog_ok),
                    ButtonClick()
                )
            }
        )
    }
}
