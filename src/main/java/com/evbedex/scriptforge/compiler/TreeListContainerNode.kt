/*
 * An AST node grouping child nodes, whose default token has type ListValue.
 */
package com.evbedex.scriptforge.compiler

import com.evbedex.scriptforge.token.Token
import com.evbedex.scriptforge.token.TokenType

data class TreeListContainerNode(val nodes: List<AstNode>, override val token: Token = Token("", TokenType.ListValue)) :
    AstNode
