package app.logging

/** The log tag of an object: its class's simple name. */
fun logTag(obj: Any): String = obj.javaClass.simpleName
