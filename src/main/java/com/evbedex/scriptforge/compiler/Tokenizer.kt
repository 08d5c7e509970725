/*
 * Splits source text into a lazy token sequence: the provider's combined regex finds matches,
 * processMatch may split each one, and each piece is typed again from its own text.
 */
package com.evbedex.scriptforge.compiler

import com.evbedex.scriptforge.token.Token
import com.evbedex.scriptforge.token.TokenTypesProvider

class Tokenizer(private val tokenTypesProvider: TokenTypesProvider) {
    fun tokenize(code: String): Sequence<Token> {
        val regex = Regex(tokenTypesProvider.entriesToRegex())
        return regex.findAll(code)
            .flatMap(::processMatch)
            .map { Token(it, tokenTypesProvider.getTokenType(it)) }
    }

    // Splits a match into parts via the token type's replacement patterns, or keeps it whole.
    private fun processMatch(matchResult: MatchResult): List<String> =
        tokenTypesProvider.getTokenType(matchResult.value).tokenTypeConfig.tokenPatternConfig.run {
            if (isEnablePatternsReplacement)
                // A pattern with no match is skipped, so one match can yield fewer pieces, or
                // none.
                replacementPatterns.mapNotNull { Regex(it).find(matchResult.value)?.value }
            else listOf(matchResult.value)
        }
}
