/*
 * Describes this app's running processes as ProcessDetailsImpl records. getAppProcesses asks
 * ActivityManager for running processes, keeps those whose uid matches the app's, and marks as
 * default the one named like the app's main process. getCurrentProcess looks up the entry with
 * this process's pid; when none matches, it falls back to buildProcessInfo with a name read from
 * the platform, which marks the result as not default.
 */
package app.process

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import processinfo.ProcessDetailsBuilder
import processinfo.ProcessDetailsImpl
import processinfo.Report.Session.Event.Application.ProcessDetails

object ProcessUtils {

    fun buildProcessInfo(
        name: String,
        pid: Int,
        importance: Int = 0
    ): ProcessDetailsImpl {
        return ProcessDetailsBuilder().apply {
            this.processName = name
            this.pid = pid
            // setFlags records which builder properties have been set
            val flags = (this.setFlags.toInt() or 1).toByte()
            this.importance = importance
            this.isDefaultProcess = false
            this.setFlags = (flags.toInt() or 2 or 4).toByte()
        }.build()
    }

    fun getAppProcesses(context: Context): ArrayList<ProcessDetailsImpl> {
        val uid = context.applicationInfo.uid
        val currentProcessName = context.applicationInfo.processName

        // A missing ActivityManager or a null process list gives an empty result rather than an
        // error.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processes = (activityManager?.runningAppProcesses ?: emptyList()).filterNotNull()

        return processes
            .filter { it.uid == uid }
            .mapTo(ArrayList()) { process ->
                ProcessDetailsBuilder().apply {
                    // A running process without a name throws instead of being skipped.
                    this.processName = process.processName ?: throw NullPointerException("Null processName")
                    this.pid = process.pid
                    val flags = (this.setFlags.toInt() or 1).toByte()
                    this.importance = process.importance
                    this.setFlags = (flags.toInt() or 2).toByte()
                    this.isDefaultProcess = this.processName == currentProcessName
                    this.setFlags = (this.setFlags.toInt() or 4).toByte()
                }.build()
            }
    }

    fun getCurrentProcess(context: Context): ProcessDetails {
        val currentPid = Process.myPid()
        return getAppProcesses(context).find { it.getPid() == currentPid }
            ?: run {
                val name: String =
                    when {
                        // API 33 and later read the name directly, API 28 to 32 read it through
                        // Application, and older versions get an empty name.
                        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P -> android.app.Application.getProcessName() ?: ""
                        else -> ""
                    }
                buildProcessInfo(name, currentPid)
            }

    }

}
