/*
 * Defines the script's token kinds, each pairing a regular-expression fragment with a
 * TokenTypeConfig. Operators have a precedence from 10 for Or up to 50 for access and invocation,
 * while punctuation and literals set precedence and operand count to 0.
 */
package com.evbedex.scriptforge.token

open class TokenType(
    val regex: String,
    val tokenTypeConfig: TokenTypeConfig
) {
    data object Equal : TokenType("==", TokenTypeConfig(precedence = 35))
    data object More : TokenType(">", TokenTypeConfig(precedence = 35))
    data object Less : TokenType("<", TokenTypeConfig(precedence = 35))
    data object Plus : TokenType("\\+", TokenTypeConfig(precedence = 40))
    data object Minus : TokenType("\\-", TokenTypeConfig(precedence = 40))
    data object Times : TokenType("\\*", TokenTypeConfig(precedence = 45))
    data object Div : TokenType("\\/", TokenTypeConfig(precedence = 45))
    /**
     * The trailing word boundary stops "and" from matching the start of a longer word such as
     * "android".
     */
    data object And : TokenType("and\\b", TokenTypeConfig(precedence = 20))
    data object Or : TokenType("or\\b", TokenTypeConfig(precedence = 10))
    data object Access : TokenType("\\.", TokenTypeConfig(precedence = 50))
    data object Invoke : TokenType("\\[\\]", TokenTypeConfig(precedence = 50, argumentsSize = 1))
    /**
     * Matches a word directly followed by an opening square bracket that is not immediately
     * closed, so "f[" in "f[1]" qualifies while "f[]" is left to Invoke.
     */
    data object InvokeWithArgument : TokenType(
        "\\w+\\[(?!\\])",
        TokenTypeConfig(
            precedence = 50,
            tokenPatternConfig = TokenPatternConfig(
                isEnablePatternsReplacement = true,
                replacementPatterns = listOf("\\w+", "\\w+\\[", "\\["),
            ),
            argumentsSize = 2
        )
    )


    data object Separator : TokenType(",", TokenTypeConfig(0, 0))

    data object OpeningBrackets : TokenType("\\(", TokenTypeConfig(0, 0))

    data object ClosingBrackets : TokenType("\\)", TokenTypeConfig(0, 0))

    data object OpeningSquareBrackets : TokenType("\\[", TokenTypeConfig(0, 0))

    data object ClosingSquareBrackets : TokenType("\\]", TokenTypeConfig(0, 0))

    /**
     * The fraction digits are optional, so "3." also counts as a double.
     */
    data object DoubleValue : TokenType("\\d+\\.\\d*", TokenTypeConfig(0, 0))
    data object Value : TokenType("\\w+", TokenTypeConfig(0, 0))
    data object StringValue : TokenType("\".*?\"", TokenTypeConfig(0, 0))
    data object ListValue : TokenType("", TokenTypeConfig(0, 0))
}

val TokenType.expression: String
    get() = regex
