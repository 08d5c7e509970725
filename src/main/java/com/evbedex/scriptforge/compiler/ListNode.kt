/*
 * Node that pairs a token with an ordered list of child nodes.
 */
package com.evbedex.scriptforge.compiler

import com.evbedex.scriptforge.token.Token

data class ListNode(override val token: Token, val nodes: List<AstNode>) : AstNode
