/*
 * Shows a signing screen where the user draws a signature with a finger on an image view, behind a
 * terms checkbox that gates the accept button. Touches on the image are drawn into an offscreen
 * bitmap whose canvas and paint are built on the first touch, after which the view is invalidated
 * to show it. The erase button clears both the path and the bitmap. As a DocumentCallback, a
 * non-empty document path reveals the draw frame and starts a SignatureDownloader on a new thread.
 */
package com.evbeno.user.module.insurance.policy.activity.policydetail.view

import repository.UserRepository
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import presentation.Presenter
import presentation.PresenterImpl
import signature.SignatureDownloader
import callback.DocumentCallback
import com.google.android.material.button.MaterialButton
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import preferences.PreferenceHelper
import base.BaseActivity

class DrawActivity : BaseActivity(), View.OnTouchListener, DocumentCallback {
    private var signatureView: ImageView? =null
    private var eraseButton: ImageView? =null
    private var acceptButton: MaterialButton? =null
    /**
     * Backing pixels for the signature; null until the first touch, then sized exactly to the view
     * and set as its image, so strokes drawn here appear after invalidate.
     */
    private var signatureBitmap: Bitmap? = null
    private var signatureCanvas: Canvas? = null
    private var strokePaint: Paint? = null
    /**
     * One path accumulates every stroke since the last erase, and each move redraws the whole path
     * onto the bitmap.
     */
    private val strokePath = Path()
    private var appBarLayout: InsuranceCustomAppBarLayout? = null
    /**
     * Guards the one-time bitmap setup in onTouch; it is never reset, so erasing reuses the same
     * bitmap.
     */
    private var canvasReady = false
    private var termsText: TextView? = null
    private var termsCheckBox: CheckBox? = null
    /**
     * Starts true, so accept works before the checkbox is touched; only the checkbox listener
     * changes it.
     */
    private var signEnabled = true
    private var contentLayout: LinearLayout? = null
    private var drawFrame: FrameLayout? = null
    /**
     * Created on first access, which is the attachView call in onCreate; preferences come from the
     * "EVBENO_PREF" file.
     */
    private val presenter: Presenter by lazy<Presenter> {
        PresenterImpl(
            UserRepository(
                PreferenceHelper(this,"EVBENO_PREF"),ApiHelperImpl()
            )
        )
    }


    override fun onBackPressed() {
        finish()
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draw)

        presenter.attachView(this)
        appBarLayout = findViewById(R.id.appBarLayout)
        setSupportActionBar(appBarLayout?.toolbar)
        val actionBar = supportActionBar
        actionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.sign)
        }

        signatureView = findViewById(R.id.image)
        acceptButton = findViewById(R.id.btnAccept)
        eraseButton = findViewById(R.id.btnEraseSign)
        termsText = findViewById(R.id.tvTerms)
        termsCheckBox = findViewById(R.id.chk_terms)
        drawFrame = findViewById(R.id.drawFrame)
        contentLayout = findViewById(R.id.layout_content)
        val strFirstPart: String =
            resources.getString(R.string.accept_terms_conditions_sign_draw)
        termsText?.text = String.format(strFirstPart)
        // Touch coordinates are relative to this view, and the bitmap has the view's exact size,
        // so event x and y map to bitmap pixels one to one.
        signatureView?.setOnTouchListener(this)
        termsCheckBox?.setOnClickListener{
            // Unchecked dims the button to half opacity; the alpha is only visual, and clicks are
            // gated by signEnabled.
            acceptButton?.alpha=if(termsCheckBox!!.isChecked) 1F else 0.5F
            signEnabled = termsCheckBox!!.isChecked
        }

        acceptButton?.setOnClickListener{
            if(signEnabled){
                // When signing is disabled the click does nothing at all.
                drawFrame!!.visibility = View.VISIBLE
            }
        }

        eraseButton?.setOnClickListener{
            // Resetting the path matters as much as clearing pixels: otherwise the next move would
            // redraw the old strokes, since the full path is redrawn each time.
            strokePath.reset()
            signatureBitmap?.eraseColor(Color.TRANSPARENT)
            signatureView!!.invalidate()
        }

        termsText?.setOnClickListener{
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returning true claims every event, which is needed for the view to keep receiving
     * ACTION_MOVE after ACTION_DOWN.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean{
        // the drawing surface is created lazily on the first touch, once the view has its size
        if(!canvasReady) {
            signatureBitmap = Bitmap.createBitmap(
                signatureView?.width!!,
                signatureView?.height!!,
                Bitmap.Config.ARGB_8888
            )
            signatureCanvas = Canvas(signatureBitmap!!)
            strokePaint = Paint()
            strokePaint?.isAntiAlias = true
            strokePaint?.color = Color.BLACK
            strokePaint?.style = Paint.Style.STROKE
            strokePaint?.strokeJoin = Paint.Join.ROUND
            // STROKE style outlines the path instead of filling its enclosed areas; round joins
            // smooth sharp turns in the 8-pixel line.
            strokePaint?.strokeWidth = 8f

            signatureView?.setImageBitmap(signatureBitmap)
            canvasReady = true
        }
        val touchX = event?.x
        val touchY = event?.y
        // ACTION_DOWN only starts a new subpath without drawing, so a tap alone leaves no mark;
        // ACTION_UP is ignored because the last move has already drawn.
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> strokePath.moveTo(touchX!!, touchY!!)
            MotionEvent.ACTION_MOVE -> {
                strokePath.lineTo(touchX!!, touchY!!)
                signatureCanvas?.drawPath(strokePath, strokePaint!!)
                signatureView!!.invalidate()

            }
        }
        return true
    }

    override fun onError(errorMsg: String) {
    }

    override fun onDocumentUrl(path: String?) {
            // A null or empty path is ignored entirely.
            if(!path.isNullOrEmpty()) {
                drawFrame!!.visibility = View.VISIBLE
                // The download runs on its own plain thread, off the main thread.
                Thread(SignatureDownloader(path,this)).start()
            }
    }

    override fun onFinished() {
    }
}
