package lorvilia.pair

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import lorvilia.pair.engine.BoundScreenBlocks
import lorvilia.pair.engine.LockedOutScreen
import lorvilia.pair.engine.PairModelCallRef
import lorvilia.pair.engine.PairEngineOauthRestore
import lorvilia.pair.engine.PairEngineReengage
import lorvilia.pair.engine.PairEngineRefreshViewer
import lorvilia.pair.engine.PairEngineSessionPush
import lorvilia.pair.engine.PairEngineSessionRecovery
import lorvilia.pair.engine.UploadOnboardingPhotoRef
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.engine.PairFlowLogger
import lorvilia.pair.engine.PairModel
import lorvilia.pair.engine.authenticate
import lorvilia.pair.engine.finishInitialDiscovery
import lorvilia.pair.engine.refreshAdvice
import lorvilia.pair.engine.hasValidatedInternet
import lorvilia.pair.engine.knock
import lorvilia.pair.engine.register
import lorvilia.pair.post.BandRecord
import lorvilia.pair.post.DwellerDto
import lorvilia.pair.ui.deck.DeckScreen
import lorvilia.pair.ui.entry.EntryScreen
import lorvilia.pair.ui.ladder.LadderFlow
import lorvilia.pair.ui.plaza.PlazaScaffold
import lorvilia.pair.ui.yard.YardShell

/**
 * The app's root: owns the [PairModel] (the host's when [model] is null), watches the lifecycle
 * and the network, runs the session effects and shows one screen per [PairFlow] state.
 */
@Composable
fun PairEngine(
    oauthKey: Int,
    model: PairModel?,
    onConfigurePush: (Boolean, BandRecord?, DwellerDto?) -> Unit,
    onReentryRequested: () -> Boolean,
) {
    val owner = LocalView.current.findViewTreeViewModelStoreOwner()
    val vm = model ?: remember(owner) { ViewModelProvider(owner!!)[PairModel::class.java] }
    val state = remember(vm) { mutableStateOf(vm.state.value) }
    LaunchedEffect(vm) { vm.state.collect { state.value = it } }
    val context = LocalContext.current
    val connectivity = remember { context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    val networkAvailable = remember { mutableStateOf(hasValidatedInternet(connectivity)) }
    DisposableEffect(connectivity) { BoundScreenBlocks(0, connectivity, networkAvailable)(this) as DisposableEffectResult }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, vm) { BoundScreenBlocks(1, lifecycleOwner, vm)(this) as DisposableEffectResult }

    val current = state.value
    // The sign-in form keeps what was typed while a request shows Loading in its place.
    val entryState = rememberSaveableStateHolder()
    LaunchedEffect(current) { PairFlowLogger().log(current) }
    LaunchedEffect(oauthKey) { PairEngineOauthRestore(oauthKey, vm)() }
    val pushKey: Any = if (current is PairFlow.Feed) Triple(current.appMode, current.profile, current.user) else current::class
    LaunchedEffect(pushKey) { PairEngineSessionPush(onConfigurePush, state)() }
    LaunchedEffect(networkAvailable.value) { PairEngineSessionRecovery(vm, state, networkAvailable)() }
    LaunchedEffect(current is PairFlow.Feed) { PairEngineReengage(onReentryRequested, vm, state)() }
    LaunchedEffect(current is PairFlow.Viewer) { PairEngineRefreshViewer(vm, state)() }

    when (current) {
        PairFlow.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        is PairFlow.SessionUnavailable -> LockedOutScreen(current.message, onRetry = vm::restoreSession)
        is PairFlow.SignedOut -> entryState.SaveableStateProvider("entry") {
            EntryScreen(
                current.error,
                current.appMode,
                onLogin = { email, password -> vm.viewModelScope.launch { vm.authenticate { knock(email, password) } } },
                onRegister = { name, email, password, terms ->
                    vm.viewModelScope.launch { vm.authenticate { register(name, email, password, terms) } }
                },
            )
        }
        is PairFlow.Onboarding -> {
            val upload = remember(vm) {
                UploadOnboardingPhotoRef(2, 0, PairModel::class.java, vm, "uploadOnboardingPhoto", "uploadOnboardingPhoto(Lokhttp3/MultipartBody\$Part;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;")
            }
            val submit = remember(vm) {
                PairModelCallRef(1, vm, PairModel::class.java, "completeOnboarding", "completeOnboarding(Llorvilia/pair/post/NestRequest;)V", 0, 4)
            }
            LadderFlow(current.user.name, current.error, { upload(it) as String? }, { submit(it) })
        }
        is PairFlow.Feed -> if (current.initialDiscovery) {
            DeckScreen(current.user, current.profiles, current.error ?: "", { a, p -> vm.swipe(p, a) }) {
                vm.viewModelScope.launch { vm.finishInitialDiscovery() }
            }
        } else {
            PlazaScaffold(current, vm, { a, p -> vm.swipe(p, a) }) { vm.viewModelScope.launch { vm.refreshAdvice() } }
        }
        is PairFlow.Viewer -> YardShell(
            current,
            @Suppress("UNCHECKED_CAST")
            (PairModelCallRef(1, vm, PairModel::class.java, "loadNeighborsPage", "loadNeighborsPage(I)V", 0, 0) as (Any?) -> Unit),
        )
    }
}
