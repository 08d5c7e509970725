package com.evbedex.scriptforge.compiler

import com.evbedex.scriptforge.token.Token
import com.evbedex.scriptforge.token.TokenType

class AstConvertor {
    /**
     * Each token becomes a [ValueNode], except that a square bracket and all up to its matching
     * closing one become a [ListNode] with one [TreeListContainerNode] per element.
     */
    fun convertToAst(tokens: List<Token>): List<AstNode> {
        val nodes = mutableListOf<AstNode>()
        var index = 0
        while (index < tokens.size) {
            val token = tokens[index++]
            if (token.type != TokenType.OpeningSquareBrackets) {
                nodes.add(ValueNode(token))
                continue
            }
            // Elements split at the commas of this list's own level; nested lists stay inside
            // their element.
            val elements = mutableListOf(mutableListOf<Token>())
            var depth = 0
            while (index < tokens.size) {
                val inner = tokens[index++]
                when {
                    inner.type == TokenType.OpeningSquareBrackets -> depth++
                    inner.type == TokenType.ClosingSquareBrackets && depth-- == 0 -> break
                    inner.type == TokenType.Separator && depth == 0 -> {
                        elements.add(mutableListOf())
                        continue
                    }
                }
                elements.last().add(inner)
            }
            nodes.add(ListNode(Token(token.value, TokenType.ListValue), elements.map { TreeListContainerNode(convertToAst(it)) }))
        }
        return nodes
    }
}
