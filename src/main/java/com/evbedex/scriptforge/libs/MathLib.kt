/*
 * Supplies the numeric operators as two-argument functions over Double, keyed by their token
 * expressions; comparisons return Boolean and arithmetic returns Double.
 */
package com.evbedex.scriptforge.libs

import com.evbedex.scriptforge.FunctionalType2
import com.evbedex.scriptforge.engine.Engine
import com.evbedex.scriptforge.token.TokenType
import com.evbedex.scriptforge.token.expression

/**
 * Flattening lets more typed groups be added to the outer list while callers still see one flat
 * list of pairs.
 */
val mathLib: List<Pair<String, Any>> = listOf(getMathDoubleLib()).flatten()

fun getMathDoubleLib(): List<Pair<String, FunctionalType2<Double, Double>>> = listOf(
    TokenType.More.expression to object : FunctionalType2<Double, Double> {
        override fun Engine.function(left: Double, right: Double): Any {
            return left > right
        }
    },
    TokenType.Less.expression to object : FunctionalType2<Double, Double> {
        override fun Engine.function(left: Double, right: Double): Any {
            return left < right
        }
    },
    TokenType.Plus.expression to object : FunctionalType2<Double, Double> {
        override fun Engine.function(left: Double, right: Double): Any {
            return left + right
        }
    },
    TokenType.Minus.expression to object : FunctionalType2<Double, Double> {
        override fun Engine.function(left: Double, right: Double): Any {
            return left - right
        }
    },
    TokenType.Times.expression to object : FunctionalType2<Double, Double> {
        override fun Engine.function(left: Double, right: Double): Any {
            return left * right
        }
    },
    TokenType.Div.expression to object : FunctionalType2<Double, Double> {
        // Division follows Double rules, so 1.0 / 0.0 yields Infinity and 0.0 / 0.0 yields NaN
        // instead of throwing.
        override fun Engine.function(left: Double, right: Double): Any {
            return left / right
        }
    }
)
