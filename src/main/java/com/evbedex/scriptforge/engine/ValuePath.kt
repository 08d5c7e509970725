package com.evbedex.scriptforge.engine

/**
 * Not a data class, so == compares instances, not path text.
 */
class ValuePath(private val _path: String) {
    val path: String
        get() = _path
}
