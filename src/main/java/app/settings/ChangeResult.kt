package app.settings

/** The outcome of a password or PIN change. */
sealed class ChangeResult
