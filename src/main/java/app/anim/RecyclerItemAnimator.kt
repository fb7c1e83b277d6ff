package app.anim

import androidx.recyclerview.widget.DefaultItemAnimator

/** The rows' animation of the policy list. */
class RecyclerItemAnimator : DefaultItemAnimator()
