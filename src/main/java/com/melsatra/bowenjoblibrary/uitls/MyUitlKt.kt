/*
 * Defines one top-level function that prints a fixed message to standard output.
 */
package com.melsatra.bowenjoblibrary.uitls

fun showLoggggg() {
    println("我就是高达")
}
