/*
 * Casts its argument to AnalysisNode and passes it to AnalysisNode.update only while it is active.
 */
package camera.analysis

object ImageCloser : (Any?) -> Unit {

    override fun invoke(target: Any?) {
        target as AnalysisNode
        if (target.isActive) AnalysisNode.update(target)
    }

}
