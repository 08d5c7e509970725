/*
 * Exceptions for a function or value missing under a path, a function that failed, and a tree
 * without an operand or argument.
 */
package com.evbedex.scriptforge

class FunctionNotExistException(path: String) : Exception("Function \"$path\" does not exist")

class ValueNotExistException(path: String) : Exception("Value \"$path\" does not exist")

/**
 * The message includes the cause's message after the path.
 */
class InnerFunctionException(path: String, cause: Throwable) :
    Exception("Function \"$path\" failed: ${cause.message}", cause)

class NodeNotExistException : Exception("Node does not exist: an operand or argument is missing")
