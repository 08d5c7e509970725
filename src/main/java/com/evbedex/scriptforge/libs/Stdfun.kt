/*
 * Registers println and print as one-argument script functions, each writing its argument to
 * standard output.
 */
package com.evbedex.scriptforge.libs

import com.evbedex.scriptforge.FunctionalType1
import com.evbedex.scriptforge.engine.Engine

val stdfunLib = listOf<Pair<String, FunctionalType1<Any>>>(
    "println" to object : FunctionalType1<Any> {
        // println returns Unit, so a script call yields Unit as its Any result rather than the
        // printed value.
        override fun Engine.function(argument: Any): Any = println(argument)
    },
    "print" to object : FunctionalType1<Any> {
        override fun Engine.function(argument: Any): Any = print(argument)
    },
)
