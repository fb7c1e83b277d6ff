/*
 * Handles values pushed into the home fragment, using caseId to pick which kind of value to expect
 * and casting to it. Case 0 turns a base64 signature into a sign request sent from the view
 * model's scope. Case 1 shows a toast for false or a single-button dialog for true, and case 2
 * toggles one row. Case 3 updates the app bar or refreshes data according to a DialogState. Any
 * other caseId stores fetched documentation, may show a one-time popup, fills in the status and
 * action rows, and saves per-policy resolution to preferences.
 */
package app.home

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import app.document.model.HeaderItem
import app.document.model.SectionItem
import app.home.navigation.FirstTimePolicyHandler
import app.home2.ClearCacheJob
import app.home2.documentationSections
import app.home2.CheckAndPublishResultInBackground
import app.home2.UpdateBellModeInBackground
import app.popup.ClaimPageClickListener
import app.signing.SignRequest
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.home.ui.fragment.HomeFragment
import com.evbeno.user.base.model.Documentation
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Each instance is bound to one fragment and one caseId, and the caller must pass a value of the
 * type that case casts to, or the cast fails.
 */
class HomeFragmentAction2(val fragment: HomeFragment, val caseId: Int) : Function1<Any?, Any> {
  override fun invoke(value: Any?): Any {
    when (caseId) {
      0 -> {
        // ShowDialogCallback hands case 0 of this class to SignatureFragment as its send listener,
        // so this value is the signature it produces.
        val base64Sign = value as String
        val viewModel = fragment.viewModel
        val policyId = fragment.policySelected.policyId
        val customerId = fragment.app.customerInfo.customerId
        val signRequest = SignRequest(policyId, customerId, base64Sign)
        // The job runs in the view model's scope, so its lifetime follows the view model rather
        // than this fragment's view.
        viewModel.viewModelScope.launch { CheckAndPublishResultInBackground(viewModel, signRequest) }
      }
      1 -> {
        val granted = value as Boolean
        val homeFragment = fragment
        if (!granted) {
          Toast.makeText(homeFragment.viewRoot.context, homeFragment.getString(-2096627626), Toast.LENGTH_SHORT)
            .show()
        } else {
          // Any open dialog is dismissed before the reference is cleared. dismissAllowingStateLoss
          // lets this run even after the fragment's state is saved. The new dialog is not stored
          // in dialog, which stays null afterward.
          homeFragment.dialog?.dismissAllowingStateLoss()
          homeFragment.dialog = null
          val info = InfoDialog(2131165411, homeFragment.getString(-2096627628), "")
          val buttonText = homeFragment.getCleanString(2131886160)
          val handler = FirstTimePolicyHandler(homeFragment)
          val button = OneButton(buttonText, handler)
          val dialogFragment = SingleButtonDialogFragment()
          dialogFragment.info = info
          dialogFragment.button = button
          homeFragment.showDialog(dialogFragment)
        }
      }
      2 -> {
        val homeFragment = fragment
        val isSubstitutable = value as Boolean
        val binding = homeFragment.binding
        val substitutableView = binding.llIsSubstitutable
        // True shows the row, and false uses GONE, which removes it from layout instead of only
        // hiding it.
        substitutableView.visibility = if (isSubstitutable) View.VISIBLE else View.GONE
      }
      3 -> {
        val state = value as DialogState?
        val homeFragment = fragment
        // A null state and any constant other than SHOW, HIDE and REFRESH fall to the last branch.
        when (state) {
          DialogState.SHOW -> {
            val view = (homeFragment.baseActivity as HomeActivity).getAppBar().notificationPoint
            view.visibility = View.VISIBLE
          }
          DialogState.HIDE -> {
            val view = (homeFragment.baseActivity as HomeActivity).getAppBar().notificationPoint
            view.visibility = View.GONE
          }
          DialogState.REFRESH -> {
            val auth = homeFragment.app.auth
            // Blackbox holders refresh bell mode for the selected plate, but only when a plate
            // number is set; an empty plate does nothing. Everyone else, including when auth is
            // null, gets the cache cleared.
            if (auth != null && auth.isBlackboxHolder()) {
              if (homeFragment.policySelected.plateNumber.isNotEmpty()) {
                val viewModel = homeFragment.viewModel
                val plateNumber = homeFragment.policySelected.plateNumber
                viewModel.viewModelScope.launch { UpdateBellModeInBackground(viewModel, plateNumber) }
              }
            } else {
              val viewModel = homeFragment.viewModel
              viewModel.viewModelScope.launch { ClearCacheJob(viewModel) }
            }
          }
          else -> {
            // Hides both the end icon and the notification dot.
            val appBar = (homeFragment.baseActivity as HomeActivity).getAppBar()
            appBar.getEndIcon().visibility = View.GONE
            appBar.notificationPoint.visibility = View.GONE
          }
        }
      }
      else -> {
        val documentation = value as Documentation?
        if (documentation != null) {
          val homeFragment = fragment
          val app = homeFragment.app
          app.documentation = documentation
          app.pendingRequests = documentationSections(app, documentation)
          
          // The flag defaults to false, so the popup appears only if true was stored earlier. The
          // flag is cleared before the popup is built, so the popup appears at most once.
          if (app.getStorage().getPreferences()!!.getBoolean("isFirstTime", false)) {
            app.getStorage().putBoolean("isFirstTime", false)
            val layout = homeFragment.viewRoot
            val callback = HomeFragmentAction(homeFragment, 2)
            val popup = homeFragment.getCache()
            val systemService = layout.getContext().getSystemService("layout_inflater")
            val popupView = (systemService as LayoutInflater)
              .inflate(-2096824311, null)
            // The last argument makes the popup focusable, so it receives touches and key events
            // while shown.
            val popupWindow = PopupWindow(popupView, -1, -1, true)
            popup.popUpWindow = popupWindow
            popupWindow.showAtLocation(layout, 17, 0, 0)
            // Dim the screen behind the popup
            val shownWindow = popup.popUpWindow
            val rootView = shownWindow.contentView.rootView
            val windowManager = shownWindow.contentView.context.getSystemService("window") as WindowManager
            val params = rootView.layoutParams as WindowManager.LayoutParams
            params.flags = params.flags or 2
            params.dimAmount = 0.3f
            windowManager.updateViewLayout(rootView, params)
            // The callback and the views found below are kept on the cached popup object, so the
            // click listener attached at the end can reach them through popup.
            popup.callback = callback
            val primaryButtonView = popupView.findViewById<MaterialButton>(-2096889842)
            popup.button = primaryButtonView
            val secondaryButtonView = popupView.findViewById<MaterialButton>(-2096889841)
            popup.secondaryButton = secondaryButtonView
            val titleView = popupView.findViewById<TextView>(-2096889753)
            popup.title = titleView
            val bodyView = popupView.findViewById<TextView>(-2096889767)
            popup.body = bodyView
            val firstCardView = popupView.findViewById<MaterialCardView>(-2096889827)
            popup.firstCard = firstCardView
            val containerView = popupView.findViewById<LinearLayout>(-2096889835)
            popup.container = containerView
            val secondCardView = popupView.findViewById<MaterialCardView>(-2096889832)
            popup.secondCard = secondCardView
            val thirdCardView = popupView.findViewById<MaterialCardView>(-2096889770)
            popup.thirdCard = thirdCardView
            val iconView = popupView.findViewById<ImageView>(-2096889803)
            popup.icon = iconView
            val fourthCardView = popupView.findViewById<MaterialCardView>(-2096889771)
            popup.fourthCard = fourthCardView
            val fifthCardView = popupView.findViewById<MaterialCardView>(-2096889846)
            popup.fifthCard = fifthCardView
            val captionView = popupView.findViewById<TextView>(-2096889752)
            popup.captionText = captionView
            val hintView = popupView.findViewById<TextView>(-2096889764)
            popup.hintText = hintView
            val titleText = popup.title
            titleText.setText(layout.getContext().getString(-2096627643))
            val bodyText = popup.body
            val fromHtml = Html.fromHtml(layout.getContext().getString(-2096627644), 63)
            bodyText.setText(fromHtml)
            val primaryButton = popup.button
            val listener = ClaimPageClickListener(popup, layout, 0)
            // Only the primary button gets a listener here; the secondary button and the cards are
            // just stored.
            primaryButton.setOnClickListener(listener)
          }
          val docCompletedMap = app.getStorage().getDocCompleted()
          val resolved = documentation.areDocumentsResolved()
          val hasInvalid = documentation.hasInvalidDocument()
          val policy = homeFragment.policySelected
          // This is the value stored on an earlier run, keyed by actualPolicyId. It is null
          // when nothing was stored.
          val savedCompleted = docCompletedMap[policy.actualPolicyId]
          val binding = homeFragment.binding
          // Both rows get a new HomeClickListener, with cases 5 and 6, on every documentation
          // update, which replaces any earlier listener.
          val statusListener = HomeClickListener(homeFragment, 5)
          val statusRow = binding.statusRow
          statusRow.setOnClickListener(statusListener)
          val actionListener = HomeClickListener(homeFragment, 6)
          val actionRow = binding.actionRow
          actionRow.setOnClickListener(actionListener)
          val statusIcon = binding.statusIcon
          val actionTitle = binding.actionTitle
          val actionSubtitle = binding.actionSubtitle
          val statusTitle = binding.statusTitle
          val statusSubtitle = binding.statusSubtitle
          val docCompleted = documentation.docCompleted
          val remainingDays = documentation.remainingDays
          // With incomplete documents, 6 to 14 remaining days puts the count into the status
          // title; for example, 10 formats the string with "10". Exactly 0 shows the action row
          // with a different icon and no subtitle. Every other value, such as 3, 20 or a negative
          // number, shows the action row with the day count and a subtitle.
          if (!docCompleted) {
            // This method only ever makes the status and action rows visible; it never hides them.
            statusRow.visibility = View.VISIBLE
            statusSubtitle.setText(homeFragment.getString(-2096627695))
            statusTitle.setText(homeFragment.getString(-2096627699))
            if (6 <= remainingDays && remainingDays < 15) {
              statusSubtitle.setText(homeFragment.getString(-2096627695))
              val big = Html.fromHtml(homeFragment.getString(-2096627701, remainingDays.toString()), 0)
              statusTitle.setText(big)
            } else if (remainingDays == 0) {
              actionRow.visibility = View.VISIBLE
              val text = homeFragment.getString(-2096627700)
              val textHtml = Html.fromHtml(text, 0)
              actionTitle.setText(textHtml)
              val img = ContextCompat.getDrawable(
                homeFragment.requireContext(),
                2131165426
              )
              statusIcon.setImageDrawable(img)
              actionSubtitle.visibility = View.GONE
            } else {
              actionRow.visibility = View.VISIBLE
              val text2 = homeFragment.getString(-2096627698, remainingDays.toString())
              val textHtml2 = Html.fromHtml(text2, 0)
              actionTitle.setText(textHtml2)
              val text3 = homeFragment.getString(-2096627694)
              actionSubtitle.setText(text3)
            }
          } else if (resolved) {
            // When documents are completed and resolved, the row shows only if the stored value is
            // false, meaning the previous run saw unresolved documents. A null or true stored
            // value leaves the row untouched, so the notice appears once for each change from
            // unresolved to resolved.
            if (savedCompleted == false) {
              statusRow.visibility = View.VISIBLE
              val colored = ContextCompat.getColor(
                homeFragment.requireContext(),
                2131034245
              )
              statusRow.setBackgroundColor(colored)
              val text4 = homeFragment.getString(-2096627691)
              statusSubtitle.setText(text4)
              val text5 = homeFragment.getString(-2096627690)
              statusTitle.setText(text5)
            }
          } else {
            // Documents are completed but not resolved, so the row shows its own texts and image.
            statusRow.visibility = View.VISIBLE
            val text6 = homeFragment.getString(-2096627693)
            statusSubtitle.setText(text6)
            val text7 = homeFragment.getString(-2096627692)
            statusTitle.setText(text7)
            val statusDrawable = ContextCompat.getDrawable(
              homeFragment.requireContext(),
              -2096955387
            )
            val statusImage = binding.statusImage
            statusImage.setImageDrawable(statusDrawable)
          }
          // This check runs after the branches above and overwrites their action title, subtitle
          // and icon. With 0 or fewer remaining days it does not apply, so the earlier branch's
          // content stays.
          if (hasInvalid && remainingDays > 0) {
            actionRow.visibility = View.VISIBLE
            actionSubtitle.visibility = View.VISIBLE
            val invalidDrawable = ContextCompat.getDrawable(
              homeFragment.requireContext(),
              -2096955386
            )
            statusIcon.setImageDrawable(invalidDrawable)
            val text8 = homeFragment.getString(-2096627697)
            actionTitle.setText(text8)
            val text9 = homeFragment.getString(-2096627696)
            actionSubtitle.setText(text9)
          }
          
          val id = homeFragment.policySelected.actualPolicyId
          // The stored value comes from areDocumentsResolved, not docCompleted, and it is what the
          // savedCompleted lookup reads on the next update.
          docCompletedMap[id] = documentation.areDocumentsResolved()
          val storage = app.getStorage()
          // The whole map is serialized as JSON under docCompleted. A failure is only logged, so
          // the in-memory map is already updated while preferences keep the old JSON.
          try {
              val jsonString = storage.getGson().toJson(docCompletedMap).toString()
              storage.getPreferences()!!.edit().putString("docCompleted", jsonString).apply()
          } catch (e: Exception) {
              e.printStackTrace()
          }
        }
      }
    }
    // Every case returns Unit.
    return Unit
  }
}
