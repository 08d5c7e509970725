/*
 * Gives the token types provider a fixed, ordered list covering arithmetic, comparison, logical,
 * access and invocation operators, separators, brackets and literal values.
 */
package com.evbedex.scriptforge.token

class ScriptForgeTokenTypesProvider : TokenTypesProvider() {
    /**
     * Twenty entries: operator and bracket types come before the number and string literal types,
     * and the general Value type is last.
     */
    override val sequenceTokenTypeFind = listOf(
        TokenType.Plus,
        TokenType.Minus,
        TokenType.Times,
        TokenType.Div,
        TokenType.Equal,
        TokenType.More,
        TokenType.Less,
        TokenType.And,
        TokenType.Or,
        TokenType.Access,
        TokenType.Invoke,
        TokenType.InvokeWithArgument,
        TokenType.Separator,
        TokenType.OpeningBrackets,
        TokenType.ClosingBrackets,
        TokenType.DoubleValue,
        TokenType.StringValue,
        TokenType.OpeningSquareBrackets,
        TokenType.ClosingSquareBrackets,
        TokenType.Value
    )
}
