/*
 * A lexical unit: its source text and the type that classifies it.
 */
package com.evbedex.scriptforge.token

data class Token(val value: String, val type: TokenType)
