/*
 * Holds the four child views of one contact row, taken from its binding, along with the adapter so
 * that row click handlers can reach the shared contact actions.
 */
package app.contacts.list

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ui.ContactItemBinding

public class ContactViewHolder(
    public val adapter: ContactsAdapter,
    view: ContactItemBinding
) : RecyclerView.ViewHolder(
    view.root
) {
    public val nameView: TextView = view.nameTextView
    public val descriptionView: TextView = view.descriptionTextView
    public val emailButton: ImageView = view.emailImageView
    public val phoneButton: ImageView = view.phoneImageView
}
