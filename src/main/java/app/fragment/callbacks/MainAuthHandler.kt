/*
 * Reacts to update-state events on the main fragment. Ready and error states hand a lookup
 * callback to the fragment's wifi handling. An auth request shows the loading dialog and sends the
 * request over the socket as JSON. A send-file request reads the whole hac file into memory and
 * sends it from the socket scope on an IO thread. Send results always reach MainWifiEventHandler:
 * directly when the file is missing, otherwise posted back through the fragment's root view.
 */
package app.fragment.callbacks

import android.util.Log
import app.event.AuthRequestEvent
import app.event.UpdateState
import app.io.SocketFileSender
import app.io.SocketManager
import app.result2.FailResult
import app.logging.logTag
import com.evbeno.selflink.ui.fragment.MainFragment
import com.evbeno.selflink.ui.fragment.MainFragment.Companion.getHacFile
import kotlin.jvm.internal.Ref
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainAuthHandler(
	private val fragment: MainFragment,
) : (UpdateState) -> Unit {
	override fun invoke(p1: UpdateState) {
		when (p1) {
			is UpdateState.ReadyUpdate -> {
				fragment.handleWifiConnection(FragmentServiceLookup(fragment, 2))
			}

			is AuthRequestEvent -> {
				Log.e(logTag(fragment), "auth, authRequest: ${p1.authRequest}")
				fragment.showDialog(fragment.loadingDialog)
				SocketManager.sendJson(p1.authRequest, SocketAuthListener(fragment, 2))
			}

			is UpdateState.ErrorUpdate -> {
				fragment.handleWifiConnection(FragmentServiceLookup(fragment, 3))
			}

			is UpdateState.SendFile -> {
				MainWifiEventHandler(fragment).let { callback ->
					val file = fragment.getHacFile(fragment.fileNameInUrl)
					if (!file.exists()) {
						callback(FailResult(FileNotFoundException("File not found")))
					} else {
						// The buffer is sized from the file length converted to Int, so the whole
						// file is held in one array before sending starts.
						val tmp = ByteArray(file.length().toInt())
						BufferedInputStream(FileInputStream(file)).use {
							it.read(tmp, 0, tmp.size)
							SocketManager.scope.launch(Dispatchers.IO) {
								// The results come on this IO thread and are handled on the main one.
								SocketFileSender(
									onResult = { result -> fragment.viewRoot.post { callback(result) } },
									fileBytes = tmp,
									payload = Ref.ObjectRef(),
								).send(this)
							}
						}
					}
				}
			}
		}
	}
}
