package com.evbedex.scriptforge.engine

import com.evbedex.scriptforge.NodeNotExistException
import com.evbedex.scriptforge.compiler.AstNode
import com.evbedex.scriptforge.compiler.CommandNode
import com.evbedex.scriptforge.compiler.ListNode
import com.evbedex.scriptforge.compiler.TreeListContainerNode
import com.evbedex.scriptforge.compiler.ValueNode
import com.evbedex.scriptforge.token.TokenType
import com.evbedex.scriptforge.token.expression

/**
 * Evaluates a tree by the kind of each node; every result is reachable by the path returned.
 */
abstract class AstEngine(initValues: List<Pair<String, Any>>) : Engine(initValues) {

    private var resultCount = 0

    protected abstract fun processingCommandNode(node: CommandNode): Any

    protected abstract fun processingValueNode(node: ValueNode): Any

    protected abstract fun processingListNode(node: ListNode): Any

    fun processing(node: AstNode?): ValuePath {
        val result = when (node) {
            null -> throw NodeNotExistException()
            is CommandNode -> processingCommandNode(node)
            is ValueNode -> processingValueNode(node)
            is ListNode -> processingListNode(node)
            is TreeListContainerNode -> return node.nodes.map { processing(it) }.lastOrNull() ?: throw NodeNotExistException()
        }
        // "#" never stands in a script's name nor in a lib's key.
        return result as? ValuePath ?: saveValue(ValuePath("#${resultCount++}"), result)
    }

    // The libs register each operator under its type's expression.
    fun getValuePath(type: TokenType) = ValuePath(type.expression)

    fun AstNode.asCommand() = this as? CommandNode

    fun AstNode.asValue() = this as? ValueNode
}
