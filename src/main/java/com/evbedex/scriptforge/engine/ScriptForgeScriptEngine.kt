/*
 * Evaluates parsed script trees. Command nodes become calls to registered functions, value nodes
 * become strings, primitives or ValuePath references, and list nodes become lists of evaluated
 * elements. Operator nodes call the function registered for their token type, while Access nodes
 * join two paths with a dot.
 */
package com.evbedex.scriptforge.engine

import com.evbedex.scriptforge.NodeNotExistException
import com.evbedex.scriptforge.compiler.CommandNode
import com.evbedex.scriptforge.compiler.ListNode
import com.evbedex.scriptforge.compiler.ValueNode
import com.evbedex.scriptforge.libs.booleanLib
import com.evbedex.scriptforge.libs.mathLib
import com.evbedex.scriptforge.libs.stdfunLib
import com.evbedex.scriptforge.libs.tokenLib
import com.evbedex.scriptforge.token.TokenType
import com.evbedex.scriptforge.utils.isPrimitive
import com.evbedex.scriptforge.utils.toPrimitive

/**
 * The base engine receives the token, boolean, math and standard-function entries first, with
 * caller-supplied initValues appended last.
 */
class ScriptForgeScriptEngine(initValues: List<Pair<String, Any>> = listOf()) : AstEngine(tokenLib + booleanLib + mathLib + stdfunLib + initValues) {
    override fun processingCommandNode(node: CommandNode): Any {
        return when (node.type) {
            TokenType.Access -> {
                ValuePath("${node.left?.let { processing(it) }?.path}.${node.right?.let{ processing(it) }?.path}")
            }

            // A command on the right is a call: its evaluation gives the function and its left
            // child the argument. A plain value is called with no arguments, and anything else
            // throws NodeNotExistException.
            TokenType.Invoke -> {
                node.right?.asCommand()?.let {
                    executeFunction(
                        processing(it),
                        processing(it.left)
                    )
                } ?: node.right?.asValue()?.let {
                    executeFunction(
                        processing(it)
                    )
                } ?: throw NodeNotExistException()
            }

            TokenType.InvokeWithArgument -> {
                executeMultiArgumentFunction(
                    processing(node.left),
                    processing(node.right)
                )
            }

            else -> executeFunction(
                getValuePath(node.type),
                processing(node.left),
                processing(node.right)
            )
        }
    }

    override fun processingValueNode(node: ValueNode): Any {
        // Quotes are stripped from both ends only for string tokens, so "abc" becomes abc; other
        // text becomes a primitive or a variable path.
        return if (node.type == TokenType.StringValue)
            node.token.value.trim { it == '\"' }
        else if (node.token.value.isPrimitive())
            node.token.value.toPrimitive()!!
        else
            ValuePath(node.token.value)
    }

    override fun processingListNode(node: ListNode): List<Any> {
        return node.nodes.map { processing(it).returnValue() }
    }

}
