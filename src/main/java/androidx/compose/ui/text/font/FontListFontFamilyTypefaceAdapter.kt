/*
 * Builds the coroutine scope that asynchronous font loads run in. It joins a supervisor job with a
 * handler that discards every error, so a failed load is not reported further and does not cancel
 * the other loads.
 */
package androidx.compose.ui.text.font

import androidx.compose.ui.node.UiApplier
import androidx.compose.ui.text.platform.FontCacheManagementDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.EmptyCoroutineContext

class FontListFontFamilyTypefaceAdapter(@JvmField val asyncTypefaceCache : UiApplier ) {

    @JvmField
    val asyncLoadScope : CoroutineScope = CoroutineScope(DropExceptionHandler + FontCacheManagementDispatcher + EmptyCoroutineContext + SupervisorJob(null))

    companion object {
        // Failures of asynchronous font loads are ignored.
        @JvmField
        val DropExceptionHandler = CoroutineExceptionHandler { _, _ -> }
    }
}
