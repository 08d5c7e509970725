/*
 * Applies a block to the receiver when the condition holds; otherwise returns null.
 */
package com.evbedex.scriptforge.utils

fun <T, R> T.letIf(condition: Boolean, block: (T) -> R) = if (condition) block(this) else null
