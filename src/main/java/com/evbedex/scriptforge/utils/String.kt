/*
 * Tries Int, then Double, then exact "true"/"false", so "3" yields an Int and "3.0" a Double.
 */
package com.evbedex.scriptforge.utils

fun String.isPrimitive() = toPrimitive() != null

fun String.toPrimitive(): Any? = (toIntOrNull()
    ?: toDoubleOrNull()
    ?: toBooleanStrictOrNull())
