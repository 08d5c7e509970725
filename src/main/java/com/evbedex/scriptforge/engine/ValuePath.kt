/*
 * Marks a name or dotted path as a reference, not a literal string.
 */
package com.evbedex.scriptforge.engine

class ValuePath(val path: String)
