/*
 * An AST leaf node that carries only its token.
 */
package com.evbedex.scriptforge.compiler

import com.evbedex.scriptforge.token.Token

data class ValueNode(override val token: Token) : AstNode
