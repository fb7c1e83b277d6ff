/*
 * Dialog that shows the scoring summary layout; its zoom button is wired through ClickHandler with
 * kind 2, so tapping it dismisses the dialog.
 */
package scoring.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.consent.BaseDialogFragment
import app.scoring.network.ScoringSummaryBinding

class ScoringDetailFragment : BaseDialogFragment() {
    private var _binding: ScoringSummaryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScoringSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment no longer holds the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnZoomImage.setOnClickListener(ClickHandler(2, this))
    }
}
