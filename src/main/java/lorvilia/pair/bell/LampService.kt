package lorvilia.pair.bell

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import lorvilia.pair.post.PostClient

/**
 * Runs in the foreground while the feed was left for the background (MainActivity.onPause), with
 * a notification on the `default` channel; every minute pulse.php tells how many messages wait
 * unread, and the notification says so.
 */
class LampService : Service() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var poll: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTE_ID, note("Знакомства ждут вас"))
        if (poll == null) poll = scope.launch {
            while (isActive) {
                // Before PostClient.init or on any failure the count is unknown and nothing changes.
                val unread = runCatching { PostClient.api.pulse().body() }.getOrNull()?.takeIf { it.ok }?.unreadTotal
                if (unread != null && unread > 0) {
                    getSystemService(NotificationManager::class.java)?.notify(NOTE_ID, note("Непрочитанных сообщений: $unread"))
                }
                delay(60_000L)
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun note(text: String): Notification = Notification.Builder(this, "default")
        .setSmallIcon(android.R.drawable.stat_notify_chat)
        .setContentTitle("Сообщения")
        .setContentText(text)
        .setOngoing(true)
        .build()

    private companion object {
        const val NOTE_ID = 7
    }
}
