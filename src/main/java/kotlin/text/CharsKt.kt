package kotlin.text

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.ranges.IntProgression
import kotlin.ranges.IntRange
import kotlin.time.DurationUnit

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

/** Returns [value] coerced to the given [minimum] and [maximum] values. */
public fun coerceIn(value: Int, minimum: Int, maximum: Int): Int {
    if (minimum > maximum) throw IllegalArgumentException(
        "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum."
    )
    if (value < minimum) return minimum
    if (value > maximum) return maximum
    return value
}

/** Returns [value] coerced to the given [minimum] and [maximum] values. */
public fun coerceIn(value: Long, minimum: Long, maximum: Long): Long {
    if (minimum > maximum) throw IllegalArgumentException(
        "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum."
    )
    if (value < minimum) return minimum
    if (value > maximum) return maximum
    return value
}

/** Returns [value] coerced to the given [minimum] and [maximum] values. */
public fun coerceIn(value: Float, minimum: Float, maximum: Float): Float {
    if (minimum > maximum) throw IllegalArgumentException(
        "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum."
    )
    // A NaN value fails both comparisons and comes back unchanged.
    if (value < minimum) return minimum
    if (value > maximum) return maximum
    return value
}

/** Returns [value] coerced to the given [minimum] and [maximum] values. */
public fun coerceIn(value: Double, minimum: Double, maximum: Double): Double {
    if (minimum > maximum) throw IllegalArgumentException(
        "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum."
    )
    if (value < minimum) return minimum
    if (value > maximum) return maximum
    return value
}

/** Checks that [radix] is in 2..36. */
public fun checkRadix(radix: Int) {
    if (radix !in 2..36) throw IllegalArgumentException(
        "radix $radix was not in valid range ${2..36}"
    )
}

/** Returns [value] if it's greater than [minimumValue]; otherwise returns [minimumValue]. */
public fun coerceAtLeast(value: Float, minimumValue: Float): Float =
    if (value < minimumValue) minimumValue else value

/** Returns [value] if it's less than [maximumValue]; otherwise returns [maximumValue]. */
public fun coerceAtMost(value: Float, maximumValue: Float): Float =
    if (value > maximumValue) maximumValue else value

/** Converts [value] from [sourceUnit] to [targetUnit] through their [java.util.concurrent.TimeUnit]s. */
public fun convertDurationUnitOverflow(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    // TimeUnit.convert clamps to Long.MAX_VALUE or Long.MIN_VALUE on overflow instead of wrapping.
    return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
}

public fun equals(a: Char, b: Char, ignoreCase: Boolean): Boolean {
    if (a == b) return true
    if (!ignoreCase) return false
    // Lower-casing the upper-cased forms also matches characters whose case mapping is not symmetric.
    val upperA = a.uppercaseChar()
    val upperB = b.uppercaseChar()
    return upperA == upperB ||
        upperA.lowercaseChar() == upperB.lowercaseChar()
}

/**
 * isSpaceChar adds no-break spaces such as U+00A0, which Character.isWhitespace rejects.
 */
public fun isWhitespace(char: Char): Boolean = Character.isWhitespace(char) || Character.isSpaceChar(char)

public fun reversed(range: IntRange): IntProgression {
    // Swap the ends and negate the step, so 1..4 becomes 4, 3, 2, 1.
    val step = -range.step
    return IntProgression.fromClosedRange(range.last, range.first, step)
}

public fun <T> startUndispatchedOrReturn(
    owner: ScopeCoroutine<T>,
    t: ScopeCoroutine<T>,
    block: (ScopeCoroutine<T>, ScopeCoroutine<T>) -> Any?,
): Any? {
    var r: Any? = null
    try {
        r = block.invoke(t, owner)
    } catch (e: Throwable) {
        // A throwing block becomes a failed state and completes the owner like any result.
        r = CompletedExceptionally(e)
    }

    // The block suspended, so the owner is not completed here.
    if (r === COROUTINE_SUSPENDED) return r
    val state = owner.makeCompletingOnce(r)
    // Children still run; the caller suspends until they finish.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED

    // Rethrow so the failure reaches the caller directly.
    return if (state is CompletedExceptionally) {
        throw state.cause
    } else {
        state.unboxState()
    }
}

public fun step(range: IntRange, step: Int): IntProgression {
    require(step > 0) { "Step must be positive, was: $step." }
    // The result follows the sign of range.step, e.g. 1..10 with step 3 gives 1, 4, 7, 10.
    val s = if (range.step > 0) step else -step
    return IntProgression.fromClosedRange(range.first, range.last, s)
}

public fun until(start: Int, endExclusive: Int): IntRange {
    // At Int.MIN_VALUE, endExclusive - 1 would wrap to Int.MAX_VALUE, giving a huge range instead
    // of an empty one.
    if (endExclusive <= Int.MIN_VALUE) return IntRange.EMPTY
    return start..endExclusive - 1
}
