/*
 * Runnable that does one of several unrelated jobs chosen by $r8$classId, casting zza to the type
 * that job needs. The jobs include force-releasing a WakeLock on timeout, replaying the last
 * motion event of an AndroidComposeView, failing an RPC task with a timeout, disconnecting or
 * failing Google API connections, and clearing an App Set ID that has gone unused too long. The id
 * and the target must match, or the cast in run throws ClassCastException.
 */
package com.google.android.gms.stats;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import androidx.compose.ui.node.UiApplier;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.core.content.res.ComplexColorCompat;
import androidx.fragment.app.FragmentManagerImpl;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zaae;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

import kotlinx.coroutines.flow.SafeFlow;

public final class zza implements Runnable {
    public final int $r8$classId;
    public final Object zza;

    public zza(int classId, Object target) {
        this.$r8$classId = classId;
        this.zza = target;
    }

    public zza(zaae caller, ComplexColorCompat payload) {
        this.$r8$classId = 7;
        this.zza = payload;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                WakeLock wakeLock = (WakeLock) this.zza;
                // The held check and the release happen as one step against other code that locks
                // zzf.
                synchronized (wakeLock.zzf) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.zzp).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.zzc();
                        if (wakeLock.isHeld()) {
                            wakeLock.zzh = 1;
                            wakeLock.zzd();
                        }
                    }
                }
                return;
            case 1:
                AndroidComposeView androidComposeView = (AndroidComposeView) this.zza;
                // Removing this runnable first drops any other pending post of it, so only one
                // replay runs.
                androidComposeView.removeCallbacks(this);
                MotionEvent motionEvent = androidComposeView.previousMotionEvent;
                if (motionEvent != null) {
                    // tool type 3 is a mouse
                    boolean isMouse = motionEvent.getToolType(0) == 3;
                    int actionMasked = motionEvent.getActionMasked();
                    // Nothing is replayed after an up (1), or, for a mouse, after a hover exit
                    // (10).
                    if (isMouse ? actionMasked != 10 && actionMasked != 1 : actionMasked != 1) {
                        // Hover enter (9) and hover move (7) replay as hover move, and any other
                        // action replays as move (2).
                        actionMasked = actionMasked != 7 && actionMasked != 9 ? 2 : 7;
                        androidComposeView.sendSimulatedEvent(motionEvent, actionMasked, androidComposeView.relayoutTime, false);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ((FragmentManagerImpl) this.zza).ensureExecReady();
                throw null;
            case 3:
                IOException iOException = new IOException("TIMEOUT");
                // trySetException returns false when the task has already finished, so the warning
                // is logged only when the timeout wins.
                if (((TaskCompletionSource) this.zza).trySetException(iOException)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 4:
                ((zabq) this.zza).zaH();
                return;
            case 5:
                Api.Client client = ((zabq) ((SafeFlow) this.zza).block).zac;
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 6:
                ((zact) this.zza).zah.zae(new ConnectionResult(4));
                return;
            case 7:
                throw null;
            default:
                UiApplier uiApplier = (UiApplier) this.zza;
                long lastUsedTime = UiApplier.zzf((Context) uiApplier.root).getLong("app_set_id_last_used_time", -1L);
                // Expiry is the last use plus 33696000000 ms, which is 390 days, and a missing
                // time (-1) means the ID never expires. For example, a last use at 1000 expires
                // once the clock passes 33696001000.
                long expiresAt = lastUsedTime != -1 ? lastUsedTime + 33696000000L : -1L;
                if (expiresAt != -1 && System.currentTimeMillis() > expiresAt) {
                    Context context = (Context) uiApplier.root;
                    // commit writes synchronously and returns false on failure, which is only
                    // logged. The ID is removed through UiApplier.zzf, while the timestamp is
                    // removed through the "app_set_id_storage" preferences by name.
                    if (!UiApplier.zzf(context).edit().remove("app_set_id").commit()) {
                        String packageName = String.valueOf(context.getPackageName());
                        Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName) : new String("Failed to clear app set ID generated for App "));
                    }
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String packageName = String.valueOf(context.getPackageName());
                        Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName) : new String("Failed to clear app set ID last used time for App "));
                    }
                    return;
                }
                return;
        }
    }
}
