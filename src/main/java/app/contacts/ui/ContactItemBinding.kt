package app.contacts.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** One contact's row: its name, description and the e-mail and phone buttons. */
class ContactItemBinding(
    val root: ConstraintLayout,
    val descriptionTextView: TextView,
    val emailImageView: ImageView,
    val nameTextView: TextView,
    val phoneImageView: ImageView
)
