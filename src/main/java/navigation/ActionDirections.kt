package navigation

/** A navigation to an action of the graph, with no arguments. */
typealias ActionDirections = androidx.navigation.ActionOnlyNavDirections
