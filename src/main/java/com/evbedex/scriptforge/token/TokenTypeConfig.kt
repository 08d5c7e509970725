/*
 * Per-token settings: precedence, operand count defaulting to two, and pattern replacement
 * options.
 */
package com.evbedex.scriptforge.token

data class TokenTypeConfig(
    val precedence: Int,
    val argumentsSize: Int = 2,
    val tokenPatternConfig: TokenPatternConfig = TokenPatternConfig(),
)
