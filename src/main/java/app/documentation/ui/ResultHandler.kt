/*
 * Handles activity results for the documentation fragment by action code. Action 0 reads the
 * result as a permission grant and places a phone call. Other actions read item positions and a
 * file URI from a returned intent and upload that file.
 */
package app.documentation.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.helpers.PermissionUtils
import com.evbeno.documentation.ui.fragment.DocumentationFragment

/**
 * Manejador de Resultados.
 */
class ResultHandler(private val fragment: DocumentationFragment, private val action: Int) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result : Any?) {
        when (action) {
            0 -> {
                val isGranted: Boolean = result as Boolean
                if (!isGranted) {
                    // On denial it asks again through PermissionUtils and stops; baseActivity must
                    // be non-null here or the !! throws.
                    PermissionUtils.requestPermissions(fragment.baseActivity!!, listOf(Manifest.permission.CALL_PHONE).toTypedArray())
                    return
                }

                val pm = fragment.viewRoot.context.packageManager
                if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    // The number comes from app.configValue; an ACTION_CALL intent dials directly
                    // rather than opening the dialer.
                    val cameraIntent = Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:${fragment.app.configValue}"))
                    fragment.cameraLauncher.launch(cameraIntent)
                }
            }
            else -> {
                (result as ActivityResult).let { _result ->
                    if (_result.resultCode == 5) {
                        // Only result code 5 reaches here; results without extras, or without
                        // fileUri, are ignored.
                        _result.data?.extras?.apply {
                            // getInt returns 0 for a missing key, so an absent position points at
                            // the first item.
                            val sectionPosition = getInt("sectionPosition")
                            val headerPosition = getInt("headerPosition")
                            val documentPosition = getInt("documentPosition")
                            val fileUri = getString("fileUri")
                            fileUri?.let {
                                val (section, header, document) = fragment.itemDocument(sectionPosition, headerPosition, documentPosition)
                                fragment.uploadDocument(sectionPosition, section, header, document, Uri.parse(it))
                            }
                        }
                    }
                }
            }
        }
    }
}
