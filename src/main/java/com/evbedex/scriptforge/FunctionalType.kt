package com.evbedex.scriptforge

import com.evbedex.scriptforge.engine.Engine

/**
 * A function a script can call; the engine hands it the values of a list as arguments.
 *
 * The typed invoke forms take untyped script values: an Int literal reaches a function declared
 * on Double, which the compiled override unboxes as a number, and any other mismatch fails with a
 * ClassCastException when the function runs.
 */
interface FunctionalType {
    fun invoke(engine: Engine, vararg arguments: Any): Any
}

interface FunctionalType0 : FunctionalType {
    fun Engine.function(): Any

    fun invoke(engine: Engine): Any = engine.function()

    override fun invoke(engine: Engine, vararg arguments: Any): Any = invoke(engine)
}

@Suppress("UNCHECKED_CAST")
interface FunctionalType1<A> : FunctionalType {
    fun Engine.function(argument: A): Any

    fun invoke(engine: Engine, argument: Any): Any = engine.function(argument as A)

    override fun invoke(engine: Engine, vararg arguments: Any): Any = invoke(engine, arguments[0])
}

@Suppress("UNCHECKED_CAST")
interface FunctionalType2<A, B> : FunctionalType {
    fun Engine.function(left: A, right: B): Any

    fun invoke(engine: Engine, left: Any, right: Any): Any = engine.function(left as A, right as B)

    override fun invoke(engine: Engine, vararg arguments: Any): Any = invoke(engine, arguments[0], arguments[1])
}

@Suppress("UNCHECKED_CAST")
interface FunctionalType3<A, B, C> : FunctionalType {
    fun Engine.function(argument1: A, argument2: B, argument3: C): Any

    fun invoke(engine: Engine, argument1: Any, argument2: Any, argument3: Any): Any =
        engine.function(argument1 as A, argument2 as B, argument3 as C)

    override fun invoke(engine: Engine, vararg arguments: Any): Any =
        invoke(engine, arguments[0], arguments[1], arguments[2])
}
