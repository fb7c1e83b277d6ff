/*
 * Runs the launch screen. It clears a stored "pass" value, attaches a SplashPresenterImpl,
 * requests permissions, keeps a decoded "contract" extra and records whether the deep link path is
 * "/promotions". The presenter drives loading and calls back into navigateAfterLogin,
 * showVersionFragment or openPlayStore. navigateAfterLogin syncs the saved plate's holder flags
 * into the auth and then picks the next activity. Every route clears the task, so the splash
 * screen is not left on the back stack. The flag isPromotionDeepLink is shared through the
 * EVBENO_PREF preferences between onCreate, onResume and navigateAfterLogin.
 */
package com.evbeno.user.module.common.splash.activity.view

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.core.util.Pair
import androidx.fragment.app.commit
import bs.ContractDecoder
import bs.PermissionRequester
import com.evbeno.user.R
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.model.Auth
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.module.common.mechanical_workshop.activity.view.MechanicalWorkShopActivity
import com.evbeno.user.module.metrics.main.activity.main.view.MainActivity
import com.evbeno.user.module.services.main.activity.services.view.ServicesActivity
import com.evbeno.user.module.user.velmetix.activity.view.VelmeTixActivity
import kd.PreferenceHelper
import nd.SplashActivityBinding
import rd.BaseActivity1
import we.SplashRepository
import xe.SplashPresenter
import xe.SplashPresenterImpl
import ye.SplashView
import bf.SplashFragment
import `as`.VersionDetailFragment

class SplashActivity : BaseActivity1(), SplashView {
    private var binding: SplashActivityBinding? = null
    val presenter: SplashPresenter
        get() = presenterLazy.value

    private val tag = SplashActivity::class.java.simpleName
    /**
     * Decoded from the "contract" extra. Only launchActivity copies it into the next Intent, so
     * the VelmeTix and Services routes drop it.
     */
    private var pendingExtra: Pair<String, String>? = null

    /**
     * Built on first access, which is presenter.attach in onCreate. Both the presenter and the
     * repository read the same EVBENO_PREF file that getPreferences uses.
     */
    private val presenterLazy = lazy {
        SplashPresenterImpl(
            SplashRepository(
                PreferenceHelper(
                    this, "EVBENO_PREF"
                ), ApiHelperImpl()
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set theme to default
        setTheme(R.style.Theme_HA_Launcher)

        // Clean old shared preferences
        val passCode = getPreferences().getString("pass", "")

        // A non-empty "pass" entry is removed once. An empty or missing entry leaves the
        // preferences untouched.
        if (!passCode.isNullOrEmpty()) {
            getPreferences().edit().remove("pass").apply()
        }

        binding = SplashActivityBinding.inflate(layoutInflater)

        setContentView(binding?.root)

        presenter.attach(this)

        // Solicitar permisos
        PermissionRequester.request(this)

        val incomingIntent = intent

        // get contract param
        val extras = incomingIntent?.extras
        // The decoded pair is stored only when the presenter's view is non-null, which is why this
        // runs after attach. If the key is present but its value is null, the non-null assertion
        // throws.
        if (extras != null && extras.containsKey("contract")) {
            (presenter as SplashPresenterImpl).view?.apply {
                (this as SplashActivity).pendingExtra = ContractDecoder.decode(extras.getString("contract")!!)
            }
        }

        // Inflate start Fragment
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.frameLayout, SplashFragment())
        }

        // Switch on deep links
        if (intent.data != null) {
            // The flag is true only for the exact path "/promotions" and false for any other path.
            // When the intent has no data, the value stored earlier stays as it was.
            if (intent.data?.path != null) {
                getPreferences().edit().putBoolean("isPromotionDeepLink", if (intent.data?.path == "/promotions") true else false).apply()
            }
        }
    }

    override fun showError(errorMsg: String) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
    }

    override fun startLoading() {
        (presenter as SplashPresenterImpl)?.start(this, this)
    }

    override fun navigateAfterLogin(auth: Auth) {
        val preferences = getSharedPreferences("EVBENO_PREF", MODE_PRIVATE)
        val plate = preferences.getString("plate", "")

        // For each session vehicle whose plateNumber equals the saved plate (case-sensitive), the
        // plate and both holder flags are copied into auth and into the repository's current auth,
        // which is then saved. The session's vehicle list must be non-null here or the assertion
        // throws.
        if (!plate.isNullOrEmpty()) {
            val plate = preferences.getString("plate", "")
            App.instance.session.vehicles!!.forEach {
                if (it.plateNumber.equals(plate, false)) {
                    auth.plate = plate
                    auth.setBlackboxHolder(it.isBlackboxHolder)
                    auth.setInsuranceHolder(it.isInsuranceHolder)

                    val currentAuth = (presenter as SplashPresenterImpl).repository?.currentAuth()
                    currentAuth?.plate = plate

                    App.instance.session.vehicles!!.forEach { v ->
                        if (v.plateNumber.equals(plate, false)) {
                            currentAuth?.setBlackboxHolder(v.isBlackboxHolder)
                            currentAuth?.setInsuranceHolder(v.isInsuranceHolder)
                        }
                    }
                    (presenter as SplashPresenterImpl).repository?.save(currentAuth!!)
                }
            }
        }

        when {
            // Navigates to ShareAndWin screen if user clicked promotion
            getPreferences().getBoolean("isPromotionDeepLink", false) -> {
                // This branch wins over every holder-based route whenever the stored promotion
                // flag is true.
                val dashBoard = Intent(this, VelmeTixActivity::class.java)
                dashBoard.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(dashBoard)
            }
            // Navigates to Home activity
            // INSURANCE
            auth.isBlackboxHolder && auth.isInsuranceHolder || auth.isBlackboxHolder && !auth.isInsuranceHolder && auth.getInsuranceData() != null ->
                launchActivity(MainActivity::class.java)

            // MECHANICAL WORKSHOP
            !auth.isBlackboxHolder && auth.isInsuranceHolder -> launchActivity(MechanicalWorkShopActivity::class.java)

            // SERVICES AND WINNINGS
            else -> {
                val intent = Intent(this@SplashActivity, ServicesActivity::class.java)
                val bundle = Bundle()
                bundle.putString(
                    "version",
                    "x"
                )
                // Worked cases for the when above: blackbox and insurance both true goes to
                // MainActivity; blackbox true with insurance false and non-null insurance data
                // also goes to MainActivity; blackbox false with insurance true goes to
                // MechanicalWorkShopActivity; both false, or blackbox only with null insurance
                // data, lands here.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    override fun showVersionFragment(fragment: VersionDetailFragment) {
        supportFragmentManager.commit(allowStateLoss = true) {
            // A container id of 0 adds the fragment under the tag "Version" without placing it in
            // any layout view. With allowStateLoss, the commit can be lost if state was already
            // saved.
            add(0, fragment, "Version")
        }

    }

    override fun openPlayStore() {
        val uri: Uri = Uri.parse(resources.getString(R.string.url_playStore))
        val playStoreIntent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(playStoreIntent)
    }

    fun launchActivity(clazz: Class<*>) {
        val intent = Intent(this, clazz).apply {
            // if we have an extra, put it into Intent bag
            pendingExtra?.let { putExtra(it.first, it.second) }
            // CLEAR_TASK together with NEW_TASK empties the current task, so Back from the target
            // activity does not return to the splash screen.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    fun getPreferences(): SharedPreferences {
        return App.instance.getSharedPreferences("EVBENO_PREF", MODE_PRIVATE)
    }

    override fun onDestroy() {
        (presenter as SplashPresenterImpl).detach()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 2 is forwarded to the presenter along with the permissions and their
        // results. Any other code is only logged.
        if (requestCode == 2) {
            (presenter as SplashPresenterImpl).onRequestPermissions(
                this,
                tag,
                permissions,
                grantResults
            )
        } else {
            Log.d(tag, "Other permissions requested")
        }
    }

    override fun onResume() {
        super.onResume()
        // Revisar si viene de link patrocinado para ir a promoción
        if (this.intent.extras != null) {
            val extra = intent.extras
            val activity: Boolean = extra?.getBoolean("fromS&W", false) ?: false
            // The flag is removed before navigateAfterLogin runs, so that call skips the promotion
            // branch and routes by holder flags, and the check cannot fire again on a later
            // resume.
            if (activity && getPreferences().getBoolean("isPromotionDeepLink", false)) {
                getPreferences().edit().remove("isPromotionDeepLink").apply()

                if (App.instance.isLoggedIn) {
                    val auth = App.instance.preferenceHelper.getUserPref(Auth::class.java)
                    navigateAfterLogin(auth!!)
                } else {
                    (presenter as SplashPresenterImpl)?.start(this, this)
                }
            }
        }
    }

}
