/*
 * Builds a case-insensitive index from table names to ids, where each table's id is its position
 * in tableNames. Through shadowTablesMap, extra names can share an existing id.
 */
package app.tracker

import androidx.arch.core.internal.SafeIterableMap
import java.util.Collections
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class TableInvalidationTracker(
    database: TrackerDatabase,
    shadowTablesMap: HashMap<String, String>,
    viewTables: HashMap<String, Set<String>>,
    vararg tableNames: String
) {
    val shadowTablesMap: HashMap<String, String>
    val tableIds: LinkedHashMap<String?, Int?>

    init {
        this.shadowTablesMap = shadowTablesMap
        AtomicBoolean(false)
        val tableCount = tableNames.size
        LongArray(tableCount)
        BooleanArray(tableCount)
        IntArray(tableCount)
        Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        SafeIterableMap<Any, Any>()
        tableIds = LinkedHashMap()
        // Name per table id; a table mapped in shadowTablesMap takes the mapped name.
        val resolvedNames = arrayOfNulls<String>(tableNames.size)
        for (i in tableNames.indices) {
            val tableName = tableNames[i].lowercase(Locale.US)
            // Keys are lowercased with Locale.US so that the device locale cannot change them; a
            // repeated name keeps its last index.
            tableIds[tableName] = i
            // The lookup uses the name as passed, so a shadowTablesMap key that differs from it
            // only in case is not found here.
            val shadowName = shadowTablesMap[tableNames[i]]?.lowercase(Locale.US)
            resolvedNames[i] = shadowName ?: tableName
        }
        // A key of shadowTablesMap shares the id of the known table it maps to.
        for ((name, mappedName) in shadowTablesMap) {
            val lowerMapped = mappedName.lowercase(Locale.US)
            if (tableIds.containsKey(lowerMapped)) {
                // Example: tableNames ["A"] and map {"B" to "a"} give a→0 and b→0, while a mapping
                // to an unknown table is skipped.
                tableIds[name.lowercase(Locale.US)] = tableIds.getValue(lowerMapped)
            }
        }
    }
}
