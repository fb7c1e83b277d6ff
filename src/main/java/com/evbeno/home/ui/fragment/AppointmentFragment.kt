/*
 * Shows an information screen about the user's documentation, built from navigation arguments and
 * the documentation state read through app. setupViews reads the binding that onCreateView
 * creates, so onCreateView must have run first. Argument flags decide which buttons and cards
 * show. The documentation's remaining days switch the screen between a normal mode and an expired
 * mode. Clicks lead back to the main destination, to appointment picking, or to an external link.
 */
package com.evbeno.home.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.content.ColorResolver
import app.home.AppointmentFragmentArgs
import app.home.AppointmentFragmentDirections
import app.network3.AppointmentBinding
import app.ui.BaseFragment
import com.evbeno.home.R

class AppointmentFragment: BaseFragment()  {

    internal lateinit var viewRoot: ConstraintLayout
    private var binding: AppointmentBinding? = null
    val args by navArgs<AppointmentFragmentArgs>()
    /**
     * Both launchers are registered while the fragment is constructed, because
     * registerForActivityResult must be called before the fragment is started; their results are
     * ignored.
     */
    internal val permissionLauncher = registerForActivityResult(RequestPermission()) { }
    internal val settingsLauncher = registerForActivityResult(StartActivityForResult()) { }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        binding = AppointmentBinding.inflate(inflater, parent, false)
        viewRoot = binding!!.root
        return viewRoot
    }

    override fun setupViews() {
        val binding = binding!!

        // Load image
        binding.image.setImageResource(args.imgResource)

        // Show title
        binding.titleText.text = args.titleValue


        binding.bodyText.text = Html.fromHtml(
            args.bodyValue,
            Html.FROM_HTML_MODE_LEGACY
        )

        // Documentation state of the current user
        val documentation = app.documentation

        // The block below runs after this one and resets both cards, so only appointmentButton
        // keeps the value chosen from canRequestAnAppointment.
        if (args.canSeeData) {
            binding.apply {
                appointmentButton.isVisible = args.canRequestAnAppointment
                firstCard.isVisible = !args.canRequestAnAppointment
                secondCard.isVisible = !args.canRequestAnAppointment
            }

        }

        binding.apply {
            primaryButton.isVisible = !args.isSentDocumentation
            firstCard.isVisible = args.isSentDocumentation
            secondCard.isVisible = args.isSentDocumentation

            // The hint needs documentation data for its text, so it stays hidden when
            // documentation is null, even if nothing was sent.
            hintText.isVisible = !args.isSentDocumentation && documentation != null
            captionText.isVisible = !args.isSentDocumentation
        }

        // Expired means fewer than one remaining day: remainingDays 0 or -2 gives true and 3 gives
        // false. With no documentation the result is false.
        val timeout = documentation?.let {
            it.remainingDays < 1
        } ?: false

        if (timeout) {
            val accent = ColorResolver.getColor(requireContext(), R.color.hello_red)
            binding.titleText.setTextColor(accent)
        }

        // In the non-expired text, a null documentation becomes an empty string rather than the
        // text null.
        binding.hintText.text = Html.fromHtml(
            if (timeout) getString(R.string.title_documentation_timeout, app.pendingEmail)
            else getString(R.string.title_documentation_send, documentation?.remainingDays?.toString().orEmpty()),
            Html.FROM_HTML_MODE_LEGACY
        )

        // Create a SpannableStringBuilder for the caption text
        val attentionText = getString(R.string.caption_insolvent)

        val color = ColorResolver.getColor(requireContext(), R.color.accent)
        val colorSpan = ForegroundColorSpan(color)

        // Highlight the first part of the caption with the accent color
        val spannable = SpannableStringBuilder()
            .append(" ")
            .apply {
                // start is 1 because of the leading space, so the color covers only the parsed
                // caption; a 9-character caption gives a span from 1 to 10. INCLUSIVE_EXCLUSIVE
                // does not extend to text appended at the end, so the plain text added next stays
                // uncolored.
                val start = length
                append(Html.fromHtml(attentionText, Html.FROM_HTML_MODE_LEGACY))
                setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            .append(" ") // space before next text
            .append(getString(R.string.caption_insolvent_docuemntation)) // plain text
        val timeoutText = Html.fromHtml(getString(R.string.caption_insolvent_timeout_expire), Html.FROM_HTML_MODE_LEGACY)

        // When expired, the whole caption is the expiry text and the colored spannable built above
        // is not shown.
        binding.captionText.text = if (timeout) timeoutText else spannable

        binding.captionText.setOnClickListener {
            val uri = Uri.parse(getString(R.string.docuemnt_procedure_link))
            val intent = Intent(Intent.ACTION_VIEW, uri)

            // The link opens only when some activity can handle the view intent; otherwise the
            // click does nothing.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            }
        }

        // When expired, the primary button is relabeled and goes back one step. Otherwise it and
        // secondCard both lead to the main destination through the same generated action.
        if (timeout) { // caso scadenza
            binding.primaryButton.apply {
                text = getString(R.string.reset_text)
                setOnClickListener {
                    findNavController().popBackStack()
                }
            }
        } else {
            binding.primaryButton.setOnClickListener {
                val action = AppointmentFragmentDirections.actionAppointmentToMain()
                findNavController().navigate(action)
            }
        }

        binding.secondCard.setOnClickListener {
            val action = AppointmentFragmentDirections.actionAppointmentToMain()
            findNavController().navigate(action)
        }

        binding.appointmentButton.setOnClickListener {
            findNavController().navigate(R.id.action_main_to_pickappointment)
        }

    }
}
