/*
 * Holds paging values as strings and reports whether all of them are present.
 */
package app.model3

data class PaginationHelper(
    val xTotalCount: Int = 0,
    val xLinkSelf: String = "",
    val xCTokenNextPartitionKey: String = "",
    val xCTokenNextRowKey: String = "",
    val xCTokenTargetLocation: String = ""
) {
    /**
     * True only when all four strings are non-empty, and xTotalCount is not checked, so the
     * default instance returns false.
     */
    fun isComplete(): Boolean = xLinkSelf.isNotEmpty()
            && xCTokenNextPartitionKey.isNotEmpty()
            && xCTokenNextRowKey.isNotEmpty()
            && xCTokenTargetLocation.isNotEmpty()

    /**
     * Each string field is wrapped in single quotes, while the count is not.
     */
    override fun toString(): String {
        return "PaginationHelper{" +
                "xTotalCount=" + xTotalCount +
                ", xLinkSelf='" + xLinkSelf + '\'' +
                ", xCTokenNextPartitionKey='" + xCTokenNextPartitionKey + '\'' +
                ", xCTokenNextRowKey='" + xCTokenNextRowKey + '\'' +
                ", xCTokenTargetLocation='" + xCTokenTargetLocation + '\'' +
                '}'
    }
}
