package ru.rustore.sdk.install.referrer.internal

import java.util.concurrent.TimeoutException

// Подавляет только TimeoutException, остальные ошибки пробрасывает дальше
internal object TimeoutErrorHandler : (Throwable) -> Nothing? {

    /**
     * Lets a timed-out request resolve to null instead of failing.
     */
    override fun invoke(error: Throwable): Nothing? {
        if (error !is TimeoutException) throw error
        return null
    }
}
