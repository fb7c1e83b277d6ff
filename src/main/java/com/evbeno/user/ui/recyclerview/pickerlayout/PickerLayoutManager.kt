package com.evbeno.user.ui.recyclerview.pickerlayout

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.E_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z_2
import com.evbeno.user.R
import offset.OffsetCallback
import k3.r_2

/**
 *  A basic [PickerLayoutManager].
 *
 *  This is scrollable from horizontally and fill [RecyclerView] items
 *  from the center of the View to the outsides.
 */

class PickerLayoutManager : RecyclerView.h_2() {

	private var savedState: SavedState = SavedState()

	//Listeners
	private val onSelectedChanged: (Int) -> Unit = {}

	/**
	 * Only currentPosition goes into the parcel, so a restored instance starts with
	 * pendingPosition at NO_POSITION.
	 */
	class SavedState : Parcelable {
		var pendingPosition: Int = NO_POSITION
		var currentPosition: Int = 0

		override fun describeContents(): Int = 0

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeInt(currentPosition)
		}

		companion object CREATOR : Parcelable.Creator<SavedState> {
			override fun createFromParcel(parcel: Parcel): SavedState {
				val remote = SavedState()
				remote.currentPosition = parcel.readInt()
				return remote
			}

			override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
		}
	}

	/**
	 * Default layout params for the children.
	 */
	override fun s(): r_2 {
		return r_2(
				-1,
				-1
		)
	}

	override fun k0(state: Parcelable?) {
		if (state is SavedState) {
			savedState = state
			// A restored state has no pending position, so the saved current position becomes the
			// one laid out next.
			if (savedState.pendingPosition == NO_POSITION) {
				savedState.pendingPosition = savedState.currentPosition
			}
			u0()
		}
	}

	override fun l0(): Parcelable = savedState

	/**
	 * Defines a child
	 */
	private fun layoutViewAt(position: Int, recycler: z_2): View {
		val view: View = recycler.d(position)
		b(view)
		S(view)
		val decoratedWidth: Int = B(view)
		val top: Int = C(view)
		// The child is centred on o / 2: with o = 1080 and width 300, left is 390.
		val left: Int = o / 2 - decoratedWidth / 2
		Q(
				left,
				top,
				left + decoratedWidth,
				view
		)
		return view
	}

	/**
	 * Forces the first child on the center of the experience and computes
	 * all other child positions based on that center element.
	 * Invokes the offset callback for each element and keeps track of the current element.
	 */
	private fun fillLayout(recycler: z_2) {
		//Should I force layout?
		val view: View
		// A pending position from w0 or a restore wins once and is then cleared, so later passes
		// anchor on the existing first child.
		if (savedState.pendingPosition != NO_POSITION) {
			view = layoutViewAt(savedState.pendingPosition, recycler)
			savedState.pendingPosition = NO_POSITION
		} else if (w() == 0) {
			view = layoutViewAt(0, recycler)
		} else {
			view = v(0)
		}

		val left: Int = D(view)
		val firstPos: Int = K(view)

		//Lay out others
		q(recycler)
		var leftEdge = left
		var pos = firstPos
		// Fills rightwards from the anchor until leftEdge reaches o or the items run out.
		while (leftEdge < o && pos < E()) {
			val itemView = recycler.d(pos)
			b(itemView)
			S(itemView)
			val viewTop = C(itemView)
			val viewLeft = leftEdge
			val viewRight = viewLeft + B(itemView)

			//Fill layout
			Q(
					viewLeft,
					viewTop,
					viewRight,
					itemView
			)
			pos++

			//Offset of views
			val callback = itemView.getTag(CALLBACK_TAG_KEY)
			if (callback is OffsetCallback) {
				// The offset is signed: negative when the item centre lies before o / 2 and zero
				// when it is centred.
				callback.onOffset(getViewCenter(itemView) - o / 2)
			}
			leftEdge = viewRight
		}

		var rightEdge = left
		pos = firstPos - 1
		// Fills leftwards from the anchor and stops at position 0 or once an item's right edge
		// falls below 0.
		while (pos >= 0) {
			val itemView = recycler.d(pos)
			S(itemView)
			val viewTop = C(itemView)
			val viewRight = rightEdge
			val viewLeft = rightEdge - B(itemView)

			// We reached the end
			if (viewRight < 0) {
				break
			}

			//Fill layout
			b(itemView)
			Q(
					viewLeft,
					viewTop,
					viewRight,
					itemView
			)

			//Offset of views
			val callback = itemView.getTag(CALLBACK_TAG_KEY)
			if (callback is OffsetCallback) {
				callback.onOffset(getViewCenter(itemView) - o / 2)
			}
			rightEdge = viewLeft
			pos--
		}

		//If we were already scrolling but stopped currentPosition receive new position
		val centerView = findCenterView()
		// onSelectedChanged fires only when the centred position differs from the stored one.
		if (centerView != null) {
			val position = K(centerView)
			if (savedState.currentPosition != position) {
				savedState.currentPosition = position
				onSelectedChanged(position)
			}
		}
		for (s in recycler.d) {
		}

		//Destroys detached attached views
		removeScrapViews(recycler)
	}

	/**
	 * Lays out the children, or clears them when there are no items.
	 */
	override fun i0(recycler: z_2, state: RecyclerView.m_2) {
		// With no items, both positions are reset to NO_POSITION.
		if (E() > 0) {
			fillLayout(recycler)
		} else {
			//Clean up
			q(recycler)
			removeScrapViews(recycler)

			//No items
			savedState.currentPosition = NO_POSITION
			savedState.pendingPosition = NO_POSITION
		}
	}

	/**
	 * Stores the requested position and requests a new layout.
	 */
	override fun w0(position: Int) {
		savedState.pendingPosition = position
		u0()
	}

	/**
	 * First we collect first and last child on screen, after that we get the current position
	 * and compute how much to draw it in order to make center child center of the screen.
	 */
	override fun x0(dx: Int, recycler: z_2, state: RecyclerView.m_2): Int {
		var _dx = dx
		var leftChild: View? = null
		var rightChild: View? = null
		// These sentinels let the first child set both the leftmost and rightmost candidates.
		var leftChildPosition = Int.MAX_VALUE
		var rightChildPosition = Int.MIN_VALUE
		val childCount = w()
		for (i in 0 until childCount) {
			val child = v(i)!!
			val position = K(child)
			//Check for left
			if (position < leftChildPosition) {
				leftChildPosition = position
				leftChild = child
			}
			//Check for right
			if (position > rightChildPosition) {
				rightChildPosition = position
				rightChild = child
			}
		}
		// With no children there is nothing to scroll, so 0 is reported.
		if (leftChild == null || rightChild == null) {
			_dx = 0
		} else if (_dx < 0) {
			//Scrolling left
			if (leftChildPosition == 0) {
				val viewCenter = getViewCenter(leftChild)
				val centerOffset = viewCenter - o / 2
				// At the first item, dx is clamped so its centre stops at o / 2: a centre offset
				// of -120 limits a dx of -300 to -120.
				if (centerOffset > _dx) {
					//Avoid over scrolling, if detected, scroll to the start position
					_dx = centerOffset
				}
			}
		} else {
			//Scrolling right
			if (rightChildPosition == E() - 1) {
				val viewCenter = getViewCenter(rightChild)
				val centerOffset = viewCenter - o / 2
				// The same clamp applies at the last item: an offset of 80 limits a dx of 200 to
				// 80.
				if (centerOffset < _dx) {
					//Avoid over scrolling, if detected, scroll to the last position
					_dx = centerOffset
				}
			}
		}
		U(-_dx)
		fillLayout(recycler)
		// Returns the distance actually consumed, which is less than dx after clamping.
		return _dx
	}

	/**
	 * Will match center of the list.
	 */
	private fun findCenterView(): View? {
		// Returns the first child whose span contains o / 2, or null when none does.
		return (0 until w()).asSequence()
				.map { v(it) }
				.firstOrNull { view ->
					D(view!!) <= o / 2 && o / 2 <= z(view)
				}
	}

	companion object {

		const val NO_POSITION = -1

		const val CALLBACK_TAG_KEY: Int = R.id.cardOffsetCallbackTag

		/**
		 * Returns center of the child view for given  view parameter. Order of calculation is as
		 * follows:
		 * - lT view boundary;
		 * - take half of the view width;
		 * - calculated center equals sum of the above listed values.
		 * @param view child view
		 */
		private fun getViewCenter(view: View): Int {
			// For example, with D = 100 and B = 300 the centre is 250.
			return RecyclerView.h_2.D(view) + RecyclerView.h_2.B(view) / 2
		}

		/**
		 * Destroys currently attached views
		 */
		private fun removeScrapViews(recycler: z_2) {
			val scrap: MutableList<E_2> = ArrayList()
			scrap.addAll(recycler.d)

			// Iterates a copy so that changes to recycler.d during removal do not affect the loop.
			repeat(scrap.size) { i ->
				recycler.i(scrap[i].a)
			}
		}
	}
}
