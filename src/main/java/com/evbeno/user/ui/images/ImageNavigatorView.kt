/*
 * Shows a list of image strings in a ViewPager, with arrows that jump to the first or last page
 * and a click on the whole view reported to a listener. initView inflates the layout, binds the
 * pager, arrows and add-photo view, and hides both arrows. setImages then decides arrow visibility
 * from the list size and attaches an ImagePagerAdapter, either at once or only when the adapter
 * reports it is ready, depending on the flag set by configure. configure and setImages use the
 * views bound in initView, so initView has to run first.
 */
package com.evbeno.user.ui.images

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.evbeno.user.R
import com.evbeno.user.ui.CustomView
import jr.AdapterReadyListener
import jr.ImageItemClickListener
import jr.ImagePagerAdapter
import jr.PageChangeListener
import yc.GsonProvider

class ImageNavigatorView : CustomView  {

    interface OnImageNavigatorClickListener {
        fun onImageClick()
    }

    var currentPage: Int = 0

    /**
     * Decides how setImages attaches the adapter: true assigns it at once, and false waits for the
     * adapter's ready callback. setImages forces it non-null with !!.
     */
    private var adapterCallbackEnabled: Boolean? = false

    internal var gson: Gson = GsonProvider.instance()

    /**
     * Set only by setImages; the arrow click handlers read it to find the last index.
     */
    lateinit var imageList: MutableList<String?>

    private var onImageNavigatorClickListener: OnImageNavigatorClickListener? = null

    /**
     * The flag and the listener are stored before setImages runs, because setImages reads both
     * when it builds the adapter.
     */
    fun configure(adapterEnabled: Boolean, imageList: MutableList<String?>, listener: ImageItemClickListener?) {
        with(this) {
            adapterCallbackEnabled = adapterEnabled
            imageClickListener = listener
            setImages(imageList)
        }
    }

    constructor(context: Context) : super(context)

    // Constructor for use when the view is being inflated from XML
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    lateinit var viewPager: ViewPager

    lateinit var ivLeftArrow: ImageView

    lateinit var ivRightArrow: ImageView

    lateinit var icAddPhoto: LinearLayout

    /**
     * Handed to each new adapter, either right away or inside the ready callback.
     */
    private var imageClickListener: ImageItemClickListener? = null

    fun setOnImageNavigatorClickListener(onImageNavigatorClickListener: OnImageNavigatorClickListener) {
        this.onImageNavigatorClickListener = onImageNavigatorClickListener
    }

    /**
     * With 0 or 1 images there is nowhere to move. With 3 images only the right arrow is shown,
     * because the pager starts on the first page.
     */
    fun setImages(imageList: MutableList<String?>) {
        this.imageList = imageList

        when {
            imageList.size <= 1 -> {
                // If there are 0 or 1 images, hide both arrows
                ivLeftArrow.visibility = View.GONE
                ivRightArrow.visibility = View.GONE
            }

            else -> {
                // Show only the right arrow
                ivLeftArrow.visibility = View.GONE
                ivRightArrow.visibility = View.VISIBLE
            }
        }

        when{
            // The adapter is built with the click listener already set and replaces the pager's
            // adapter immediately.
            adapterCallbackEnabled!! -> {
                val adapter = ImagePagerAdapter(context, imageList).apply {
                    imageClickListener?.let { listener ->
                        setImageItemClickListener(listener)
                    }
                }

                with(viewPager) {
                    this.adapter = adapter
                }

            }
            else -> {
                // Here the pager keeps its previous adapter until onAdapterReady fires, and only
                // then gets the new adapter and the click listener.
                ImagePagerAdapter(context, imageList, object: AdapterReadyListener {
                    override fun onAdapterReady(adapter: ImagePagerAdapter) {
                        with(viewPager) {
                            this.adapter = adapter
                        }

                        imageClickListener?.let { listener ->
                            adapter.setImageItemClickListener(listener)
                        }
                    }
                })
            }
        }

    }

    override fun initView() {
        super.initView()

        // Inflate the view for the image gallery from XML
        layoutInflater?.inflate(R.layout.image_navigator_view, rootView as ViewGroup, false).also {
            viewRoot = it
        }

        // A tap anywhere on the root view is reported through onImageNavigatorClickListener rather
        // than through the per-image listener.
        viewRoot?.setOnClickListener {
            onImageNavigatorClickListener?.onImageClick()
        }

        // Initialize the ViewPager
        viewRoot!!.apply {
            viewPager = findViewById(R.id.viewPager)

            // Initialize the arrows
            ivLeftArrow = findViewById(R.id.ivLeftArrow)
            ivRightArrow = findViewById(R.id.ivRightArrow)

            icAddPhoto = findViewById(R.id.icAddPhoto)
        }

        // Add a listener to the ViewPager to handle swipe events
        viewPager.b(PageChangeListener(this))

        // Handle clicks on the left arrow
        ivLeftArrow.setOnClickListener {
            // Check if there are any images to display
            if (imageList.isNotEmpty()) {
                // Move to the first image
                viewPager.currentItem = 0
            }
        }

        // Jumps straight to the last index, for example to item 3 when there are 4 images.
        ivRightArrow.setOnClickListener {
            // Check if there are any images to display
            if (imageList.isNotEmpty()) {
                // Move to the last image
                viewPager.currentItem = imageList.size - 1
            }
        }

        // Both arrows stay hidden until setImages knows how many images there are.
        ivLeftArrow.visibility = View.GONE
        ivRightArrow.visibility = View.GONE

        addView(viewRoot)

    }

}
