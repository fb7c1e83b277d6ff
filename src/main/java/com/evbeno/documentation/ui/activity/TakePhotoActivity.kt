package com.evbeno.documentation.ui.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.ui.BaseActivity
import com.evbeno.documentation.R

/**
 * Takes or picks the picture of one document (the "documentId" extra) and answers its caller with
 * result code 5, its extras (the document's positions) and the picture's "fileUri".
 */
class TakePhotoActivity : BaseActivity() {

    /** The saved picture's address, kept until the result is set. */
    var resultPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_take_photo)
        navHostFragment = supportFragmentManager.findFragmentById(R.id.takePhotoNavHost) as NavHostFragment
    }
}
