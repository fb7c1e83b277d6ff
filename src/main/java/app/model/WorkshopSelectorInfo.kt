/*
 * Bundles a selector's title, items to filter, current choice and click callback.
 */
package app.model

import java.util.ArrayList

data class WorkshopSelectorInfo(
    val selectorTitle: String,
    val dataToFilter: ArrayList<out NamedItem>,
    var currentSelected: NamedItem?,
    val buttonOnClick: (NamedItem) -> Unit,
)
