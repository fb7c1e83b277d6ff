/*
 * Keeps the row binding so LocaleAdapter can fill the row's views.
 */
package app.settings.ui

import androidx.recyclerview.widget.RecyclerView

class LocaleViewHolder(vhBinding:ChangePasswordBinding)
  :RecyclerView.ViewHolder(vhBinding.root) {

  val binding = vhBinding
}
