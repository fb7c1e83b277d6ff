package app.document.model

/** Outcome of a repository call: Success or Error. */
sealed class Result
