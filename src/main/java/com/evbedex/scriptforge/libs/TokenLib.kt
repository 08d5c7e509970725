/*
 * Binds the Equal token's expression to a two-argument script function that compares its two
 * operands.
 */
package com.evbedex.scriptforge.libs

import com.evbedex.scriptforge.FunctionalType2
import com.evbedex.scriptforge.engine.Engine
import com.evbedex.scriptforge.token.TokenType
import com.evbedex.scriptforge.token.expression

val tokenLib = listOf<Pair<String, FunctionalType2<Any, Any>>>(
    TokenType.Equal.expression to object : FunctionalType2<Any, Any>{
        // Kotlin == uses the left operand's equals, and the Boolean result is returned as Any.
        override fun Engine.function(left: Any, right: Any): Any = left == right
    }
)
