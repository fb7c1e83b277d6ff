/*
 * Holds application-wide state: the singleton handle, one lazily built Volley queue, one lazily
 * built preference store, Firebase sign-in, the locale and theme managers, and the customer,
 * policy and documentation chosen during a session. Android calls attachBaseContext before
 * onCreate, so the managers exist first. onCreate then sets the singleton, starts Firebase and
 * registers the local broadcast receiver. Calling getInstance or getPolicyHomeSelected before its
 * field is set throws. The pending fields double as the splash's contact configuration through
 * property delegation.
 */
package com.evbeno.user.core

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.location.Location
import android.location.LocationManager
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import callbacks.AuthStateObserver
import callbacks.DocumentImageTarget
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.bumptech.glide.Glide
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.evbeno.user.R
import com.evbeno.user.base.Auth
import com.evbeno.user.base.model.Documentation
import com.evbeno.user.base.model.response.CustomerResponse
import com.evbeno.user.base.model.response.PolicyHomeResponse
import com.evbeno.user.util.locale.LocaleManager
import com.evbeno.user.util.theme.ThemeManager
import app.document.model.DocumentItem
import app.document.model.DocumentStatus
import app.document.model.SectionItem
import login.PageHolder
import app.network4.JsonVolleyRequest
import app.helpers.PermissionLists
import app.helpers.PermissionUtils
import prefs.store.PreferenceStore
import receivers.AppBroadcastReceiver
import session.SessionStore
import java.io.File

/**
 * Application entry point.
 */
class App : MultiDexApplication() {

    companion object {

        private const val TAG = "App"

        /**
         * Set once in onCreate, and reading it earlier throws
         * UninitializedPropertyAccessException; the private setter keeps other code from replacing
         * it.
         */
        @get:JvmName("instanceField")
        lateinit var instance: App
            private set

        /**
         * Provide access to singleton instance.
         */
        @Synchronized
        fun getInstance(): App {
            return instance
        }

        fun get(): App = getInstance()

        fun instance(): App = getInstance()

        /** Callers that reach the singleton through App.holder get this companion. */
        val holder: Companion get() = this

        /** The application context. */
        val context: Context get() = getInstance().applicationContext
    }

    /**
     * Queues the request on the shared queue, building the queue on first use, and logs the tag
     * under "Volley".
     */
    fun addRequest(request: JsonVolleyRequest, tag: String) {
        TextUtils.isEmpty(tag)
        getRequestQueue().add(request)
        Log.d("Volley", tag)
    }

    fun addToRequestQueue(request: JsonVolleyRequest, tag: String) = addRequest(request, tag)

    fun addAuthenticatedRequest(request: Request<*>, tag: String?) {
        // Empties the whole response cache before each authenticated request, so no earlier reply
        // is served from it.
        getRequestQueue().cache.clear()
        // A 30000 ms timeout with 0 retries means a single attempt that fails after 30 seconds
        // without a reply.
        request.retryPolicy = DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

        //  retrieve the access token from store, and add to the request
        val auth: Auth? = getStorage().getUser() as Auth?
        if ((auth == null || !auth.hasValidToken()) && request.headers.containsKey("Authorization")) {
            request.headers.remove("Authorization")
            request.headers.put("Authorization", "Bearer " + (auth?.accessToken))
            getStorage().saveUser(auth)
        }
        TextUtils.isEmpty(tag)
        getRequestQueue().add(request)
        Log.d("Volley", tag)
    }

    override fun attachBaseContext(newBase: Context) {
        localeManager = LocaleManager(newBase)
        themeManager = ThemeManager(newBase)
        // The language-adjusted context becomes the base context, so resources resolve in the
        // saved language from the start.
        val langCode = localeManager.applySavedLanguage(newBase)
        super.attachBaseContext(langCode)

        MultiDex.install(this)

        // Enable or disable dark mode based on user theme selection
        var nightMode = -1
        // nightMode starts at -1, which follows the system. With no saved choice, the current
        // system mode is stored as ENABLED or DISABLED, and the app keeps following the system.
        if (!themeManager.prefs.contains("isNightModeEnabled")) {
            val currentMode: Int =
                themeManager.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (currentMode == Configuration.UI_MODE_NIGHT_YES) {
                themeManager.prefs.edit()
                    .putString("isNightModeEnabled", "ENABLED").apply()
            } else {
                themeManager.prefs.edit()
                    .putString("isNightModeEnabled", "DISABLED")
                    .apply()
            }
            Log.e(
                "ThemeManager",
                themeManager.prefs.getString("isNightModeEnabled", "DEFAULT")
                    .toString()
            )
        } else {
            val isNightModeEnable: String? =
                themeManager.prefs.getString("isNightModeEnabled", "DISABLED")
            // Any saved value other than DISABLED, such as ENABLED, sets 2, which forces night
            // mode; a null read counts as DISABLED.
            if ((isNightModeEnable ?: "DISABLED") != "DISABLED")
                nightMode = 2
        }
        AppCompatDelegate.setDefaultNightMode(nightMode)

        Log.e(TAG, "attachBaseContext")
    }

    fun getAuth(): Auth? {
        return getStorage().getUser() as Auth?
    }

    /**
     * JvmName keeps this getter's JVM name apart from the existing getAuth(), as language, storage
     * and policyHomeSelected do for their explicit getters.
     */
    val auth: Auth? @JvmName("authProperty") get() = getAuth()

    val language: String? @JvmName("languageProperty") get() = getLanguage()

    fun getLanguage(): String? {
        val prefEditor = getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE)
        // Falls back to "es" when no language has been saved.
        return prefEditor.getString("Language", "es")
    }

    internal fun createDocumentItem(documentation: Documentation, id: String): DocumentItem {
        var name: String
        var extension = "png"

        // Known ids get fixed display names, and only Poliza_Anterior defaults to pdf, every other
        // id to png. Any other id containing "Frontal" (case-sensitive) gets the driver label, and
        // the rest get the ID document label.
        when (id) {
            "Poliza_Anterior" -> {
                name = getString(R.string.image_insurance_papers)
                extension = "pdf"
            }
            "Permiso_Circulacion" -> name = getString(R.string.image_car_papers)
            "Vehiculo_Trasero" -> name = getString(R.string.image_car_rear)
            "Vehiculo_Frontal" -> name = getString(R.string.image_car_front)
            "Vehiculo_Lateral_Izquierdo" -> name = getString(R.string.image_car_left)
            "Vehiculo_Lateral_Derecho" -> name = getString(R.string.image_car_right)
            "Cuentakilometros" -> name = getString(R.string.image_odometer)
            "ITV_Ficha_Tecnica" -> name = getString(R.string.image_itv_sheet)
            else -> name = if (id.contains(
                    "Frontal",
                    false
                )
            ) getString(R.string.image_car_driver) else getString(R.string.image_dni_driver)
        }

        var status: DocumentStatus = DocumentStatus.NONE
        var url: String? = null
        // Takes extension, status and url from the first document whose name equals id. With no
        // match, the item keeps status NONE, a null url and the default extension.
        for (document in documentation.documents) {
            if (document.name == id) {
                extension = document.extension
                status = document.status
                url = document.url
                break
            }
        }
        val documentItem = DocumentItem(id, name, status, url, extension = extension)
        if (url != null && !url.isEmpty()) {
            // Glide loads the bitmap asynchronously into a target that holds the item, so the item
            // is returned before its image arrives. A null or empty url skips loading.
            Glide.with(this).asBitmap().load(url).into(DocumentImageTarget(documentItem))
        }

        return documentItem
    }

    fun getLastKnownLocation(): Location? {
        var result: Location? = null
        val helper: PermissionUtils = PermissionUtils
        if (helper.hasPermissions(
                this,
                *PermissionLists.Location.fineLocationPermissions
            )
        ) {
            val locationManager =
                getSystemService(LOCATION_SERVICE) as LocationManager
            // Providers are tried in order: GPS, then network, then passive, and the first cached
            // fix is returned. No new fix is requested, so null means no permission or no cached
            // fix.
            result = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            if (result != null) {
                return result
            }
            result = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            if (result != null) {
                return result
            }
            result = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
            if (result != null) {
                return result
            }
        }
        return result
    }

    /**
     * Throws if no policy has been selected yet; check hasPolicyHomeSelected first.
     */
    fun getPolicyHomeSelected(): PolicyHomeResponse {
        return policyHomeSelected
    }

    /** The app's stored preferences, as the policy screens name them. */
    fun store(): PreferenceStore = getStorage()

    fun getStorage(): PreferenceStore {
        // store, storage, preferences and getStorage all return this one instance.
        return storageLazy.value
    }

    val storage: PreferenceStore @JvmName("storageProperty") get() = getStorage()

    val preferences: PreferenceStore get() = getStorage()

    fun requireCustomerInfo(): CustomerResponse = customerInfo!!

    fun getRequestQueue(): RequestQueue {
        var queue = requestQueue
        // Built on the first call and kept in requestQueue, so every caller shares one queue and
        // one disk cache in the volley folder under cacheDir.
        if (queue == null) {
            val appContext = applicationContext
            val network = BasicNetwork(HurlStack())
            val cacheSource = DiskBasedCache.FileSupplier { File(appContext.applicationContext.cacheDir, "volley") }
            queue = RequestQueue(DiskBasedCache(cacheSource), network)
            // Stops any running dispatchers, then starts one cache dispatcher and the network
            // dispatchers.
            queue.start()
            requestQueue = queue
        }
        return queue
    }

    fun hasPolicyHomeSelected(): Boolean {
        // Checks the lateinit field so callers can avoid the exception getPolicyHomeSelected would
        // throw.
        return ::policyHomeSelected.isInitialized
    }

    fun logout() {
        val preferences = getStorage().preferences
        // Removes the USER_PREF entry, clears cached responses and signs out of Firebase, in that
        // order, before opening the login screen.
        preferences.edit().remove("USER_PREF").apply()
        getRequestQueue().cache.clear()
        firebaseAuth?.signOut()
        // The login activity is named by a class string, which must match its class name exactly;
        // NEW_TASK is needed because the start comes from the application context rather than an
        // activity.
        val intent = Intent(Intent.ACTION_VIEW)
            .setClassName(packageName, "com.evbeno.login.ui.activity.LoginActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    fun loginWithFirebase(email: String, password: String) {
        // PageHolder receives the sign-in result, and if Firebase auth was never set the method
        // returns without signing in.
        val callBack: PageHolder = PageHolder(this, email, password)
        Log.i(TAG, "loginFirebaseAccount")
        val myApp = getInstance()
        val firebaseAuth: FirebaseAuth = myApp.firebaseAuth ?: return
        val signInTask = firebaseAuth.signInWithEmailAndPassword(email, password)
        signInTask.addOnCompleteListener(callBack)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the saved language on every configuration change, so the app's chosen language
        // stays in effect.
        localeManager.applySavedLanguage(this)
        Log.e(TAG, "onConfigurationChanged " + newConfig.locale.displayLanguage)
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so anything later in startup can already call getInstance.
        instance = this
        sessionStore = SessionStore()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // FirebaseApp has to be initialized before FirebaseAuth.getInstance is called.
        FirebaseApp.initializeApp(this)
        firebaseAuth = FirebaseAuth.getInstance()
        val auth = firebaseAuth
        if (auth != null) {
            auth.addAuthStateListener(AuthStateObserver(this))
            // A snapshot of the signed-in user at startup, null when nobody is signed in.
            this.firebaseUser = auth.currentUser
        }
        val str: String =
            "Current user: " + (if (firebaseUser == null) "null" else "correct")
        Log.d("Firebase", str)

        val intentFlt = IntentFilter()
        intentFlt.addAction("SEND_LOCATION")
        intentFlt.addAction("SET_HIDDEN_MODE")
        // The receiver is a field initializer, so it already exists here; only SEND_LOCATION and
        // SET_HIDDEN_MODE broadcasts sent through LocalBroadcastManager reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFlt)
    }

    private lateinit var sessionStore: SessionStore

    /**
     * Hold the current customer info.
     */
    var customerInfo: CustomerResponse? = null

    /**
     * Hold the current policy item.
     */
    @get:JvmName("policyHomeSelectedField")
    lateinit var policyHomeSelected: PolicyHomeResponse

    /**
     * Hold the current documentation.
     */
    internal var documentation: Documentation? = null

    /**
     * What the shown device preferences redraw with.
     */
    var refreshListener: ((Boolean) -> Unit)? = null


    private var requestQueue: RequestQueue? = null
    /**
     * Manager for language options.
     */
    lateinit var localeManager: LocaleManager
    /**
     * Manager for theme options.
     */
    lateinit var themeManager: ThemeManager

    /**
     * Null until onCreate; while it is null, logout skips signing out and loginWithFirebase
     * returns early.
     */
    var firebaseAuth: FirebaseAuth? = null

    var firebaseUser: FirebaseUser? = null

    /**
     * Preference store, created the first time it's used.
     */
    private val storageLazy = lazy {
        // Built on first access with the application as its context. Kotlin's default lazy mode is
        // synchronized, so only one store is created.
        PreferenceStore(this)
    }

    var pendingRequests = ArrayList<SectionItem>()
    var pendingEmail = ""
    var pendingPassword = ""
    var pendingToken = ""
    var pendingSessionId = ""

    /* The contact configuration the splash loads (phone numbers and an e-mail), under the names it uses */
    var configValue by ::pendingSessionId
    /**
     * Each config name delegates to a pending field, so each pair shares one value: configValue
     * with pendingSessionId, configDescription with pendingEmail, secondaryConfigValue with
     * pendingToken and tertiaryConfigValue with pendingPassword.
     */
    var configDescription by ::pendingEmail
    var secondaryConfigValue by ::pendingToken
    var tertiaryConfigValue by ::pendingPassword

    /* Receiver for the local broadcast actions registered in onCreate */
    private val broadcastReceiver = AppBroadcastReceiver()

}
