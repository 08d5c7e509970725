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


}
