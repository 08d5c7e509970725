/*
 * Prints an AST to stdout one tree level per line and renders any node as nested text. Both
 * printers walk breadth-first but follow only a CommandNode's left and right children, so nodes
 * held inside list nodes show up only through toCode.
 */
package com.evbedex.scriptforge.utils

import com.evbedex.scriptforge.compiler.AstNode
import com.evbedex.scriptforge.compiler.CommandNode
import com.evbedex.scriptforge.compiler.ListNode
import com.evbedex.scriptforge.compiler.TreeListContainerNode
import com.evbedex.scriptforge.compiler.ValueNode

/**
 * Each printed line holds the token values of one depth, such as a root command on the first line
 * and its children on the second.
 */
fun printTree(root: AstNode) {
    val queue = arrayListOf<AstNode>()
    queue.add(root)
    while (queue.isNotEmpty()) {
        // The size is read once before the loop runs, so only the current level is drained while
        // its children queue up for the next line.
        for (i in 0..<queue.size) {
            val node = queue.removeAt(0)
            print("${node.token.value} ")
            if (node is CommandNode) {
                node.left?.let { queue.add(it) }
                node.right?.let { queue.add(it) }
            }
        }
        println()
    }
}

fun printTreeDetails(root: AstNode) {
    val queue = arrayListOf<AstNode>()
    queue.add(root)
    while (queue.isNotEmpty()) {
        for (i in 0..<queue.size) {
            val node = queue.removeAt(0)
            print("${node.toCode()} ")
            if (node is CommandNode) {
                node.left?.let { queue.add(it) }
                node.right?.let { queue.add(it) }
            }
        }
        println()
    }
}

/**
 * Recurses through the whole subtree, so a CommandNode with no children renders as its token value
 * and a colon only.
 */
fun AstNode.toCode(): String =
    when (val node = this) {
        is CommandNode -> "${node.token.value}: ${node.left?.toCode() ?: ""}${node.right?.toCode() ?: ""}"
        is ValueNode -> node.token.value
        is ListNode -> {
            // Children are joined with the default comma-and-space separator.
            val nodes = node.nodes.joinToString { it.toCode() }
            "${node.token.value}: [$nodes]]"
        }

        is TreeListContainerNode -> {
            val nodes = node.nodes.joinToString { it.toCode() }
            "${node.token.value}: [$nodes]]"
        }
    }
