package app.video

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** A help slide's views (layout fragment_slide). */
class FragmentSlideBinding(val root: ConstraintLayout, val imageView: ImageView, val secondaryImage: ImageView, val textView: TextView)
