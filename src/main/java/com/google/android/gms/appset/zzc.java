/*
 * Holds an ID string and an int scope, written to a Parcel as fields 1 and 2 between ResultKt.zza
 * and a ResultKt.zzb call given its return value.
 */
package com.google.android.gms.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import kotlin.ResultKt;

public final class zzc extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzc> CREATOR = new zzd(0);
    public final String zza;
    public final int zzb;

    public zzc(String id, int scope) {
        this.zza = id;
        this.zzb = scope;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int beginObjectHeader = ResultKt.zza(parcel, 20293);
        ResultKt.writeString(parcel, 1, this.zza);
        // Field 2 is announced before its raw int is written.
        ResultKt.zzc(parcel, 2, 4);
        parcel.writeInt(this.zzb);
        ResultKt.zzb(parcel, beginObjectHeader);
    }
}
