/*
 * Compiles scripts into trees and runs them on one engine built with preset values and functions.
 * The tests check precedence and printing, calls from scripts and from Kotlin, saving and
 * resetting values, and how each kind of failure is reported.
 */
package com.evbedex.scriptforge

import com.evbedex.scriptforge.compiler.Compiler
import com.evbedex.scriptforge.engine.Engine
import com.evbedex.scriptforge.engine.ScriptForgeScriptEngine
import com.evbedex.scriptforge.engine.ValuePath
import com.evbedex.scriptforge.engine.executeFunction
import com.evbedex.scriptforge.utils.printTree
import com.evbedex.scriptforge.utils.printTreeDetails
import com.evbedex.scriptforge.utils.toCode
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs

class ScriptForgeTest {

    private val compiler = Compiler()

    /**
     * The functions are declared on Double, yet scripts pass them Int literals such as 3, and they
     * still return Double sums.
     */
    private val two = object : FunctionalType0 {
        override fun Engine.function(): Any = 2.0
    }
    private val add = object : FunctionalType2<Double, Double> {
        override fun Engine.function(left: Double, right: Double): Any = left + right
    }
    private val sum = object : FunctionalType3<Double, Double, Double> {
        override fun Engine.function(argument1: Double, argument2: Double, argument3: Double): Any =
            argument1 + argument2 + argument3
    }

    /**
     * "order" and "android" start with the words "or" and "and". The order test checks that they
     * are still read as names.
     */
    private val engine = ScriptForgeScriptEngine(
        listOf("a.b" to 5, "flag" to true, "two" to two, "add" to add, "sum" to sum, "order" to 1, "android" to 2)
    )

    /**
     * Processing returns a ValuePath, not a value, so the result is looked up under that path.
     */
    private fun run(script: String): Any = engine.findValue(engine.processing(compiler.compile(script)))

    private fun stdout(block: () -> Unit): String {
        val original = System.out
        val captured = ByteArrayOutputStream()
        // Autoflush means each print reaches the buffer at once. The finally block restores
        // System.out even if the block throws.
        System.setOut(PrintStream(captured, true))
        try {
            block()
        } finally {
            System.setOut(original)
        }
        // Line endings are normalized so the expected "\n" strings match on any platform.
        return captured.toString().replace("\r\n", "\n")
    }

    @Test
    fun `compiles a script into a tree`() {
        // toCode joins children with no separator: "+: " then 1, then "*: 23" for 2 * 3, so *
        // binds tighter than +.
        assertEquals("+: 1*: 23", compiler.compile("1 + 2 * 3").toCode())
        assertEquals("*: 2+: 34", compiler.compile("2 * (3 + 4)").toCode())
        // The dotted path a.b.c nests left: the outer "." node has ".: ab" on its left and c on
        // its right.
        assertEquals("add[: add[: [.: .: abc, 2]]", compiler.compile("add[a.b.c, 2]").toCode())
    }

    @Test
    fun `evaluates arithmetic, comparison and boolean expressions`() {
        // Int operands still give a Double result: 1 + 2 is 3.0.
        assertEquals(3.0, run("1 + 2"))
        assertEquals(14.0, run("2 * (3 + 4)"))
        assertEquals(false, run("2 > 1 and 1 > 2"))
        assertEquals(true, run("1 == 1 or 2 < 1"))
    }

    @Test
    fun `reads the caller's values, saved values and values after reset`() {
        assertEquals(6.0, run("a.b + 1"))
        engine.saveValue(ValuePath("c"), 7)
        engine.saveValue(ValuePath("a.b"), 1)
        // The saved a.b = 1 replaces the initial 5: 1 + 7 = 8.0.
        assertEquals(8.0, run("a.b + c"))
        engine.reset()
        // Reset restores the initial Int 5 and drops the saved c.
        assertEquals(5, run("a.b"))
        assertFailsWith<ValueNotExistException> { run("c") }
    }

    @Test
    fun `calls functions from a script`() {
        assertEquals(false, run("flag.not[]"))
        // two[] gives 2.0 and add[3, 4] gives 7.0, so the sum is 9.0.
        assertEquals(9.0, run("add[two[], add[3, 4]]"))
        assertEquals(6.0, run("sum[1, 2, 3]"))
        engine.loadLib(listOf("negate" to object : FunctionalType1<Double> {
            override fun Engine.function(argument: Double): Any = -argument
        }))
        // a.b - 1 is 4, and negating it gives -4.0.
        assertEquals(-4.0, run("negate[a.b - 1]"))
    }

    @Test
    fun `prints from a script`() {
        val tree = compiler.compile("println[\"hi\"]")
        assertEquals("hi\n", stdout { engine.processing(tree) })
    }

    @Test
    fun `calls a function from Kotlin`() {
        assertEquals(add, engine.findFunction<FunctionalType2<*, *>>(ValuePath("add")))
        assertEquals(2.0, engine.executeFunction<FunctionalType0>(ValuePath("two")) { it.invoke(engine) })
        val x = engine.saveValue(ValuePath("x"), 1)
        // saveValue returns the path it saved under, so it can be passed directly as an argument:
        // 1 + 5 + 5.0 = 11.0.
        assertEquals(11.0, engine.executeFunction(ValuePath("sum"), x, ValuePath("a.b"), engine.saveValue(ValuePath("y"), 5.0)))
    }

    @Test
    fun `prints a tree`() {
        val tree = compiler.compile("2 * (3 + 4)")
        assertEquals("* \n2 + \n3 4 \n", stdout { printTree(tree) })
        assertEquals("*: 2+: 34 \n2 +: 34 \n3 4 \n", stdout { printTreeDetails(tree) })
    }

    @Test
    fun `keeps the rules of order, calls and lists`() {
        // Subtraction groups left: (10 - 4) - 3 = 3. Grouping right would give 9.
        assertEquals(3.0, run("10 - 4 - 3"))
        assertEquals(3.0, run("order + android"))
        assertEquals("[]: two", compiler.compile("two[]").toCode())
        assertEquals("add[: add[: [add[: add[: [1, 2]], 3]]", compiler.compile("add[add[1, 2], 3]").toCode())
        assertEquals(6.0, run("add[add[1, 2], 3]"))
    }

    @Test
    fun `reports unknown values and functions, type mismatches and malformed scripts`() {
        // Failures during evaluation arrive wrapped in InnerFunctionException. A missing operand
        // is thrown directly, and an unmatched ")" fails during compile.
        assertIs<ValueNotExistException>(assertFailsWith<InnerFunctionException> { run("x + 1") }.cause)
        assertIs<FunctionNotExistException>(assertFailsWith<InnerFunctionException> { run("nothing[]") }.cause)
        assertIs<ClassCastException>(assertFailsWith<InnerFunctionException> { run("\"a\" + 1") }.cause)
        assertFailsWith<NodeNotExistException> { run("1 +") }
        assertFailsWith<NoSuchElementException> { compiler.compile("1 + 2)") }
    }
}
