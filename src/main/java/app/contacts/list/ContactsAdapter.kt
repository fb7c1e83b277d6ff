/*
 * Shows a fixed list of contacts in a RecyclerView. onCreateViewHolder inflates contact_item,
 * checks every required child view in turn and wraps them in a ContactViewHolder. onBindViewHolder
 * fills in a row's name and description and wires the email and phone buttons, which pass an
 * EmailAction or PhoneAction to the shared ContactActions.
 */
package app.contacts.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.evbeno.contacts.R
import app.contact.Contact
import app.contacts.action.EmailAction
import app.contacts.action.PhoneAction
import app.contacts.ui.ContactActions
import app.contacts.ui.ContactItemBinding

public class ContactsAdapter(
    private val documents: List<Contact>,
    public val contactActions: ContactActions
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each onCreateViewHolder call overwrites this field, so it only ever holds the binding of the
     * last row created.
     */
    private lateinit var binding: ContactItemBinding

    override fun getItemCount(): Int = documents.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder comes from onCreateViewHolder below, which only
        // returns ContactViewHolder.
        val holder: ContactViewHolder = viewHolder as ContactViewHolder
        val contact: Contact = documents.get(position)
        holder.nameView.text = contact.name
        holder.descriptionView.text = contact.description
        val email: String? = contact.email
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the button keeps its space in the layout.
        // For example, an email of null or "" hides it.
        holder.emailButton.visibility = (if (!email.isNullOrEmpty()) 0 else 4)
        // The listener captures the email from this bind, so a recycled row always acts on its
        // current contact. A null email becomes "".
        holder.emailButton.setOnClickListener {_ ->
            holder.adapter.contactActions.handle(EmailAction((if (email != null) email else "")))
        }
        // The phone button is never hidden and is wired on every bind.
        holder.phoneButton.setOnClickListener {_ ->
            holder.adapter.contactActions.handle(PhoneAction(contact.phone))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflate the contact item layout and bind each required child view, reporting the first missing one
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.contact_item, viewGroup, false)
        // missingId always names the view currently being looked up, so the exception reports the
        // first lookup that fails. For example, if the email view is absent, it names
        // contactEmail.
        var missingId = R.id.contactDescription
        val descriptionTextView = ViewBindings.findChildViewById<View>(view, R.id.contactDescription) as TextView?
        if (descriptionTextView != null) {
            missingId = R.id.contactEmail
            val emailImageView = ViewBindings.findChildViewById<View>(view, R.id.contactEmail) as ImageView?
            if (emailImageView != null) {
                missingId = R.id.contactGuideline
                // The guideline must exist, but it is not kept in the binding.
                if ((ViewBindings.findChildViewById<View>(view, R.id.contactGuideline) as Guideline?) != null) {
                    missingId = R.id.contactName
                    val nameTextView = ViewBindings.findChildViewById<View>(view, R.id.contactName) as TextView?
                    if (nameTextView != null) {
                        missingId = R.id.contactPhone
                        val phoneImageView = ViewBindings.findChildViewById<View>(view, R.id.contactPhone) as ImageView?
                        if (phoneImageView != null) {
                            binding = ContactItemBinding(
                                view as ConstraintLayout,
                                descriptionTextView,
                                emailImageView,
                                nameTextView,
                                phoneImageView
                            )
                            return ContactViewHolder(this, binding)
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
