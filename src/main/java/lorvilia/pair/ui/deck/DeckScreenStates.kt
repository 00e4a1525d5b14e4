/*
 * Each instance acts as a zero-argument factory that builds one fresh initial holder chosen by
 * type. Boolean, String, nullable and general Int holders use neverEqualPolicy, so every write
 * notifies readers even when the new value equals the old. Counters use mutableIntStateOf with its
 * default policy. Type 10 returns Unit rather than a state, and any type not listed yields a false
 * Boolean state.
 */
package lorvilia.pair.ui.deck

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import lorvilia.pair.post.SilhouetteDto

class DeckScreenStates(val type: Int) : () -> Any? {
    /**
     * Calling toInt on an Int returns the same value, so the branches match type directly.
     */
    override fun invoke(): Any? = when (type.toInt()) {
        0 -> mutableIntStateOf(0)
        1 -> mutableStateOf(null, neverEqualPolicy<String?>())
        2 -> mutableStateOf(false, neverEqualPolicy<Boolean>())
        3 -> mutableStateOf(true, neverEqualPolicy<Boolean>())
        4 -> mutableStateOf("", neverEqualPolicy<String>())
        5 -> mutableStateOf("", neverEqualPolicy<String>())
        6 -> mutableStateOf("", neverEqualPolicy<String>())
        7 -> mutableStateOf(false, neverEqualPolicy<Boolean>())
        // The nullable Boolean gives three states: null, true and false.
        8 -> mutableStateOf(null, neverEqualPolicy<Boolean?>())
        9 -> mutableStateOf(null, neverEqualPolicy<Any?>())
        // No-op callback
        10 -> Unit
        11 -> mutableIntStateOf(0)
        12 -> mutableStateOf("male", neverEqualPolicy<String>())
        13 -> mutableStateOf("", neverEqualPolicy<String>())
        14 -> mutableIntStateOf(30)
        15 -> mutableIntStateOf(45)
        16 -> mutableStateOf("", neverEqualPolicy<String>())
        17 -> mutableStateOf(false, neverEqualPolicy<Boolean>())
        18 -> mutableStateOf(false, neverEqualPolicy<Boolean>())
        19 -> mutableStateOf(null, neverEqualPolicy<SilhouetteDto?>())
        20 -> mutableStateOf(false, neverEqualPolicy<Boolean>())
        21 -> mutableStateOf(null, neverEqualPolicy<Any?>())
        22 -> mutableStateOf(false, neverEqualPolicy<Boolean>())
        23 -> mutableStateOf(null, neverEqualPolicy<String?>())
        24 -> mutableStateOf("", neverEqualPolicy<String>())
        25 -> mutableStateOf("hello", neverEqualPolicy<String>())
        // This Int starts at -1, which no index-based list position can hold.
        26 -> mutableStateOf(-1, neverEqualPolicy<Int>())
        27 -> mutableStateOf(false, neverEqualPolicy<Boolean>())
        28 -> mutableStateOf(false, neverEqualPolicy<Boolean>())
        else -> mutableStateOf(false, neverEqualPolicy<Boolean>())
    }
}
