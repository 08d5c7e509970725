package com.evbedex.scriptforge.engine

import com.evbedex.scriptforge.FunctionNotExistException
import com.evbedex.scriptforge.FunctionalType
import com.evbedex.scriptforge.ValueNotExistException

/**
 * initValues is kept so reset can restore the starting state.
 */
abstract class Engine(private val initValues: List<Pair<String, Any>>) {

    protected val _values: MutableMap<String, Any> = mutableMapOf(*initValues.toTypedArray())
    val values: Map<String, Any> = _values

    fun reset() {
        // This also drops loaded libraries and saved values.
        _values.clear()
        _values.putAll(initValues)
    }

    fun loadLib(library: List<Pair<String, Any>>) {
        // A library entry overwrites any existing key with the same name.
        _values.putAll(library)
    }

    // A key matches either literally or as a regex pattern against the path.
    inline fun <reified T : FunctionalType> findFunction(path: ValuePath): T =
        (values.entries.firstOrNull { (it.key == path.path || it.key.toRegex().matches(path.path)) && it.value is T }?.value
            ?: throw FunctionNotExistException(path.path)) as T

    /**
     * Only exact keys match here, and function values are skipped.
     */
    fun findValue(path: ValuePath) = (_values.entries.firstOrNull { it.key == path.path && it.value !is FunctionalType }?.value
        ?: throw ValueNotExistException(path.path))

    fun saveValue(path: ValuePath, value: Any): ValuePath {
        _values[path.path] = value
        return path
    }

    fun ValuePath.returnValue() = findValue(this)
}
