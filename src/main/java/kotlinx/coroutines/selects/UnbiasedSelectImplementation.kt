package kotlinx.coroutines.selects

import kotlin.coroutines.CoroutineContext

/**
 * The implementation of an _unbiased_ select expression.
 * Clauses are registered in random order, so when multiple clauses
 * can be selected, none of them is preferred.
 */
@PublishedApi
internal open class UnbiasedSelectImplementation<R> (
    context: CoroutineContext
): SelectImplementation<R>(context) {
    /**
     * Clauses pile up here while the select block runs and are registered only in doSelect.
     */
    private val clausesToRegister: MutableList<ClauseData> = mutableListOf()

    // Shuffle the clauses
    private fun shuffleAndRegisterClauses() {
        try {
            // When several clauses are ready at once, the first one in source order is then not
            // always the one chosen.
            clausesToRegister.shuffle()
            for (clause in clausesToRegister) {
                clause.register()
            }
        } finally {
            // Runs even if a register() throws, so no stale ClauseData carries over.
            clausesToRegister.clear() // Clear the temporary data structure
        }
    }

    // The clauses are registered in a shuffled random order
    // to manifest unbiasedness of the resulting `select`.
    override suspend fun doSelect(): R {
        // Must come before super.doSelect, which waits only on clauses already registered.
        shuffleAndRegisterClauses()
        return super.doSelect()
    }

    /**
     * Only records the clause; registration is deferred until doSelect.
     */
    override operator fun SelectClause0.invoke(block: suspend () -> R) {
        val clauseData = ClauseData(
            clauseObject, regFunc, processResFunc, PARAM_CLAUSE_0, block, onCancellationConstructor
        )
        clausesToRegister.add(clauseData)
    }

    override fun <Q> SelectClause1<Q>.invoke(block: suspend (Q) -> R) {
        val clauseData = ClauseData(
            clauseObject, regFunc, processResFunc, null, block,
            onCancellationConstructor = this.onCancellationConstructor
        )
        clausesToRegister.add(clauseData)
    }

    override fun <P, Q> SelectClause2<P, Q>.invoke(param: P, block: suspend (Q) -> R) {
        val clauseData = ClauseData(
            clauseObject, regFunc, processResFunc, param, block, onCancellationConstructor
        )
        clausesToRegister.add(clauseData)
    }
}
