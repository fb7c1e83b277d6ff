package util.predicates

import camera.analysis.AnalysisItem

/**
 * A function that joins the accumulated string and an item with a comma
 */
object CommaJoiner : (String, AnalysisItem) -> String {
    /**
     * The first item gets no leading separator, e.g. "a", then "a, b".
     */
    override fun invoke(acc: String, item: AnalysisItem) =
        if (acc.isEmpty()) item.toString() else "$acc, $item"
}
