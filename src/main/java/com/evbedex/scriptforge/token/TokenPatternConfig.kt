/*
 * Holds a pattern-replacement switch and its pattern strings, disabled and empty by default.
 */
package com.evbedex.scriptforge.token

data class TokenPatternConfig (
    val isEnablePatternsReplacement : Boolean = false,
    val replacementPatterns : List<String> = emptyList()
)
