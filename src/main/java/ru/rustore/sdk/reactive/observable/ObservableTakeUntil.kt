/*
 * Relays upstream items downstream until the predicate matches one, which is passed on before the
 * downstream completes and the upstream is disposed. The wrapping observer is also the Disposable
 * handed downstream. One atomic flag lets only the first terminal path win: predicate match,
 * predicate failure, upstream error or completion, or downstream disposal.
 */
package ru.rustore.sdk.reactive.observable

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import ru.rustore.sdk.reactive.core.Disposable

/**
 * Emits source values until [predicate] returns true for an item.
 * That item is emitted too, then the stream completes and upstream is disposed.
 */
private class ObservableTakeUntil<T>(
    private val upstream: Observable<T>,
    private val predicate: (T) -> Boolean
): ru.rustore.sdk.reactive.observable.Observable<T>() {

    override fun subscribe(downstream: ObservableObserver<T>) {
        val wrappedObserver = object : ObservableObserver<T>, Disposable {

            private val disposed = AtomicBoolean(false)
            private val upstreamDisposable = AtomicReference<Disposable?>(null)

            override fun onSubscribe(d: Disposable) {
                // Only the first handle is kept; if disposal came earlier, it is released at once.
                upstreamDisposable.compareAndSet(null, d)
                if (isDisposed) {
                    upstreamDisposable.getAndSet(null)?.dispose()
                }
                downstream.onSubscribe(this)
            }

            override fun onNext(item: T) {
                val shouldStop = runCatching { predicate(item) }
                // An item that does not stop the stream is forwarded while it runs.
                if (shouldStop.getOrNull() == false && !isDisposed) downstream.onNext(item)
                // The compareAndSet makes this path run only if no terminal event came first, so
                // after a downstream dispose a matching item is dropped.
                if (shouldStop.isSuccess && shouldStop.getOrThrow() && disposed.compareAndSet(false, true)) {
                    downstream.onNext(item)
                    downstream.onComplete()
                    upstreamDisposable.getAndSet(null)?.dispose()
                }
                val throwable = shouldStop.exceptionOrNull()
                // A throwing predicate ends the stream with its exception; the item is not emitted
                // and the upstream is disposed before downstream hears of it.
                if (throwable != null && disposed.compareAndSet(false, true)) {
                    upstreamDisposable.getAndSet(null)?.dispose()
                    downstream.onError(throwable)
                }
            }

            override fun onError(e: Throwable) {
                if (disposed.compareAndSet(false, true)) {
                    downstream.onError(e)
                }
            }

            override fun onComplete() {
                if (disposed.compareAndSet(false, true)) {
                    downstream.onComplete()
                }
            }

            override fun dispose() {
                if (disposed.compareAndSet(false, true)) {
                    upstreamDisposable.getAndSet(null)?.dispose()
                }
            }

            override fun isDisposed(): Boolean = disposed.get()
        }
        upstream.subscribe(wrappedObserver)
    }
}

/**
 * Each subscribe builds a fresh observer with its own flag and handle.
 */
fun <T : Any> Observable<T>.takeUntil(predicate: (T) -> Boolean): Observable<T> =
    ObservableTakeUntil(this, predicate)
