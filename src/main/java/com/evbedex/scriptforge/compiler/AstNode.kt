/*
 * Common shape of tree nodes: a token whose type is the node's type.
 */
package com.evbedex.scriptforge.compiler

import com.evbedex.scriptforge.token.Token
import com.evbedex.scriptforge.token.TokenType

sealed interface AstNode {
    val token: Token
    val type: TokenType
        get() = token.type
}
