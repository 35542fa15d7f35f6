/*
 * Maps a list index to a key by applying the key function to that item.
 */
package com.example.basecomposemvvmhiltusecases.presentation.alarm

internal class CurrentTimersKey(private val key: (Any) -> Any,  private val items: List<Any>) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
