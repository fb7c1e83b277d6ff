package com.evbeno.user

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.evbeno.services.FCMListenerService
import com.evbeno.user.core.App
import com.google.firebase.messaging.RemoteMessage
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapStandIn
import com.google.android.gms.maps.MapView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * Runs the app under Robolectric for a person: `mvn -Pstart test` (see the pom and the README).
 * Starts MainActivity, follows the activities the app starts, prints the texts and ids on screen
 * (the open dialog first) and writes a PNG of it after each step where native graphics load.
 * Commands come from standard input, or from the system property start.commands (';'-separated):
 *   click TEXT|ID   type ID TEXT   back   shot   open [URI]   start CLASS [K=V…]   allow   deny   location LAT,LNG
 *   marker TITLE   camera FILE   push KEY=VALUE…   notification   download   pick [FILE]   draw ID   tap ID X,Y   swipe ID DIRECTION   quit
 * (click takes a text, a content description or an id, and leaves a disabled view alone as a finger
 * would; open URI delivers a link as the system would when it is tapped; plain open takes the link
 * of the last e-mail that the backend stand-in sent; start starts a declared activity by class name,
 * as `am start -n` does, with K=V as string extras (`am start -n … --es K V`); allow and deny answer the permission prompt that the app shows; location
 * gives the phone a GPS fix; marker taps the map's marker of that title where the map shows it;
 * camera FILE puts a picture in front of the camera stand-in's lens, see stubs/android/androidx/camera;
 * push hands a push message with that data to the app's messaging service, as Firebase does (a value
 * with spaces in double quotes); notification taps the last notification the app posted; download completes the app's pending
 * downloads, as the system would; pick answers the app's last request to the gallery or the
 * file picker with the file, or cancels it; draw ID is a finger's stroke across the view; tap ID X,Y taps it at those shares (0 to 1) of its width and height; swipe ID up|down|left|right drags a finger across it that way (a list or a wheel turns); click KEY #N clicks the N-th view that matches. An
 * activity started for a result hands it back to the one below it when it finishes.)
 * It runs the backend stand-in of stubs/backend and points the app at it (see Host).
 * start.session: a stored session (the JSON kept under USER_PREF) to start with.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // Native graphics (for the screenshots) only where nativeruntime carries this machine's library
        val arch = if (System.getProperty("os.arch") in listOf("aarch64", "arm64")) "aarch64" else "x86_64"
        val native = StartApp::class.java.classLoader.getResource("native/linux/$arch/librobolectric-nativeruntime.so") != null
        if (!native) println("(no native graphics for linux/$arch here: text only, no screenshots)")
        val result = JUnitCore.runClasses(if (native) NativeSession::class.java else Session::class.java)
        result.failures.forEach { println("FAILED: ${it.message}\n${it.trace}") }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class NativeSession : Session()

    @RunWith(RobolectricTestRunner::class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    open class Session {
        private var shots = 0
        private val screenshots get() = javaClass == NativeSession::class.java
        private var lastToast: CharSequence? = null
        private var mailed = 0
        private val outDir = File(System.getProperty("start.out", "target/start"))
        private val stack = ArrayList<ActivityController<out Activity>>()

        @Test
        fun run() {
            println("backend stand-in: ${Host.backend.url}")
            println("blackbox stand-in: Wi-Fi ${Host.freshBlackbox().ssid}, its QR sticker: ${Host.blackbox.qrPng(File(outDir, "blackbox-qr.png"))} (camera FILE shows it to the camera)"); println("dash-cam stand-in: Wi-Fi ${Host.freshDashcam().ssid}, its QR sticker: ${Host.dashcam.qrPng(File(outDir, "dashcam-qr.png"))}")
            if (System.getProperty("start.log") == "true") org.robolectric.shadows.ShadowLog.stream = System.out
            System.getProperty("start.session", "").takeIf { it.isNotBlank() }?.let {
                App.getInstance().getStorage().preferences.edit().putString("USER_PREF", it).commit()
            }
            stack.add(Robolectric.buildActivity(MainActivity::class.java).setup())
            settle()
            val scripted = System.getProperty("start.commands", "")
            val commands: Iterator<String> =
                if (scripted.isNotBlank()) scripted.split(';').map { it.trim() }.iterator()
                else BufferedReader(InputStreamReader(System.`in`)).lineSequence().iterator()
            print("> ")
            while (commands.hasNext() && stack.isNotEmpty()) {
                val line = commands.next().trim()
                if (scripted.isNotBlank()) println(line)
                val word = line.substringBefore(' ')
                val rest = line.substringAfter(' ', "")
                when (word) {
                    "", "#" -> {}
                    "quit", "exit" -> break
                    "back" -> { dialog()?.onBackPressed() ?: (top() as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed(); settle() }
                    "shot" -> shot(top())
                    "open" -> {
                        val link = rest.ifBlank { Host.backend.outbox.lastOrNull()?.get("link")?.asString.orEmpty() }
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val target = App.getInstance().packageManager.resolveActivity(intent, 0)
                        if (target == null) println("no activity opens '$link'") else {
                            intent.setClassName(target.activityInfo.packageName, target.activityInfo.name)
                            push(Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity::class.java), intent))
                            settle()
                        }
                    }
                    "click" -> {
                        // "KEY #N": the N-th view on screen that matches, for rows that repeat their ids
                        val nth = Regex(" #(\\d+)$").find(rest)
                        val v = if (nth == null) roots().firstNotNullOfOrNull { find(it, rest) }
                            else roots().flatMap { root -> ArrayList<View>().also { collect(root, rest.substring(0, nth.range.first), it) } }
                                .getOrNull(nth.groupValues[1].toInt() - 1)
                        if (v == null) println("no view with text, description or id '$rest'")
                        else if (!v.isEnabled) println("'$rest' is disabled")
                        else { v.performClick(); settle() }
                    }
                    "start" -> {
                        val name = rest.substringBefore(' ')
                        val intent = Intent().setClassName(App.getInstance(), name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        rest.split(' ').drop(1).filter { '=' in it }.forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
                        if (App.getInstance().packageManager.resolveActivity(intent, 0) == null) println("no declared activity '$name'")
                        else { App.getInstance().startActivity(intent); settle() }
                    }
                    "allow", "deny" -> {
                        val request = prompt()
                        if (request == null) println("no permission asked") else {
                            answered.add(request)
                            val granted = word == "allow"
                            if (granted) shadowOf(App.getInstance()).grantPermissions(*request.requestedPermissions)
                            // the system's answer comes back through the activity's result path, which ends the request
                            val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { if (granted) 0 else -1 })
                            Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
                                .apply { isAccessible = true }.invoke(top(), request.requestCode, answer)
                            settle()
                        }
                    }
                    "marker" -> {
                        val view = roots().firstNotNullOfOrNull { mapView(it) }
                        var map: GoogleMap? = null
                        view?.getMapAsync { map = it }
                        idle()
                        val marker = map?.let { m -> MapStandIn.markers(m).firstOrNull { it.title.equals(rest, ignoreCase = true) } }
                        if (marker == null) println("no marker '$rest' on the map") else {
                            // a finger on the marker: down and up where the map shows it
                            val point = MapStandIn.screenPoint(map!!, marker)
                            val time = android.os.SystemClock.uptimeMillis()
                            view!!.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point[0], point[1], 0))
                            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, point[0], point[1], 0))
                            settle()
                        }
                    }
                    "push" -> {
                        // a push message as Firebase hands it to the app's messaging service
                        val data = Regex("(\\w+)=(\"[^\"]*\"|\\S+)").findAll(rest).associate { it.groupValues[1] to it.groupValues[2].trim('"') }
                        Robolectric.buildService(FCMListenerService::class.java).create().get()
                            .onMessageReceived(RemoteMessage.Builder("evbeno@fcm.googleapis.com").setData(data).build())
                        settle()
                    }
                    "notification" -> {
                        val latest = notifications().lastOrNull()
                        if (latest == null) println("no notification") else { latest.contentIntent.send(); settle() }
                    }
                    "location" -> {
                        val fix = android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
                            latitude = rest.substringBefore(',').trim().toDouble(); longitude = rest.substringAfter(',').trim().toDouble()
                            time = System.currentTimeMillis(); accuracy = 5f
                        }
                        val manager = App.getInstance().getSystemService(android.location.LocationManager::class.java)
                        shadowOf(manager).simulateLocation(fix)
                        settle()
                    }
                    "draw" -> {
                        // a finger's stroke across the view, from its left to its right
                        val v = roots().firstNotNullOfOrNull { find(it, rest) }
                        if (v == null) println("no view '$rest'") else {
                            val time = android.os.SystemClock.uptimeMillis()
                            val y = v.height / 2f
                            v.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, v.width * 0.2f, y, 0))
                            for (i in 1..5) v.dispatchTouchEvent(MotionEvent.obtain(time, time + 20L * i, MotionEvent.ACTION_MOVE, v.width * (0.2f + 0.12f * i), y + (if (i % 2 == 0) 10f else -10f), 0))
                            v.dispatchTouchEvent(MotionEvent.obtain(time, time + 140, MotionEvent.ACTION_UP, v.width * 0.8f, y, 0))
                            settle()
                        }
                    }
                    "tap" -> {
                        // a finger's tap at that share of the view's width and height, as on a map
                        val v = roots().firstNotNullOfOrNull { find(it, rest.substringBeforeLast(' ')) }
                        val at = rest.substringAfterLast(' ').split(',').mapNotNull { it.toFloatOrNull() }
                        if (v == null || at.size != 2) println("tap ID X,Y (shares of its width and height, 0 to 1)") else {
                            val time = android.os.SystemClock.uptimeMillis()
                            v.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, v.width * at[0], v.height * at[1], 0))
                            v.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, v.width * at[0], v.height * at[1], 0))
                            settle()
                        }
                    }
                    "swipe" -> {
                        // a finger's drag across the view, toward the side named (up: the list moves up, showing what is below)
                        val v = roots().firstNotNullOfOrNull { find(it, rest.substringBeforeLast(' ')) }
                        val dir = rest.substringAfterLast(' ')
                        if (v == null || dir !in listOf("up", "down", "left", "right")) println("swipe ID up|down|left|right") else {
                            val (dx, dy) = when (dir) { "up" -> 0f to -0.6f; "down" -> 0f to 0.6f; "left" -> -0.6f to 0f; else -> 0.6f to 0f }
                            val x = v.width * (0.5f - dx / 2); val y = v.height * (0.5f - dy / 2)
                            val time = android.os.SystemClock.uptimeMillis()
                            v.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
                            for (i in 1..10) v.dispatchTouchEvent(MotionEvent.obtain(time, time + 30L * i, MotionEvent.ACTION_MOVE, x + v.width * dx * i / 10, y + v.height * dy * i / 10, 0))
                            v.dispatchTouchEvent(MotionEvent.obtain(time, time + 330, MotionEvent.ACTION_UP, x + v.width * dx, y + v.height * dy, 0))
                            settle()
                        }
                    }
                    "type" -> {
                        val id = rest.substringBefore(' ')
                        val v = roots().firstNotNullOfOrNull { find(it, id) }
                        val field = v as? EditText ?: (v as? ViewGroup)?.let { firstEditText(it) }
                        if (field == null) println("no text field '$id'") else { field.setText(rest.substringAfter(' ', "")); settle() }
                    }
                    "camera" -> { System.setProperty(androidx.camera.core.impl.Lens.SETTING, File(rest).absolutePath); settle() }
                    "pick" -> pick(rest)
                    "download" -> { println("(downloads completed: ${Host.completeDownloads()})"); settle() }
                    else -> println("commands: click TEXT|ID, type ID TEXT, back, shot, open [URI], start CLASS [K=V…], allow, deny, location LAT,LNG, marker TITLE, camera FILE, push KEY=VALUE…, notification, download, pick [FILE], draw ID, tap ID X,Y, swipe ID up|down|left|right, quit")
                }
                print("> ")
            }
            println()
            stack.reversed().forEach { end(it) }
        }

        private fun top(): Activity = stack.last().get()

        /** The screens behind the top one, stopped as a phone stops them. */
        private val stopped = HashSet<ActivityController<out Activity>>()

        /** A new screen in front: the one it covers is paused and stopped. */
        private fun push(controller: ActivityController<out Activity>) {
            val below = stack.lastOrNull()?.takeIf { it !in stopped && !it.get().isFinishing }
            below?.pause()
            stack.add(controller.setup())
            below?.stop()?.also { stopped.add(it) }
        }

        private fun end(controller: ActivityController<out Activity>) {
            if (stopped.remove(controller)) controller.destroy() else controller.pause().stop().destroy()
        }

        /** The prompts answered, each request once (an activity below keeps its own last one). */
        private val answered = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<Any, Boolean>())
        private var shownNotifications = 0
        private fun notifications() = shadowOf(App.getInstance().getSystemService(android.app.NotificationManager::class.java)).allNotifications
        /** The permission prompt the top activity shows, until it is answered. */
        private fun prompt() = shadowOf(top()).lastRequestedPermission?.takeIf { it !in answered }

        private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

        private fun roots(): List<View> = listOfNotNull(dialog()?.window?.decorView, top().window.decorView)

        /** Runs what is due while a second goes by, drawing each frame as a screen does: views such as a drawer animate as they draw. */
        private fun idle() = repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25))
            roots().forEach { it.draw(Canvas(Bitmap.createBitmap(maxOf(it.width, 1), maxOf(it.height, 1), Bitmap.Config.ALPHA_8))) }
        }

        /** An intent for another app (mail, dialer, browser, chooser) as it would reach it: action, data and extras. */
        private fun describe(intent: Intent): String = listOfNotNull(intent.action, intent.dataString).joinToString(" ") +
            (intent.extras?.keySet()?.joinToString(", ", " {", "}") { k -> "$k=" + intent.extras!!.get(k).let { if (it is Intent) describe(it) else if (it is Array<*>) it.joinToString() else it } } ?: "")

        /** Runs what is pending, starts the activities the app asked for, drops finished ones. */
        private fun settle() {
            repeat(20) {
                Host.idleNetwork()
                val intent = shadowOf(App.getInstance()).nextStartedActivity
                    ?: stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity }
                if (intent != null) {
                    val name = intent.component?.className
                    if (intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") {} // the prompt, answered by allow or deny
                    else if (name == null || App.getInstance().packageManager.resolveActivity(intent, 0) == null) println("(the app started ${name ?: intent}, which nothing here opens)")
                    else {
                        // a new task that clears the old one ends the screens of that task
                        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) { stack.forEach { end(it) }; stack.clear() }
                        push(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent))
                    }
                }
                stack.filter { it.get().isFinishing }.forEach { returnResult(it); end(it); stack.remove(it) }
                // the screen below comes back to the front
                stack.lastOrNull()?.takeIf { stopped.remove(it) }?.restart()?.resume()
                if (intent == null) {
                    if (stack.isNotEmpty()) { idle(); show() } else println("(the app has closed)")
                    return
                }
            }
        }

        /** A finished activity that was started for a result hands it to the one below it, as the system does. */
        private fun returnResult(finished: ActivityController<out Activity>) {
            val below = stack.getOrNull(stack.indexOf(finished) - 1)?.get() ?: return
            val shadow = shadowOf(finished.get())
            runCatching { shadowOf(below).receiveResult(finished.get().intent, shadow.resultCode, shadow.resultIntent) }
        }

        /** The system's gallery or file picker: answers the app's last request with the file, or cancels it. */
        private fun pick(path: String) {
            val activity = top()
            // the most recent request comes first; a permission prompt is not a pick
            val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .firstOrNull { it.intent.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
            val file = File(path).absoluteFile
            if (request == null) println("nothing is being picked")
            else if (path.isNotBlank() && !file.isFile) println("no file '$path'")
            else {
                if (path.isBlank()) shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
                else shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
                settle()
            }
        }

        private fun show() {
            val activity = top()
            println("---- ${activity.javaClass.simpleName} ----")
            while (mailed < Host.backend.outbox.size) println("  (the backend stand-in mailed) " + Host.backend.outbox[mailed++])
            ShadowToast.getTextOfLatestToast()?.takeIf { it != lastToast }?.let { lastToast = it; println("  (toast) $it") }
            while (shownNotifications < notifications().size) notifications()[shownNotifications++].let {
                println("  (notification) ${it.extras.getCharSequence("android.title")}: ${it.extras.getCharSequence("android.text")}")
            }
            prompt()?.let { println("  [permission prompt: ${it.requestedPermissions.joinToString()}; allow or deny]") }
            dialog()?.let { println("  [dialog]"); dump(it.window!!.decorView, 2) }
            dump(activity.window.decorView, 0)
            shot(activity)
        }

        private fun dump(v: View, depth: Int) {
            if (v.visibility != View.VISIBLE) return
            val id = name(v)
            val text = when (v) {
                is EditText -> "[${v.text}] (hint: ${v.hint ?: ""})"
                is android.widget.CompoundButton -> "${v.text ?: ""} (${if (v.isChecked) "on" else "off"})".trim()
                is TextView -> v.text?.toString()?.takeIf { it.isNotBlank() }
                is android.webkit.WebView -> "(web page ${v.url})"
                else -> v.contentDescription?.takeIf { v.isClickable && it.isNotBlank() }?.let { "\"$it\" (${v.javaClass.simpleName})" }
            }
            val own = v.javaClass.name.startsWith("com.evbeno.")
            if (text != null || (id != null && (v.isClickable || own))) println("  ".repeat(minOf(depth, 12)) + (if (id != null) "#$id " else "") + (text ?: "(${v.javaClass.simpleName})"))
            if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
        }

        private fun name(v: View): String? =
            if (v.id != View.NO_ID && v.id ushr 24 != 0) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { null } else null

        private fun find(v: View, key: String): View? {
            val all = ArrayList<View>()
            collect(v, key, all)
            // a label inside a row or a tab: the row or the tab takes the click
            return all.firstOrNull { it.isClickable && it.isEnabled } ?: all.firstOrNull { it.isClickable }
                ?: all.firstOrNull()?.let { v -> generateSequence(v.parent as? View) { it.parent as? View }.firstOrNull { it.isClickable } ?: v }
        }

        private fun collect(v: View, key: String, into: MutableList<View>) {
            if (v.visibility != View.VISIBLE) return
            if (name(v) == key || (v is TextView && v.text?.toString().equals(key, ignoreCase = true)) ||
                v.contentDescription?.toString().equals(key, ignoreCase = true)) into.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), key, into)
        }

        private fun mapView(v: View): MapView? = v as? MapView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { mapView(g.getChildAt(it)) } }

        private fun firstEditText(v: ViewGroup): EditText? {
            for (i in 0 until v.childCount) {
                val c = v.getChildAt(i)
                if (c is EditText) return c
                if (c is ViewGroup) firstEditText(c)?.let { return it }
            }
            return null
        }

        private fun shot(activity: Activity) {
            if (!screenshots) return
            try {
                val root = dialog()?.window?.decorView ?: activity.window.decorView
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                outDir.mkdirs()
                val f = File(outDir, "screen-%02d.png".format(++shots))
                f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("(screenshot: ${f.path})")
            } catch (e: Throwable) {
                println("(no screenshot: $e)")
            }
        }
    }
}
