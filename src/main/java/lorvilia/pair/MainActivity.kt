/*
 * Starts the app in a fixed order: the network client first, then a coroutine that applies the
 * remote settings sheet to AppMetrica and to the Firebase ids and topics in BellHub, then the
 * notification channel, the Coil loader and the Compose UI. The sheet can arrive before or after
 * onCreate reaches its Firebase step, so FirebaseApp is started by whichever of
 * applyStartupConfig, onCreate or the push callback first sees ids while no app exists. The UI is
 * set once through showApplication, either directly or from the permission result. Deep links and
 * the reentry extra go through both onCreate and onNewIntent.
 */
package lorvilia.pair

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import lorvilia.pair.post.BandRecord
import lorvilia.pair.post.DwellerDto
import kotlin.io.resolve
import kotlinx.coroutines.launch

// Главная активность: старт сетевого клиента, удалённого листа настроек,
// AppMetrica, Firebase-уведомлений, Coil и композиции игры.
class MainActivity : ComponentActivity() {

    /**
     * Set only in applyStartupConfig after activation. It gates the device-hash attribution
     * request and user-profile binding, so both are skipped while no sheet with a key has been
     * applied.
     */
    var appMetricaReady = false

    /**
     * Runs once per sheet handled in onCreate's coroutine, so twice on a launch where the server
     * copy differs from the cached one. A null sheet clears the BellHub ids and topics.
     */
    private fun applyStartupConfig(sheet: lorvilia.pair.post.RemoteSheet?) {
        // AppMetrica активируется один раз за запуск, если в листе есть непустой ключ
        val appmetricaKey = sheet?.appmetricaKey?.takeIf { it.isNotBlank() }
        // The flag blocks a second activation, so a different key in a later sheet has no effect
        // for this activity instance.
        if (appmetricaKey != null && !appMetricaReady) {
            val config = io.appmetrica.analytics.AppMetricaConfig
                .newConfigBuilder(appmetricaKey).build()
            io.appmetrica.analytics.AppMetrica.activate(applicationContext, config)
            io.appmetrica.analytics.AppMetrica.enableActivityAutoTracking(application)
            appMetricaReady = true
        }
        // настройки Firebase и топики из листа передаём в BellHub
        val ctx = applicationContext.applicationContext
        lorvilia.pair.bell.BellHub.firebaseIds = sheet?.firebase
        lorvilia.pair.bell.BellHub.topics = sheet?.topics
        // onCreate sets channelPrepared just before its own Firebase check. If that check ran
        // while ids were still null, this branch starts Firebase once the ids arrive. Before that
        // point, onCreate picks the ids up itself.
        if (lorvilia.pair.bell.BellHub.channelPrepared) {
            // лист мог прийти уже после onCreate — доинициализируем FirebaseApp
            if (com.google.firebase.FirebaseApp.getApps(ctx).isEmpty()) {
                val ids = lorvilia.pair.bell.BellHub.firebaseIds
                if (ids != null) com.google.firebase.FirebaseApp.initializeApp(
                    ctx,
                    com.google.firebase.FirebaseOptions.Builder()
                        .setApplicationId(ids.appId)
                        .setProjectId(ids.projectId)
                        .setGcmSenderId(ids.senderId)
                        .setApiKey(ids.apiKey)
                        .build(),
                )
            }
        }
    }

    /**
     * Sends up to two separate postmark requests, each carrying one field: the AppMetrica device
     * id hash, and the install referrer id. runCatching swallows request failures, so attribution
     * does not interrupt startup.
     */
    private fun requestAttribution() {
        // device_id_hash от AppMetrica — только после её активации
        if (appMetricaReady) {
            io.appmetrica.analytics.AppMetrica.requestStartupParams(
                this,
                object : io.appmetrica.analytics.StartupParamsCallback {
                    override fun onReceive(result: io.appmetrica.analytics.StartupParamsCallback.Result?) {
                        // A missing or blank hash ends the callback without sending anything.
                        val hash = result?.deviceIdHash?.takeIf { it.isNotBlank() } ?: return
                        // lifecycleScope cancels the request if the activity is destroyed before
                        // it completes.
                        lifecycleScope.launch {
                            runCatching {
                                lorvilia.pair.post.PostClient.api.postmark(
                                    lorvilia.pair.post.PostmarkRequest(
                                        deviceHash = hash,
                                    )
                                )
                            }
                        }
                    }

                    // Errors are ignored. The referrer report below is started regardless, because
                    // it does not wait for this callback.
                    override fun onRequestError(
                        reason: io.appmetrica.analytics.StartupParamsCallback.Reason,
                        result: io.appmetrica.analytics.StartupParamsCallback.Result?,
                    ) { }
                },
                listOf(
                    "appmetrica_device_id_hash",
                ),
            )
        }
        // referrer установки читаем через ru.rustore.sdk.install.referrer
        try {
            // The catch covers a failure to create the client or to start the request, so startup
            // goes on without a referrer.
            val client = ru.rustore.sdk.install.referrer.InstallReferrerClient(this)
            client.getInstallReferrer().addOnSuccessListener { info ->
                val ref = info?.referrerId?.takeIf { it.isNotBlank() } ?: return@addOnSuccessListener
                lifecycleScope.launch {
                    runCatching {
                        lorvilia.pair.post.PostClient.api.postmark(
                            lorvilia.pair.post.PostmarkRequest(
                                refId = ref,
                            )
                        )
                    }
                }
            }
        } catch (_: Throwable) { }
    }

    // Вход через ссылку вида `<scheme>://auth?sid=<code>`: sid меняется на
    // сервере через PostApi.exchangeKey; при успехе растёт oauthTrigger.
    fun handleOAuth(deepLink: android.content.Intent?) {
        val data = deepLink?.data ?: return
        val scheme = data.scheme
        if (scheme !in setOf("love.znakomstva.cosmic", "pair") ||
            data.host != "auth") return
        val sid = data.getQueryParameter("sid") ?: return
        // сбрасываем data, чтобы ссылка не обработалась повторно
        deepLink.data = null
        intent?.data = null
        // Clearing happens before this check, so a link that arrives during an exchange is
        // consumed and dropped, not queued.
        if (oauthInProgress) return
        oauthInProgress = true
        lifecycleScope.launch {
            val resp = runCatching {
                lorvilia.pair.post.PostClient.api.exchangeKey(sid)
            }.getOrNull()
            // The flag is reset whatever the outcome, so a later link can retry after a failure.
            oauthInProgress = false
            // Only a successful response whose body has a user counts. Anything else leaves
            // oauthTrigger unchanged.
            val pair = resp?.takeIf { it.isSuccessful }?.body() ?: return@launch
            val user = pair.user ?: return@launch
            // The new value reaches PairEngine as its first argument in showApplication, and the
            // content that reads it is recomposed. For example, the first sign-in turns 0 into 1.
            oauthTrigger.intValue = oauthTrigger.intValue + 1
        }
    }

    /**
     * Last id reported to AppMetrica. It prevents the bind event from repeating when the push
     * callback runs again for the same user. A new activity instance starts from null.
     */
    private var analyticsUserId: Int? = null

    private var oauthInProgress = false

    /**
     * Read inside setContent. Only changes to the counter matter, not its absolute value.
     */
    private val oauthTrigger = androidx.compose.runtime.mutableIntStateOf(0)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // сетевой клиент поднимается раньше всех прочих шагов
        lorvilia.pair.post.PostClient.init(applicationContext)
        // закэшированный лист применяем сразу, затем сверяемся с сервером
        lifecycleScope.launch {
            // With a cached sheet, config and attribution run at once, and the server copy is
            // re-applied only if it differs. Without a cached sheet, both wait for load.
            val fresh = lorvilia.pair.post.RemoteSheet.peek(applicationContext)
            if (fresh == null) {
                val sheet = lorvilia.pair.post.RemoteSheet.load(applicationContext)
                applyStartupConfig(sheet)
                requestAttribution()
            } else {
                applyStartupConfig(fresh)
                requestAttribution()
                val res = lorvilia.pair.post.RemoteSheet.load(applicationContext)
                // The comparison uses the sheet type's equals. A null load keeps the cached
                // settings. Re-applying cannot activate AppMetrica a second time, but it does
                // replace the BellHub ids and topics.
                if (res != null && res != fresh) applyStartupConfig(res)
            }
        }
        // заход по пингу: отмечаем в prefs, PairEngine подхватит флаг
        val action = intent?.getStringExtra("action")
        // The flag stays set until onReentryRequested reads and clears it, so it survives until
        // the UI asks for it.
        if (action == "reentry") {
            getSharedPreferences("pair_entry", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("pending_reentry", true).apply()
        }
        handleOAuth(intent)
        val ctx = applicationContext.applicationContext
        // Set before this check so that a sheet applied after this point starts Firebase itself.
        lorvilia.pair.bell.BellHub.channelPrepared = true
        // The ids may still be null here when no cached sheet was applied. In that case the start
        // is left to applyStartupConfig or the push callback.
        if (com.google.firebase.FirebaseApp.getApps(ctx).isEmpty()) {
            val ids0 = lorvilia.pair.bell.BellHub.firebaseIds
            if (ids0 != null) com.google.firebase.FirebaseApp.initializeApp(
                ctx,
                com.google.firebase.FirebaseOptions.Builder()
                    .setApplicationId(ids0.appId)
                    .setProjectId(ids0.projectId)
                    .setGcmSenderId(ids0.senderId)
                    .setApiKey(ids0.apiKey)
                    .build(),
            )
        }
        // канал уведомлений по умолчанию
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // Runs on every onCreate under the same id. For an existing channel, Android keeps the
        // importance the user chose.
        nm.createNotificationChannel(
            android.app.NotificationChannel(
                "default",
                "Сообщения",
                android.app.NotificationManager.IMPORTANCE_HIGH,
            ),
        )
        // Replaces the process-wide Coil loader with these settings: an ImageDecoder decoder, its
        // own OkHttp client with 15 s connect and 30 s read and write timeouts, a memory cache of
        // 20% of the app's available memory, and a disk cache of 180 MiB (188,743,680 bytes) in
        // cache/profile_images. With respectCacheHeaders(false), cached images are reused whatever
        // the server's cache headers say.
        coil.Coil.setImageLoader(
            coil.ImageLoader.Builder(applicationContext)
                .components { add(coil.decode.ImageDecoderDecoder.Factory()) }
                .okHttpClient(
                    okhttp3.OkHttpClient.Builder()
                        .connectTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
                        .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                        .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build()
                )
                .memoryCache {
                    coil.memory.MemoryCache.Builder(applicationContext)
                        .maxSizePercent(0.20)
                        .build()
                }
                .diskCache {
                    coil.disk.DiskCache.Builder()
                        .directory(cacheDir.resolve("profile_images"))
                        .maxSizeBytes(180L * 1024L * 1024L)
                        .build()
                }
                .crossfade(160)
                .respectCacheHeaders(false)
                .build(),
        )
        enableEdgeToEdge()
        // POST_NOTIFICATIONS на Android 13+ запрашиваем один раз
        // (флаг pair_perm_notice.requested)
        if (Build.VERSION.SDK_INT >= 33 &&
            checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            // The flag is written before the dialog launches, so the request happens at most once
            // per install even if the user dismisses it. Later launches go straight to
            // showApplication.
            val permPs = getSharedPreferences("pair_perm_notice", Context.MODE_PRIVATE)
            if (!permPs.getBoolean("requested", false)) {
                permPs.edit().putBoolean("requested", true).apply()
                // Posting waits for the window to be attached. onCreate then returns with no
                // content, and the result callback shows the UI.
                window.decorView.post { notificationPermission.launch(android.Manifest.permission.POST_NOTIFICATIONS) }
                // ждём колбэка — он сам вызовет showApplication()
                return
            }
        }
        showApplication()
    }

    /**
     * Registered as a field initializer, before the activity starts, which result registration
     * requires. The UI is shown whether permission is granted or denied.
     */
    private val notificationPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { showApplication() }

    /**
     * Makes sure setContent runs only once per activity instance.
     */
    private var applicationShown = false

    // новый intent в уже запущенную активность: те же проверки, что и в onCreate
    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps intent in step with the link that handleOAuth then
        // clears.
        setIntent(intent)
        if (intent.getStringExtra("action") == "reentry") {
            getSharedPreferences("pair_entry", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("pending_reentry", true).apply()
        }
        handleOAuth(intent)
    }

    // пока лента активна (PairModel.isFeedActive), при уходе в фон стартуем
    // LampService; при возврате на экран останавливаем его
    override fun onPause() {
        super.onPause()
        // startForegroundService obliges the service to call startForeground promptly. onResume
        // stops the service whether or not it was started.
        if (lorvilia.pair.engine.PairModel.isFeedActive) {
            startForegroundService(Intent(this, lorvilia.pair.bell.LampService::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        stopService(Intent(this, lorvilia.pair.bell.LampService::class.java))
    }

    fun showApplication() {
        // Also bails out when the activity is finishing or destroyed, for example when a
        // permission result arrives during teardown.
        if (applicationShown || isFinishing || isDestroyed) return
        applicationShown = true
        setContent {
            lorvilia.pair.ui.clay.ClayThemeSurface {
                // Reading intValue here subscribes this content to oauthTrigger.
                val oauthKey = oauthTrigger.intValue
                PairEngine(
                    oauthKey,
                    null,
                    onConfigurePush = bound@{ enroll: Boolean, profile: BandRecord?, user: DwellerDto? ->
                        // привязка профиля пользователя в AppMetrica
                        if (user != null && appMetricaReady) {
                            // Binding runs only when analytics is active and the id differs from
                            // the last one bound. For example, user 42 twice reports once, and a
                            // switch to user 7 reports again.
                            val id = user.id
                            if (analyticsUserId == null || analyticsUserId != id) {
                                analyticsUserId = user.id
                                io.appmetrica.analytics.AppMetrica.setUserProfileID(user.id.toString())
                                io.appmetrica.analytics.AppMetrica.reportEvent("bind_user_" + user.id)
                                io.appmetrica.analytics.AppMetrica.sendEventsBuffer()
                            }
                        }
                        // The enroll choice is saved before any Firebase work, so it persists even
                        // if Firebase cannot start.
                        val ctx = applicationContext.applicationContext
                        ctx.getSharedPreferences("pair_notify_store", Context.MODE_PRIVATE)
                            .edit().putBoolean("enabled", enroll).apply()
                        if (com.google.firebase.FirebaseApp.getApps(ctx).isEmpty()) {
                            val ids = lorvilia.pair.bell.BellHub.firebaseIds
                            if (ids != null) com.google.firebase.FirebaseApp.initializeApp(
                                ctx,
                                com.google.firebase.FirebaseOptions.Builder()
                                    .setApplicationId(ids.appId)
                                    .setProjectId(ids.projectId)
                                    .setGcmSenderId(ids.senderId)
                                    .setApiKey(ids.apiKey)
                                    .build(),
                            )
                        }
                        // When no ids are known, Firebase stays uninitialized and push setup stops
                        // here.
                        if (com.google.firebase.FirebaseApp.getApps(ctx).isEmpty()) return@bound
                        val fcm = com.google.firebase.messaging.FirebaseMessaging.getInstance()
                        // Opting out turns off auto-init, unsubscribes from every name in allNames
                        // and deletes the token.
                        if (!enroll) {
                            fcm.isAutoInitEnabled = false
                            lorvilia.pair.bell.BellHub.topics?.allNames()
                                .orEmpty()
                                .forEach { fcm.unsubscribeFromTopic(it) }
                            fcm.deleteToken()
                            return@bound
                        }
                        fcm.isAutoInitEnabled = true
                        // когорта для топика: пол и тариф
                        val gender = profile?.gender?.lowercase()
                        val plan = user?.plan?.lowercase().orEmpty()
                        // Female maps to women, male with plan free to menFree, and male with any
                        // other non-blank plan to menPaid. Unknown gender, or male with a blank
                        // plan, gives null. For example, MALE and Premium lowercase to male and
                        // premium and pick menPaid.
                        val cohort = when {
                            gender == "female" -> lorvilia.pair.bell.BellHub.topics?.women
                            gender == "male" && plan == "free" -> lorvilia.pair.bell.BellHub.topics?.menFree
                            gender == "male" && plan.isNotBlank() -> lorvilia.pair.bell.BellHub.topics?.menPaid
                            else -> null
                        }
                        // A null cohort written through putString removes the key.
                        ctx.getSharedPreferences("pair_notify_store", Context.MODE_PRIVATE)
                            .edit().putString("cohort", cohort).apply()
                        // Unsubscribes from every name in allNames except the chosen cohort. A
                        // change of gender or plan therefore leaves the old cohort topic.
                        lorvilia.pair.bell.BellHub.topics?.allNames()
                            .orEmpty()
                            .filterNot { it == cohort }
                            .forEach { fcm.unsubscribeFromTopic(it) }
                        // The all and pay topics are subscribed for every enrolled user, whatever
                        // the cohort.
                        lorvilia.pair.bell.BellHub.topics?.all?.let { fcm.subscribeToTopic(it) }
                        lorvilia.pair.bell.BellHub.topics?.pay?.let { fcm.subscribeToTopic(it) }
                        cohort?.let { fcm.subscribeToTopic(it) }
                    },
                    onReentryRequested = {
                        // одноразовый флаг «войти по пингу»: прочитать и сбросить
                        val flag = getSharedPreferences("pair_entry", android.content.Context.MODE_PRIVATE)
                            .getBoolean("pending_reentry", false)
                        if (flag) getSharedPreferences("pair_entry", android.content.Context.MODE_PRIVATE)
                            .edit().putBoolean("pending_reentry", false).apply()
                        flag
                    },
                )
            }
        }
    }
}
