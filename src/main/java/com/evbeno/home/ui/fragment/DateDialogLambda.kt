/*
 * Function object that turns a DateResponse into a navigation to the home dialog announcing a new
 * date. It reformats the citation timestamp to day, month name and year, and fills the new-date
 * body string with that date, the workshop label and the workshop name. When the container's auth
 * is unverified, it marks documentation as sent.
 */
package com.evbeno.home.ui.fragment

import android.text.Html
import com.evbeno.home.R
import com.evbeno.workshop.network.data.nodes.DateResponse
import app.helpers.DateUtils

class DateDialogLambda(private val container: HomeFragmentContainer) : (DateResponse) -> Unit {
    override fun invoke(nextAppointment: DateResponse) {
        // Html.fromHtml(...).toString() strips the markup of the formatted body, because the
        // dialog takes a plain String. A null workshop gives an empty name instead of the text
        // null.
        container.containerNavController.navigate(
            HomeDialogDirections.newDialogAction(
                img = R.drawable.ic_report_problem,
                title = container.getCleanString(R.string.new_date_dialog_title),
                body = Html.fromHtml(
                    container.viewRoot.context.getString(
                        R.string.new_date_dialog_body,

                        DateUtils.reformatDate(
                            nextAppointment.citation,
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            "dd MMMM yyyy"
                        ),
                        nextAppointment.workshopLabel,
                        nextAppointment.workshop?.name ?: ""
                    ),
                    Html.FROM_HTML_MODE_LEGACY
                ).toString(),
                isSentDocumentation = container.isUnverifiedAuth
            )
        )
    }

}
