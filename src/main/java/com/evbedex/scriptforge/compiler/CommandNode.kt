/*
 * Operator node; one-argument operators fill only right, two-argument operators fill both.
 */
package com.evbedex.scriptforge.compiler

import com.evbedex.scriptforge.token.Token

data class CommandNode(
    override val token: Token,
    val left: AstNode? = null,
    val right: AstNode? = null
) : AstNode
