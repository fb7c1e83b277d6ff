package util.predicates

import camera.analysis.AnalysisItem
import camera.analysis.SnapshotFunctionWrapper

// Combine two Predicates into one using a logical AND
class CombinedPredicate(val first: Combinable,
                        val second: Combinable): Combinable {

    /**
     * Short-circuits, so second is not evaluated when first fails.
     */
    override fun matches(analysis: SnapshotFunctionWrapper) =
        // Logical AND
        first.matches(analysis) && second.matches(analysis)

    /**
     * Cascade fold into first and second embedded Combinables
     */
    override fun <R> fold(
        initial: R,
        operation: (acc: R, AnalysisItem) -> R
    ) = second.fold(first.fold(initial, operation), operation)

    /**
     * Order matters, so combining A with B is not equal to combining B with A.
     */
    override fun equals(other: Any?) =
        other is CombinedPredicate && first == other.first && second == other.second

    /**
     * Order-sensitive hash, consistent with equals.
     */
    override fun hashCode() = first.hashCode() + 31 * second.hashCode()

    /**
     * Provide a fancy string desc of this class
     */
    override fun toString() =
        "[${fold("", CommaJoiner)}]"
}
