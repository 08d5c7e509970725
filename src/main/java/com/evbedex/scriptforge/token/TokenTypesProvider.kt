/*
 * Subclasses order the token types; their patterns join into one alternation, and a token maps to
 * the first type whose pattern equals or fully matches it, else throws.
 */
package com.evbedex.scriptforge.token

abstract class TokenTypesProvider {
    abstract val sequenceTokenTypeFind: List<TokenType>
    internal fun entriesToRegex() = sequenceTokenTypeFind.joinToString("|") { it.regex }
    internal fun getTokenType(token: String) =
        sequenceTokenTypeFind.firstOrNull {
            it.expression == token || Regex(it.regex).matches(token)
        } ?: throw Exception("Not supported \"$token\"")
}
