/*
 * Finds the value of the first map entry matching a predicate, or the last element of a deque,
 * returning null when there is none.
 */
package com.evbedex.scriptforge.utils

inline fun <K, V> Map<out K, V>.first(predicate: (Map.Entry<K, V>) -> Boolean): V? =
    entries.find(predicate)?.value

fun <T> ArrayDeque<T>.peekLast(): T? = if (isEmpty()) null else last()
