/*
 * Reorders infix nodes into postfix order with the shunting-yard method, so the compiler can build
 * the tree with one stack. Operands go straight to output. Operators wait on a deque until a later
 * operator of equal or lower precedence arrives, and brackets fence them off. List nodes stay in
 * place, but each child that is a container is sorted on its own by a recursive call.
 */
package com.evbedex.scriptforge.compiler

import co.touchlab.kermit.Logger
import com.evbedex.scriptforge.token.TokenType
import com.evbedex.scriptforge.token.TokenTypesProvider
import com.evbedex.scriptforge.utils.peekLast

class ReversePolishNotationSorter(tokenTypesProvider: TokenTypesProvider) {

    /**
     * Only positive precedences are kept, so a node that takes arguments but whose type is missing
     * here falls into the empty branch and is not emitted.
     */
    private val precedence: Map<TokenType, Int> = tokenTypesProvider.sequenceTokenTypeFind
        .map { it to it.tokenTypeConfig.precedence }
        .filter{ it.second > 0 }
        .toMap()

    fun shuntingYardSort(input: List<AstNode>): TreeListContainerNode {
        val output = mutableListOf<AstNode>()
        val operators = ArrayDeque<AstNode>()

        for (node in input) {

            if (node is ListNode) {
                output.add(node.copy(
                    nodes = node.nodes.map { (it as? TreeListContainerNode)?.let { node -> shuntingYardSort(node.nodes) } ?: it }
                ))
            } else
                when (node.type) {
                    is TokenType.OpeningBrackets -> {
                        operators.addLast(node)
                    }

                    is TokenType.ClosingBrackets -> {
                        while (operators.isNotEmpty() && operators.peekLast()?.type !is TokenType.OpeningBrackets) {
                            Logger.d { "operators.peekLast()?.type: ${operators.peekLast()?.type}" }
                            output.add(operators.removeLast())
                        }
                        // Discards the matching opening bracket; an unmatched closing bracket
                        // makes removeLast throw on the empty deque.
                        operators.removeLast() // Remove the (
                    }

                    else -> {
                        when {
                            (node.type.tokenTypeConfig.argumentsSize == 0) -> {
                                output.add(node)
                            }

                            precedence.containsKey(node.type) -> {
                                // Using <= also pops operators of equal precedence, which makes
                                // them left-associative: a - b - c becomes a b - c -.
                                while (operators.isNotEmpty() && (precedence[node.type] ?: 0) <= (precedence[operators.peekLast()!!.type]
                                        ?: 0)
                                ) {
                                    output.add(operators.removeLast())
                                }
                                operators.addLast(node)
                            }

                            else -> {}
                        }
                    }
                }
        }

        // Flushes the operators still waiting, starting with the top of the stack.
        while (operators.isNotEmpty()) {
            output.add(operators.removeLast())
        }

        return TreeListContainerNode(output.toList())
    }
}
