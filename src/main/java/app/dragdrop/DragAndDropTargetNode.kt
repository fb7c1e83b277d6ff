/*
 * Routes drag-and-drop events through a tree of these nodes, where each node forwards enter, move,
 * exit and drop events to one child it tracks. updateTarget hit-tests the drag position against
 * the tracked child and, if the position is outside it, searches the subtree with
 * findNearestChild; it sends exit and move events when the target changes, then recurses into the
 * new target. startDrag and endDrag reach every descendant through NodeUtils.traverseDescendants.
 * The two nullable child fields are the shared state: endDrag and onDetach clear both, and
 * startDrag requires pendingChild to be null.
 */
package app.dragdrop

import androidx.compose.ui.platform.K0_2
import app.collections3.NodeVector
import camera.analysis.DelegatingNode
import camera.analysis.DragAndDropTarget
import camera.analysis.NodeUtils
import camera.analysis.TraversalResult
import util.predicates.Node

class DragAndDropTargetNode(private val myOwner: K0_2) :
    Node(),
    DragAndDropTarget,
    DragAndDropChild {

    /**
     * When non-null, this child takes precedence over currentChild in dragMoved and dragEntered.
     */
    private var pendingChild: DragAndDropChild? = null
    /**
     * The descendant chosen by the last updateTarget call; drop prefers it over pendingChild.
     */
    private var currentChild: DragAndDropChild? = null

    /**
     * findNearestChild visits only nodes whose traverseKey equals the companion TraverseKey.
     */
    val traverseKey = TraverseKey

    /**
     * Returns false when detached; otherwise ORs the results of all descendants.
     */
    fun startDrag(event: DragEventData): Boolean {
        if (!isAttached) return false
        // Throws IllegalStateException if pendingChild is still set from an earlier session, so
        // endDrag or onDetach must run between sessions.
        check(pendingChild == null) {
            "DragAndDropTarget self reference must be null at the start of a drag and drop session"
        }
        pendingChild = null
        var didAcceptDragAndDrop = false
        NodeUtils.traverseDescendants(this) { child: DragAndDropTarget ->
            val accepted = (child as DragAndDropTargetNode).startDrag(event)
            didAcceptDragAndDrop = didAcceptDragAndDrop || accepted
            // The traversal always continues, so every descendant receives startDrag even after
            // one has accepted.
            TraversalResult.ContinueTraversal
        }
        return (didAcceptDragAndDrop || pendingChild != null)
    }

    /**
     * Delivers the drop to currentChild, or to pendingChild if there is no current child, and
     * returns false when neither is set.
     */
    fun drop(event: DragEventData): Boolean {
        val localCurrentChild = currentChild
        return if (localCurrentChild == null) {
            val localPendingChild = pendingChild
            (localPendingChild as DragAndDropTargetNode?)?.drop(event) ?: false
        } else {
            (localCurrentChild as DragAndDropTargetNode).drop(event)
        }
    }

    fun endDrag(
        event: DragEventData
    ) {
        if (!node.isAttached) return
        NodeUtils.traverseDescendants(this) { child: DragAndDropTarget ->
            (child as DragAndDropTargetNode).endDrag(event)
            TraversalResult.ContinueTraversal
        }
        (pendingChild as DragAndDropTargetNode?)?.endDrag(event)
        pendingChild = null
        currentChild = null
    }

    fun dragMoved(
        event: DragEventData
    ) {
        // Forwards to exactly one child: pendingChild if it is set, otherwise currentChild.
        if (pendingChild == null) {
            (currentChild as DragAndDropTargetNode?)?.dragMoved(event)
        } else {
            (pendingChild as DragAndDropTargetNode).dragMoved(event)
        }
    }

    fun dragExited(
        event: DragEventData
    ) {
        (pendingChild as DragAndDropTargetNode?)?.dragExited(event)
        (currentChild as DragAndDropTargetNode?)?.dragExited(event)
        // Only currentChild is cleared here; pendingChild stays set until endDrag or onDetach.
        currentChild = null
    }

    fun updateTarget(event: DragEventData) {
        val localCurrent = currentChild

        val localTarget = if (localCurrent != null) {
            val pointerInput = event.dragEvent
            // The drag position is packed by OffsetPacking.pack and tested against the current
            // child, so the child is kept while the test holds and the search runs only when it
            // fails.
            val targetBounds = android.support.v4.media.session.DragAndDropBounds.contains(
                localCurrent,
                com.google.firebase.OffsetPacking.pack(pointerInput.x, pointerInput.y)
            )

            if (targetBounds) localCurrent else findNearestChild(event)
        } else {
            findNearestChild(event)
        }

        when {
            // A target is found and there was none before: exit pendingChild, then move into the
            // new target and recurse into it.
            localTarget != null && localCurrent == null -> {
                if (pendingChild != null) {
                    (pendingChild as DragAndDropTargetNode).dragExited(event)
                }
                (localTarget as DragAndDropTargetNode).dragMoved(event)
                localTarget.updateTarget(event)
            }

            // The drag left the old target and no new one was found, so control falls back to
            // pendingChild.
            localTarget == null && localCurrent != null -> {
                (localCurrent as DragAndDropTargetNode).dragExited(event)
                if (pendingChild != null) {
                    (pendingChild as DragAndDropTargetNode).dragMoved(event)
                    (pendingChild as DragAndDropTargetNode).updateTarget(event)
                }
            }

            // Switching targets. For example, if currentChild is A and the drag lands in B, then
            // A.dragExited runs, followed by B.dragMoved and B.updateTarget, and finally
            // currentChild becomes B.
            localTarget != localCurrent -> {
                (localCurrent as DragAndDropTargetNode?)?.dragExited(event)
                if (localTarget != null) {
                    (localTarget as DragAndDropTargetNode).dragMoved(event)
                    localTarget.updateTarget(event)
                }
            }

            // Same target as before: only recurse into it.
            localTarget != null -> {
                (localTarget as DragAndDropTargetNode).updateTarget(event)
            }

            else -> {
                (pendingChild as DragAndDropTargetNode?)?.updateTarget(event)
            }
        }

        // Stored last, so the branches above compare the new target against the previous one.
        currentChild = localTarget
    }

    fun dragEntered(
        event: DragEventData
    ) {
        if (pendingChild == null) {
            (currentChild as DragAndDropTargetNode?)?.dragEntered(event)
        } else {
            (pendingChild as DragAndDropTargetNode).dragEntered(event)
        }
    }

    // Depth-first walk over the descendant nodes that share this node's traversal key.
    private fun findNearestChild(event: DragEventData): DragAndDropChild? {
        // Returns null when detached; otherwise it returns the first node in walk order whose
        // bounds test passes.
        val root = node
        if (!root.isAttached) return null
        var nearest: DragAndDropChild? = null
        val key = TraverseKey
        // Records the match and cancels the walk, so later candidates are never tested.
        val visitor = { child: DragAndDropTarget ->
            val pointerInput = event.dragEvent
            if (android.support.v4.media.session.DragAndDropBounds.contains(
                    child as DragAndDropChild,
                    com.google.firebase.OffsetPacking.pack(pointerInput.x, pointerInput.y)
                )
            ) {
                nearest = child
                TraversalResult.CancelTraversal
            } else {
                TraversalResult.ContinueTraversal
            }
        }
        check(root.isAttached) { "visitSubtreeIf called on an unattached node" }
        // Explicit stack seeded with root.child, or with the root's child nodes when that field is
        // null.
        val stack = NodeVector(arrayOfNulls<Node>(16))
        val firstChild = root.child
        if (firstChild == null) {
            NodeUtils.addChildNodes(stack, root)
        } else {
            stack.add(firstChild)
        }
        traversal@ while (stack.isNotEmpty()) {
            // Popping the last element makes the walk last-in, first-out.
            val branch = stack.removeAt(stack.size - 1) as Node
            // Only branches whose aggregateChildKindSet has the 0x40000 bit are scanned; either
            // way, their child nodes are pushed at the end.
            if ((branch.aggregateChildKindSet and 0x40000) != 0) {
                var level: Node? = branch
                while (level != null) {
                    if ((level.kindSet and 0x40000) != 0) {
                        var current: Node? = level
                        var pending: NodeVector? = null
                        while (current != null) {
                            if (current is DragAndDropTarget) {
                                val result = if (key == (current as DragAndDropTargetNode).traverseKey) {
                                    visitor(current)
                                } else {
                                    TraversalResult.ContinueTraversal
                                }
                                if (result == TraversalResult.CancelTraversal) {
                                    // Ends the whole walk, leaving nearest set.
                                    break@traversal
                                }
                                if (result == TraversalResult.SkipSubtreeAndContinueTraversal) {
                                    // Skips addChildNodes for this branch, so its children are not
                                    // pushed.
                                    continue@traversal
                                }
                            } else if ((current.kindSet and 0x40000) != 0 && current is DelegatingNode) {
                                // With one matching delegate, current moves to it and the loop
                                // repeats without popping. With several, all are pushed to
                                // pending. For example, with matching delegates D1 and D2, D1 is
                                // pushed, then D2, and D2 pops first.
                                var count = 0
                                var delegate: Node? = current.delegate
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x40000) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (pending == null) {
                                                pending = NodeVector(arrayOfNulls<Node>(16))
                                            }
                                            if (current != null) {
                                                pending.add(current)
                                                current = null
                                            }
                                            pending.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Returns the next pending node, or null, which ends this chain.
                            current = NodeUtils.popOrNull(pending)
                        }
                    }
                    level = level.child
                }
            }
            // Pushed after the scan, so the walk continues into this branch's children.
            NodeUtils.addChildNodes(stack, branch)
        }
        return nearest
    }

    /**
     * Clears both fields so a detached node holds no children and a later startDrag check passes.
     */
    override fun onDetach() {
        pendingChild = null
        currentChild = null
    }

    companion object {
        /**
         * A single object shared by all instances, so every node's traverseKey equals the key used
         * in findNearestChild.
         */
        object TraverseKey
    }
}
