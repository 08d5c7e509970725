/*
 * Keeps an insertion-ordered map of named values and functions, seeded from initValues and
 * extended by loadLib and saveValue. A function lookup accepts an entry whose key equals the path
 * or, read as a regex, matches it, and whose value has the wanted functional type. Plain values
 * are found only by exact key and never include functions. The executeFunction extensions fetch
 * arguments that way, invoke the function with the engine, and report any failure as
 * InnerFunctionException.
 */
package com.evbedex.scriptforge.engine

import com.evbedex.scriptforge.FunctionNotExistException
import com.evbedex.scriptforge.FunctionalType
import com.evbedex.scriptforge.FunctionalType0
import com.evbedex.scriptforge.FunctionalType1
import com.evbedex.scriptforge.FunctionalType2
import com.evbedex.scriptforge.FunctionalType3
import com.evbedex.scriptforge.InnerFunctionException
import com.evbedex.scriptforge.ValueNotExistException

abstract class Engine(private val initValues: List<Pair<String, Any>>) {

    /**
     * A later duplicate key in initValues overwrites an earlier one, e.g. x to 1 then x to 2
     * leaves x as 2.
     */
    protected val _values: MutableMap<String, Any> = mutableMapOf(*initValues.toTypedArray())
    /**
     * The same map seen read-only, so it reflects every later change to _values.
     */
    val values: Map<String, Any> = _values

    fun reset() {
        // Also drops library entries and saved values; only initValues remain.
        _values.clear()
        _values.putAll(initValues)
    }

    fun loadLib(library: List<Pair<String, Any>>) {
        // Keys already present are overwritten but keep their original place in lookup order.
        _values.putAll(library)
    }

    // A key matches either literally or as a regex pattern against the path.
    inline fun <reified T : FunctionalType> findFunction(path: ValuePath): T =
        (values.entries.firstOrNull { (it.key == path.path || it.key.toRegex().matches(path.path)) && it.value is T }?.value
            ?: throw FunctionNotExistException(path.path)) as T

    /**
     * Functions are skipped even under an exact key, and no regex matching applies here.
     */
    fun findValue(path: ValuePath) = (_values.entries.firstOrNull { it.key == path.path && it.value !is FunctionalType }?.value
        ?: throw ValueNotExistException(path.path))

    fun saveValue(path: ValuePath, value: Any): ValuePath {
        // Overwrites any earlier entry, including a function stored under the same key.
        _values[path.path] = value
        return path
    }

    fun ValuePath.returnValue() = findValue(this)
}

/**
 * Executes a function found among the [Engine]'s values.
 */
inline fun <reified T: FunctionalType> Engine.executeFunction(functionPath: ValuePath, block: (T) -> Any?): Any? {
    // Entries are scanned in map order, so if both a literal key and a regex key such as a.* fit,
    // the one inserted earlier wins.
    return kotlin.runCatching {
        this.values.entries.firstOrNull { (entryKey, entryValue) ->
            (entryKey == functionPath.path || Regex(entryKey).matches(functionPath.path)) && entryValue is T
        }?.value as? T ?: throw FunctionNotExistException(functionPath.path)
    }.mapCatching {
        block(it)
    }
        .recoverCatching {
            // This also catches the lookup's FunctionNotExistException, so callers see every
            // failure, a missing function included, as InnerFunctionException.
            throw InnerFunctionException(functionPath.path, it)
        }
        .getOrThrow()
}

fun Engine.executeFunction(functionPath: ValuePath): Any {
    return kotlin.runCatching {
        this.values.entries.firstOrNull { (entryKey, entryValue) ->
            (entryKey == functionPath.path || Regex(entryKey).matches(functionPath.path)) && entryValue is FunctionalType0
        }?.value as? FunctionalType0 ?: throw FunctionNotExistException(functionPath.path)
    }.mapCatching {
        it.invoke(this)
    }
        .recoverCatching {
            throw InnerFunctionException(functionPath.path, it)
        }
        .getOrThrow()
}

fun Engine.executeFunction(functionPath: ValuePath, argumentPath: ValuePath): Any {
    return kotlin.runCatching {
        this.values.entries.firstOrNull { (entryKey, entryValue) ->
            (entryKey == functionPath.path || Regex(entryKey).matches(functionPath.path)) && entryValue is FunctionalType1<*>
        }?.value as? FunctionalType1<*> ?: throw FunctionNotExistException(functionPath.path)
    }.mapCatching {
        // A missing argument raises ValueNotExistException, which is wrapped the same way before
        // the function runs.
        it.invoke(this, this.findValue(argumentPath))
    }
        .recoverCatching {
            throw InnerFunctionException(functionPath.path, it)
        }
        .getOrThrow()
}

fun Engine.executeFunction(functionPath: ValuePath, argument1Path: ValuePath, argument2Path: ValuePath): Any {
    return kotlin.runCatching {
        this.values.entries.firstOrNull { (entryKey, entryValue) ->
            (entryKey == functionPath.path || Regex(entryKey).matches(functionPath.path)) && entryValue is FunctionalType2<*, *>
        }?.value as? FunctionalType2<*, *> ?: throw FunctionNotExistException(functionPath.path)
    }.mapCatching {
        it.invoke(this, this.findValue(argument1Path), this.findValue(argument2Path))
    }
        .recoverCatching {
            throw InnerFunctionException(functionPath.path, it)
        }
        .getOrThrow()
}


fun Engine.executeMultiArgumentFunction(functionPath: ValuePath, argumentsPath: ValuePath): Any {
    return kotlin.runCatching {
        this.values.entries.firstOrNull { (entryKey, entryValue) ->
            (entryKey == functionPath.path || Regex(entryKey).matches(functionPath.path)) && entryValue is FunctionalType
        }?.value as? FunctionalType ?: throw FunctionNotExistException(functionPath.path)
    }.mapCatching {
        // A non-list argument value yields no arguments, and null items are dropped, e.g. [1,
        // null, 2] calls the function with 1 and 2; any functional type qualifies here.
        it.invoke(this, *(this.findValue(argumentsPath) as? List<*> ?: listOf<Any>()).filterNotNull().toTypedArray())
    }
        .recoverCatching {
            throw InnerFunctionException(functionPath.path, it)
        }
        .getOrThrow()
}

fun Engine.executeFunction(functionPath: ValuePath, argument1Path: ValuePath, argument2Path: ValuePath, argument3Path: ValuePath): Any {
    return kotlin.runCatching {
        this.values.entries.firstOrNull { (entryKey, entryValue) ->
            (entryKey == functionPath.path || Regex(entryKey).matches(functionPath.path)) && entryValue is FunctionalType3<*, *, *>
        }?.value as? FunctionalType3<*, *, *> ?: throw FunctionNotExistException(functionPath.path)
    }.mapCatching {
        // Arguments are resolved left to right, and the first missing one stops the call.
        it.invoke(this, this.findValue(argument1Path), this.findValue(argument2Path), this.findValue(argument3Path))
    }
        .recoverCatching {
            throw InnerFunctionException(functionPath.path, it)
        }
        .getOrThrow()
}
