// Stand-in for the store SDK's reactive library (ru.rustore.sdk.reactive), which no registry
// serves: written from this project's calls, with only the members they use.
package ru.rustore.sdk.reactive.single

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import ru.rustore.sdk.reactive.core.Dispatcher
import ru.rustore.sdk.reactive.core.Disposable

/** Receives the one value or the one error of a [Single]. */
interface SingleObserver<T> {
    fun onSuccess(value: T)
    fun onError(error: Throwable)
}

/** Hands the value or the error to a subscriber; calls after the first are dropped. */
interface SingleEmitter<T> {
    fun success(value: T)
    fun error(error: Throwable)
}

/** A lazy source of one value or one error; each subscription runs it anew. */
abstract class Single<T> {
    /** Runs the source for [observer]; the handle drops its result and cancels pending work. */
    abstract fun subscribeActual(observer: SingleObserver<T>): Disposable

    companion object {
        /** A Single whose [source] is called on subscription; a throw from it becomes the error. */
        fun <T> create(source: (SingleEmitter<T>) -> Unit): Single<T> = object : Single<T>() {
            override fun subscribeActual(observer: SingleObserver<T>): Disposable {
                val gate = Gate(observer)
                try {
                    source(gate)
                } catch (e: Throwable) {
                    gate.error(e)
                }
                return gate
            }
        }
    }
}

/** Passes on one result at most, and none after dispose. */
private class Gate<T>(private val observer: SingleObserver<T>) : SingleObserver<T>, SingleEmitter<T>, Disposable {
    private val closed = AtomicBoolean()
    override fun onSuccess(value: T) {
        if (closed.compareAndSet(false, true)) observer.onSuccess(value)
    }

    override fun onError(error: Throwable) {
        if (closed.compareAndSet(false, true)) observer.onError(error)
    }

    override fun success(value: T) = onSuccess(value)
    override fun error(error: Throwable) = onError(error)
    override fun dispose() = closed.set(true)
    override fun isDisposed() = closed.get()
}

private fun disposable(action: () -> Unit) = object : Disposable {
    private val disposed = AtomicBoolean()
    override fun dispose() {
        if (disposed.compareAndSet(false, true)) action()
    }

    override fun isDisposed() = disposed.get()
}

private fun <T, R> Single<T>.lift(wrap: (SingleObserver<R>) -> SingleObserver<T>): Single<R> = object : Single<R>() {
    override fun subscribeActual(observer: SingleObserver<R>) = this@lift.subscribeActual(wrap(observer))
}

/** Runs [action] with the value before passing it on; a throw from it becomes the error. */
fun <T> Single<T>.doOnSuccess(action: (T) -> Unit): Single<T> = lift { down ->
    object : SingleObserver<T> {
        override fun onSuccess(value: T) {
            runCatching { action(value) }.fold({ down.onSuccess(value) }, down::onError)
        }

        override fun onError(error: Throwable) = down.onError(error)
    }
}

/** Turns the error into the value [fallback] gives; a throw from it becomes the error. */
fun <T> Single<T>.onErrorReturn(fallback: (Throwable) -> T): Single<T> = lift { down ->
    object : SingleObserver<T> {
        override fun onSuccess(value: T) = down.onSuccess(value)
        override fun onError(error: Throwable) {
            runCatching { fallback(error) }.fold(down::onSuccess, down::onError)
        }
    }
}

/** Subscribes to the source on a thread of [dispatcher]. */
fun <T> Single<T>.subscribeOn(dispatcher: Dispatcher): Single<T> = object : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<T>): Disposable {
        val gate = Gate(observer)
        val upstream = AtomicReference<Disposable?>()
        val work = dispatcher.schedule {
            if (!gate.isDisposed()) upstream.set(this@subscribeOn.subscribeActual(gate))
        }
        return disposable {
            gate.dispose()
            work.dispose()
            upstream.get()?.dispose()
        }
    }
}

/** Starts the Single; the result goes to [onSuccess] or [onError] unless disposed first. */
fun <T> Single<T>.subscribe(onError: (Throwable) -> Unit = {}, onSuccess: (T) -> Unit = {}): Disposable {
    val success = onSuccess
    val failure = onError
    val gate = Gate(object : SingleObserver<T> {
        override fun onSuccess(value: T) = success(value)
        override fun onError(error: Throwable) = failure(error)
    })
    val upstream = subscribeActual(gate)
    return disposable {
        gate.dispose()
        upstream.dispose()
    }
}
