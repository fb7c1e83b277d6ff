/*
 * Shows the services screen and decides how leaving it behaves. onCreate attaches the activity to
 * the presenter, reads the stored auth through the presenter's repository to show or hide the tlf
 * layout, and stores the launch intent's "version" extra. It then sets up the toolbar and gives
 * each of the five service buttons a click listener built from this activity and an index. The
 * stored version later picks the exit path: "default" closes the screen with its transition, while
 * any other value makes back go to the home screen and makes the toolbar home button open the
 * log-out dialog.
 */
package com.evbeno.user.module.services.main.activity.services.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import base.BaseActivity2
import dialog.LogOutDialog
import prefs.PreferenceHelper
import repository.ServicesRepository
import presentation.ServicesPresenter
import services.LogOutDialogListener
import services.ServiceActionListener
import services.ServiceClickListener
import services.ServicesView

class ServicesActivity : BaseActivity2(),
    ServicesView {

    /**
     * Built on first use, which is the attachView call in onCreate; the repository reads the
     * "EVBENO_PREF" preferences file.
     */
    private val presenter: ServicesPresenter by lazy {
        ServicesPresenter(
            ServicesRepository(
                PreferenceHelper(this, "EVBENO_PREF"),
                ApiHelperImpl()
            )
        )
    }
    private val appBarLayout: InsuranceCustomAppBarLayout by lazy { findViewById(R.id.appBarLayout) }
    private val tlfButton: ConstraintLayout by lazy { findViewById(R.id.btnTlf) }
    private val garageButton: ConstraintLayout by lazy { findViewById(R.id.btnGarage) }
    private val breathalyzerButton: ConstraintLayout by lazy { findViewById(R.id.btnBreathalyzer) }
    private val antiTheftButton: ConstraintLayout by lazy { findViewById(R.id.btnAntiTheft) }
    private val balizaButton: ConstraintLayout by lazy { findViewById(R.id.btnBaliza) }
    private val tlfLayout: LinearLayout by lazy { findViewById(R.id.layout_tlf) }

    /*-----------------------Variables----------------------------*/
    private var version = ""



    /*--------------------------Override Methods--------------------------------*/

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.services_activity)
        presenter.attachView(this)

        // The tlf layout is hidden for insurance holders
        presenter.view?.let {
            // Needs the presenter's repository and its stored auth to be present here, because the
            // !! throws on any null in the chain.
            val insuranceHolder: Boolean = presenter.repository?.getAuth()?.isInsuranceHolder!!
            // The attachView(this) call just above is what is expected to make this cast hold.
            val activity = it as ServicesActivity
            if (insuranceHolder) activity.tlfLayout.visibility = View.GONE else activity.tlfLayout.visibility = View.VISIBLE
        }

        val bundle = intent.extras
        // No extras gives "default". Extras without a "version" key make getString return null,
        // which the template turns into the text "null", so that launch counts as non-default.
        version = if (bundle != null) "${bundle.getString("version")}" else "default"


        setSupportActionBar(appBarLayout.toolbar)
        supportActionBar?.apply {
            // Only "x" swaps the up arrow for the cross drawable; every other value keeps the
            // standard indicator.
            if(version == "x"){
                setHomeAsUpIndicator(R.drawable.ic_action_back_cruz)
            }
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.services)
        }

        // Two listener types are used: ServiceClickListener takes indices 0 to 2, and
        // ServiceActionListener takes 0 and 1.
        tlfButton.setOnClickListener(ServiceClickListener(this,0))
        garageButton.setOnClickListener(ServiceActionListener(this,0))
        breathalyzerButton.setOnClickListener(ServiceClickListener(this,1))
        antiTheftButton.setOnClickListener(ServiceActionListener(this,1))
        balizaButton.setOnClickListener(ServiceClickListener(this,2))
    }

    override fun onBackPressed() {
        // Example: a launch with no extras finishes this screen. A launch with version "x" leaves
        // it in the back stack and brings up the home screen.
        if (version == "default")
            finishAfterTransition() else {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button follows the same version split as back, except that the non-default case
        // asks about logging out instead of going home. The event is still passed to super either
        // way.
        if (item.itemId == android.R.id.home)
            if (version == "default")
                finishAfterTransition() else {
                LogOutDialog.newInstance(LogOutDialogListener(this)).show(supportFragmentManager, "LogOut")
            }
        return super.onOptionsItemSelected(item)
    }


    /*------------------------CallBacks----------------------------------*/

    override fun hideLoading() {

    }

    override fun showError(errorMsg: String) {

    }

}
