/*
 * Entry object for the App Set API: a GoogleApi bound to one shared Api named "AppSet.API", built
 * once at class load from a client builder and key, with no options and default settings. It also
 * keeps the Context and GoogleApiAvailabilityLight it was given.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;

import androidx.fragment.app.FragmentManager$4;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.signin.zaa;

public final class zzp extends GoogleApi {
    public static final Api zzc;
    public final Context zzd;
    public final GoogleApiAvailabilityLight zze;

    static {
        FragmentManager$4 clientKey = new FragmentManager$4(27);
        zaa clientBuilder = new zaa(2);
        zzc = new Api("AppSet.API", clientBuilder, clientKey);
    }

    public zzp(Context context, GoogleApiAvailabilityLight availability) {
        super(context, zzc, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.zzd = context;
        this.zze = availability;
    }
}
