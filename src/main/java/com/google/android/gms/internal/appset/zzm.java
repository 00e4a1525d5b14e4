/*
 * Asks the App Set service for an ID. It takes the connected client and a TaskCompletionSource,
 * then builds a request Parcel holding the interface token, a 1 presence flag, an empty object and
 * a callback binder, and sends transaction 1. The zzo callback completes the task later, not the
 * reply Parcel, which is only checked for a thrown exception.
 */
package com.google.android.gms.internal.appset;

import android.os.Parcel;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.ResultKt;

public final class zzm implements RemoteCall {
    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public void accept(Object client, Object completion) {
        try {
            GmsClient gmsClient = (zzd) client;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completion;
            zzg appSetService = (zzg) gmsClient.getService();
            zzo appSetIdCallback = new zzo(taskCompletionSource);
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            data.writeInt(1);
            // empty request object, the callback binder follows it
            ResultKt.zzb(data, ResultKt.zza(data, 20293));
            data.writeStrongBinder(appSetIdCallback);
            Parcel reply = Parcel.obtain();
            try {
                // Flags 0 make this a two-way call that waits for the reply.
                appSetService.zza.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves with its own type.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows checked exceptions without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
