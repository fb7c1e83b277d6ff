package com.evbeno.insurancepolicy.usecase.model

import java.io.Serializable

/** One document of a policy: its name (the kind of document, e.g. "Condiciones Generales"), its file's extension and address. */
data class Document(val name: String, val extension: String, val url: String) : Serializable {
    /** The kind of document, by which its row is named. */
    val type: String get() = name
}
