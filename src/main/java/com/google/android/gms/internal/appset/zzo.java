/*
 * Binder callback that completes a TaskCompletionSource when the App Set service answers.
 * Transaction 1 carries an optional Status and an optional zzc, each preceded by an int flag where
 * 0 means absent, and the zzc is turned into an AppSetIdInfo. A Status code of zero or below
 * settles the task with that info, which may be null. A positive code fails the task with an
 * ApiException.
 */
package com.google.android.gms.internal.appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzo extends Binder implements IInterface {
    public final TaskCompletionSource zza;

    public zzo(TaskCompletionSource taskCompletionSource) {
        super();
        this.zza = taskCompletionSource;
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes up to 0xFFFFFF must carry this interface's token. Higher codes go to Binder's own
        // handling first, and this method returns true if that handling took them.
        if (code <= 16777215) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        if (code == 1) {
            Parcelable.Creator<Status> creator = Status.CREATOR;
            int hasStatus = data.readInt();
            Status status = hasStatus == 0 ? null : (Status) creator.createFromParcel(data);
            Parcelable.Creator<com.google.android.gms.appset.zzc> idCreator = com.google.android.gms.appset.zzc.CREATOR;
            int hasId = data.readInt();
            com.google.android.gms.appset.zzc appSetId = hasId == 0 ? null : (com.google.android.gms.appset.zzc) idCreator.createFromParcel(data);
            AppSetIdInfo appSetIdInfo = appSetId != null ? new AppSetIdInfo(appSetId.zza, appSetId.zzb) : null;
            // For example, code 0 sets the result, while code 16 fails the task.
            if (status.zzb <= 0) {
                this.zza.setResult(appSetIdInfo);
            } else {
                this.zza.setException(status.zzd != null ? new ResolvableApiException(status) : new ApiException(status));
            }
            handled = true;
        } else {
            handled = false;
        }
        if (handled) {
            return true;
        }
        return false;
    }
}
