package com.evbedex.scriptforge.compiler

import co.touchlab.kermit.Logger
import com.evbedex.scriptforge.token.ScriptForgeTokenTypesProvider
import com.evbedex.scriptforge.token.TokenTypesProvider
import com.evbedex.scriptforge.utils.toCode

class Compiler(tokenTypesProvider: TokenTypesProvider = ScriptForgeTokenTypesProvider()) {

    private val tokenizer = Tokenizer(tokenTypesProvider)
    private val reversePolishNotationSorter = ReversePolishNotationSorter(tokenTypesProvider)

    private val astConvertor = AstConvertor()

    /**
     * Stages run in fixed order: the sorter needs AST nodes, and buildAstTree expects the postfix
     * order the sorter produces.
     */
    fun compile(code: String): AstNode {
        // Split input into tokens
        val tokenized = tokenizer.tokenize(code)

        val astTokens = astConvertor.convertToAst(tokenized.toList())
        // Lambda messages are built only when debug logging is enabled, so these joins cost
        // nothing otherwise.
        Logger.d { "tokenize: ${astTokens.joinToString { it.toCode() }}" }
        Logger.d { "tokenizeType: ${astTokens.joinToString { it.type.toString() }}" }

        // Process the tokens to get proper order for building Ast
        val priorityList = reversePolishNotationSorter.shuntingYardSort(astTokens)
        Logger.d {
            "shuntingYardSort: ${
                priorityList.nodes.joinToString {
                    it.type.toString()
                }
            }"
        }
        Logger.d {
            "shuntingYardSort: ${
                priorityList.nodes.joinToString {
                    it.token.value
                }
            }"
        }

        return buildAstTree(priorityList)
    }

    /**
     * Builds the tree from postfix order: a node taking no argument is an operand, one taking one
     * gets the last operand as right, one taking two the last two; a missing operand stays null.
     * Several roots, or none, come back in a [TreeListContainerNode].
     */
    private fun buildAstTree(postfix: TreeListContainerNode): AstNode {
        val stack = ArrayDeque<AstNode>()
        for (node in postfix.nodes) {
            when (node.type.tokenTypeConfig.argumentsSize) {
                0 -> stack.addLast(
                    if (node is ListNode)
                        node.copy(nodes = node.nodes.map { (it as? TreeListContainerNode)?.let(::buildAstTree) ?: it })
                    else node
                )

                1 -> stack.addLast(CommandNode(node.token, right = stack.removeLastOrNull()))
                else -> {
                    val right = stack.removeLastOrNull()
                    stack.addLast(CommandNode(node.token, stack.removeLastOrNull(), right))
                }
            }
        }
        return stack.singleOrNull() ?: TreeListContainerNode(stack.toList())
    }
}
