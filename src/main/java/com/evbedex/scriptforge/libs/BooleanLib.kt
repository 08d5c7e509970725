/*
 * Registers the logical operators as engine functions, each keyed by a string and taking Boolean
 * operands.
 */
package com.evbedex.scriptforge.libs

import com.evbedex.scriptforge.FunctionalType
import com.evbedex.scriptforge.FunctionalType1
import com.evbedex.scriptforge.FunctionalType2
import com.evbedex.scriptforge.engine.Engine
import com.evbedex.scriptforge.token.TokenType
import com.evbedex.scriptforge.token.expression

val booleanLib: List<Pair<String, FunctionalType>> = listOf(
    TokenType.And.expression to object : FunctionalType2<Boolean, Boolean> {
        override fun Engine.function(left: Boolean, right: Boolean): Any {
            return left && right
        }
    },
    TokenType.Or.expression to object : FunctionalType2<Boolean, Boolean> {
        override fun Engine.function(left: Boolean, right: Boolean): Any {
            return left || right
        }
    },
    ".*\\.not" to object : FunctionalType1<Boolean> {
        override fun Engine.function(value: Boolean): Any {
            return !value
        }
    },
)
