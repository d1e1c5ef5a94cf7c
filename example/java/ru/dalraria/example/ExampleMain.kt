package ru.dalraria.example

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * The example's start: `main(channel method json ...)`, one call per three arguments. Android
 * code runs only inside Robolectric's sandbox, which only a JUnit runner builds, so main hands the
 * calls to [ExampleRun] through a system property and runs it.
 */
fun main(args: Array<String>) {
    require(args.size % 3 == 0) { "arguments: (channel method json)..." }
    System.setProperty(ExampleRun.CALLS, args.joinToString(ExampleRun.SEPARATOR))
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    val result = JUnitCore.runClasses(ExampleRun::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
