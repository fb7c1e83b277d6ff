package com.evbeno.user.module.insurance.claim.activity.express.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import step05.Step05Fragment

import dateformat.DateFormatters

import com.google.android.material.button.MaterialButton
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.module.insurance.claim.activity.claim.model.ClaimRequest
import com.evbeno.user.module.insurance.claim.activity.express.model.ClaimExpressRequest
import com.evbeno.user.module.insurance.claim.fragment.step07Express.model.PendingStep
import com.evbeno.user.ui.LoadingScreen
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout

import step06.Step06Fragment

import step07.Step07Fragment

import step08.Step08Fragment

import step01.Step01Fragment

import pageradapter.ClaimExpressPagerAdapter

import presenter.BasePresenter

import repository.ClaimExpressRepository

import base.BaseActivity

import expresspresenter.ClaimExpressPresenter
import expresspresenter.ClaimExpressPresenterImpl

import expressview.ClaimExpressClickListener
import expressview.ClaimExpressView

import step02.Step02Fragment

import stepfragment.StepFragment

import listeners.BackClickListener

import step03.Step03Fragment

import exitdialog.ExitDialogFragment

import step04.Step04Fragment

import preferences.PreferenceHelper

@Suppress("DEPRECATION")
class ClaimExpressActivity : BaseActivity(), ClaimExpressView {
    companion object {
        const val INITIAL_STEP = 0
    }

    private var appBarLayout: InsuranceCustomAppBarLayout? = null
    private var viewPager: ViewPager2? = null
    private var prevButton: MaterialButton? = null
    private var nextButton: MaterialButton? = null
    private var stepLabel: TextView? = null
    private var loadingScreen: LoadingScreen? = null
    private var contentScreen: LinearLayout? = null
    private var mainLayout: LinearLayout? = null
    /**
     * Ordered wizard pages, created only when the launching intent carries "claimRequest";
     * showStep dereferences it with !!, so it requires that branch of onCreate to have run.
     */
    private var fragments: ArrayList<StepFragment>? = null
    /**
     * Zero-based index of the page on screen; updateStepLabel takes one-based numbers, hence
     * currentStep + 1 in onCreate.
     */
    private var currentStep = 0
    private var currentFragment: StepFragment? = null
    /**
     * The same ClaimExpressRequest instance is handed to every step fragment, and showStep reads
     * counts and files from it to refresh the vehicle and summary pages.
     */
    private var claimRequest: ClaimExpressRequest? = null
    /**
     * Built on first access, which is the inject call in onCreate, once the activity exists to
     * serve as the PreferenceHelper context.
     */
    private val presenter: ClaimExpressPresenter by lazy {
        ClaimExpressPresenterImpl(ClaimExpressRepository(PreferenceHelper(this, "EVBENO_PREF"),ApiHelperImpl()))
    }
    /**
     * Step ids that showStep copies into Step07Fragment's list as PendingStep objects.
     */
    private val pendingSteps = ArrayList<Int>()
    
    /**
     * Held as a field so showStep can swap it onto the next button while the vehicle page still
     * has inner pages left; the previous button gets its own instance built with 0.
     */
    private val nextClickListener: View.OnClickListener = ClaimExpressClickListener(this, 1)
    private val finishClickListener: View.OnClickListener = BackClickListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.claim_express_activity)
        (presenter as BasePresenter).inject(this)
        appBarLayout = findViewById(R.id.appBarLayout)
        viewPager = findViewById(R.id.viewPager)
        prevButton = findViewById(R.id.btnPrev)
        nextButton = findViewById(R.id.btnNext)
        stepLabel = findViewById(R.id.tvStep)
        loadingScreen = findViewById(R.id.loadingScreen)
        contentScreen = findViewById(R.id.contentScreen)
        mainLayout = findViewById(R.id.llMainLayout)
        setSupportActionBar(appBarLayout?.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_action_back_cruz)
            title = getString(R.string.sinister_express)
        }
        // A limit of 8 keeps all seven pages around the current one alive, so showStep can reach
        // views and adapters of pages that have not been displayed yet.
        viewPager?.offscreenPageLimit = 8
        // Swiping is off, so the page only changes through showStep and currentStep stays in step
        // with the pager.
        viewPager?.isUserInputEnabled = false
        // Starts the label at step 1 of 7, seven being the number of fragments added below.
        updateStepLabel(currentStep + 1, 7)
        prevButton?.setOnClickListener(ClaimExpressClickListener(this, 0))
        nextButton?.setOnClickListener(finishClickListener)
        if(intent.hasExtra("claimRequest")){
            // Reads the ClaimRequest JSON from the extra; the !! throws if the conversion yields
            // null.
            val preview: ClaimRequest = jsonConverter.fromJson(intent.getStringExtra("claimRequest"), ClaimRequest::class.java)!!
            val request = ClaimExpressRequest().apply {
                setPolicyId(preview.policyId)
            }
            request.setClaimDateTime(preview.claimDateTime)
            request.setClaimLocationText(preview.claimLocationText)
            request.setClaimLatitude(preview.claimLatitude)
            request.setClaimLongitude(preview.claimLongitude)
            claimRequest = request
            // Each page is created disabled, with an empty title and the shared claimRequest.
            fragments = ArrayList()
            var step01 = Step01Fragment()
            step01.isEnabled = false
            step01.title = ""
            step01.claimRequest = claimRequest!!
            var step02 = Step02Fragment()
            step02.isEnabled = false
            step02.title = ""
            step02.claimRequest = claimRequest!!
            step02.listener = object: Step02Fragment.Callback {
            }
            var step03 = Step03Fragment()
            step03.isEnabled = false
            step03.title = ""
            step03.claimRequest = claimRequest!!
            step03.listener = object: Step03Fragment.Callback{
            }
            var step04 = Step04Fragment()
            step04.isEnabled = false
            step04.title = ""
            step04.claimRequest = claimRequest!!
            var step05 = Step05Fragment()
            step05.isEnabled = false
            step05.title = ""
            step05.claimRequest = claimRequest!!
            step05.listener = Step05Callback()
            var step06 = Step06Fragment()
            step06.isEnabled = false
            step06.title = ""
            step06.claimRequest = claimRequest!!
            var step08 = Step08Fragment()
            step08.isEnabled = false
            step08.title = ""
            step08.claimRequest = claimRequest!!
            // Insertion order fixes pager indices: step01 to step06 take 0 to 5 and Step08Fragment
            // takes 6, the seventh and final page.
            fragments!!.add(step01)
            fragments!!.add(step02)
            fragments!!.add(step03)
            fragments!!.add(step04)
            fragments!!.add(step05)
            fragments!!.add(step06)
            fragments!!.add(step08)
            val adapter = ClaimExpressPagerAdapter(this, fragments!!, 0)
            viewPager?.adapter = adapter
            // Starts on the page at currentStep, which is still 0 here.
            currentFragment = fragments!!.get(currentStep)
        }
    }

    override fun onDestroy() {
        (presenter as BasePresenter).release()
        super.onDestroy()
    }

    override fun hideLoading() {
    }

    /**
     * Moves the pager to the requested index and then refreshes whatever that page needs from
     * claimRequest.
     */
    fun showStep(step: Int) {
        var targetStep = step
        viewPager?.setCurrentItem(targetStep, true)
        currentFragment = fragments!!.get(targetStep)
        if(currentFragment is Step05Fragment){
            //CHECK IF NUMBER OF VEHICLES IS ZERO TO BYPASS VEHICLES SCREEN
            val bypass = claimRequest?.getNVehicles() == 0
            if(bypass){
                // currentStep still holds the old index here, so the skip follows the direction of
                // travel: going forward from 3 to the vehicle page at 4 with zero vehicles lands
                // on 5, going back from 5 lands on 3.
                if(targetStep < currentStep){
                    targetStep--
                }else{
                    targetStep++
                }
                viewPager?.setCurrentItem(targetStep, true)
                currentFragment = fragments!!.get(targetStep)
            }
        }
        // Set only after the skip, so the comparison above measures against the previous page.
        currentStep = targetStep
        if(currentFragment is Step05Fragment){
            var step05Fragment = currentFragment as Step05Fragment
            // The vehicle list is built on the first visit; afterwards it is cleared and rebuilt
            // only when the vehicle count changed, e.g. 2 earlier and 3 now.
            if(step05Fragment.vehicleAdapter == null){
                step05Fragment.updateVehicles()
            }else{
                if(claimRequest?.getNVehicles()!! != step05Fragment.vehicles.size) {
                    step05Fragment.vehicles.clear()
                    step05Fragment.updateVehicles()
                }
            }
            // Index of the page inside Step05Fragment's own pager; with 2 vehicles, inner page 1
            // keeps nextClickListener and inner page 2 switches to finishClickListener.
            var current = step05Fragment.viewPager?.currentItem!!
            if(current < step05Fragment.vehicles.size){
                nextButton?.setOnClickListener(nextClickListener)
            }else{
                nextButton?.setOnClickListener(finishClickListener)
            }

        }
        if(currentFragment is Step07Fragment){
            var step07Fragment = currentFragment as Step07Fragment
            // Cleared first so repeated visits do not append the same pending steps again.
            step07Fragment.steps.clear()
            for(i in 0..pendingSteps.size - 1){
                var step = PendingStep()
                step.stepId = pendingSteps.get(i)
                step07Fragment.steps.add(step)
            }
            step07Fragment.refresh()
        }

        // Summary page: asks its presenter for policy details and fills the labels from
        // claimRequest on every visit.
        if(currentFragment is Step08Fragment){
            val step08 = currentFragment as Step08Fragment
            step08.presenter.getPolicyDetail(step08.claimRequest!!.getPolicyId()!!)
            // One claim timestamp feeds both labels, once as a date and once as a time.
            step08.dateView?.text = DateFormatters.format(step08.claimRequest?.getClaimDateTime()!!, "dd/MM/yyyy")
            step08.timeView?.text = DateFormatters.format(step08.claimRequest?.getClaimDateTime()!!, "HH:mm:ss")
            step08.locationView?.text = step08.claimRequest?.getClaimLocationText()
            step08.othersView?.text = step08.claimRequest?.getNOthers().toString()
            step08.injuredView?.text = step08.claimRequest?.getNInjured().toString()
            step08.vehiclesView?.text = step08.claimRequest?.getNVehicles().toString()
            // Reset before scanning so a revisit reflects the current file list; the first file
            // name containing the marker sets it and ends the scan.
            step08.ownDamageIcon?.setBackgroundResource(R.drawable.ic_checkbox_false)
            for(i in 0..step08.claimRequest?.getFiles()!!.size - 1){
                val filePath = step08.claimRequest?.getFiles()!!.get(i).fileName!!
                if (filePath.contains("app_Danos_Propios_")) {
                    step08.ownDamageIcon?.setBackgroundResource(R.drawable.ic_checkbox_true)
                    break
                }
            }
            // Third-party box is checked when any vehicle is recorded.
            if(step08.claimRequest?.getNVehicles()!! > 0) {
                step08.thirdPartyIcon?.setBackgroundResource(R.drawable.ic_checkbox_true)
            }else{
                step08.thirdPartyIcon?.setBackgroundResource(R.drawable.ic_checkbox_false)
            }
            // Same reset-then-scan pattern as the own-damage check, with its own marker.
            step08.descriptionIcon?.setBackgroundResource(R.drawable.ic_checkbox_false)
            for(i in 0..step08.claimRequest?.getFiles()!!.size - 1){
                val filePath = step08.claimRequest?.getFiles()!!.get(i).fileName!!
                if (filePath.contains("descripcion")) {
                    step08.descriptionIcon?.setBackgroundResource(R.drawable.ic_checkbox_true)
                    val localPath = step08.claimRequest?.getFiles()!!.get(i).localPath!!
                    break
                }
            }
        }
    }

    /**
     * Both arguments are one-based: step 7 relabels next as the end text, step 1 blanks the
     * previous button, and step 3 with steps 7 reads as step 3 of 7.
     */
    fun updateStepLabel(step: Int, steps: Int){
        if(step == 7){
            nextButton?.text = getString(R.string.end)
        }else{
            nextButton?.text = getString(R.string.next)
        }
        if(step == 1){
            prevButton?.text = ""
        }else{
            prevButton?.text = getString(R.string.behind)
        }
        stepLabel?.text = "${getString(R.string.step)} $step ${getString(R.string.of)} $steps"
    }

    /**
     * Back goes to the exit dialog and never calls super, so the activity does not close here.
     */
    public override fun onBackPressed() {
        showExitDialog();
    }

    fun showExitDialog(){
        val exitDialogFragment = ExitDialogFragment()
        exitDialogFragment.listener = object: ExitDialogFragment.Listener {
        }
        // Not cancelable, so leaving the dialog needs one of its own actions.
        exitDialogFragment.setCancelable(false)
        exitDialogFragment.show(supportFragmentManager, "exitDialog")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow opens the same dialog as the back key; the method still
                // returns whatever super reports.
                showExitDialog()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results go only to the page that is current when they arrive.
        currentFragment?.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onError(errorMsg: String) {
    }


    /**
     * Named callback for Step05Fragment, which gets an instance in onCreate while steps 02 and 03
     * get anonymous objects.
     */
    class Step05Callback: Step05Fragment.Callback
}
