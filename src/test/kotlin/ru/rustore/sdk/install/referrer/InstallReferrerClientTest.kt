/*
 * Checks the store referrer client twice: once with StoreReferrerService holding an id, and once
 * with no store present. Task listeners are posted to the main looper, so each test pumps that
 * looper through idleUntil before asserting.
 */
package ru.rustore.sdk.install.referrer

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import stub.store.StoreReferrerService

/** The referrer as MainActivity.requestAttribution reads it. */
@RunWith(RobolectricTestRunner::class)
class InstallReferrerClientTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Idles the main looper until done holds or 10 s pass. On timeout it simply returns, and the
     * assertion that follows reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun successListenerGetsTheIdTheStoreHolds() {
        StoreReferrerService.install(app, "camp-42")
        var id: String? = null
        InstallReferrerClient(app).getInstallReferrer().addOnSuccessListener { info -> id = info?.referrerId }
        idleUntil { id != null }
        assertEquals("camp-42", id)
    }

    @Test
    fun withoutTheStoreTheTaskFailsWithNotInstalled() {
        var error: Throwable? = null
        var succeeded = false
        InstallReferrerClient(app).getInstallReferrer()
            .addOnSuccessListener { succeeded = true }
            .addOnCompletionListener { error = it }
        idleUntil { error != null }
        assertTrue(error is RuStoreNotInstalledException)
        assertTrue(!succeeded)
    }
}
