package app.document.model

/**
 * Review state of a policy document; the order is the one StatusMapper maps to its icons.
 */
enum class DocumentStatus {
    NONE, NOT_VALID, REVISION, VALID
}
