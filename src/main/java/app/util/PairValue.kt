package app.util

/** A file to upload and its action ("Add" or "Replace"). */
typealias PairValue<A, B> = Pair<A, B>
