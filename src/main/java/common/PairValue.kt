package common

/** Two values kept together, e.g. a year and a month. */
data class PairValue<A, B>(val first: A, val second: B)
