/*
 * Turns Parcel data back into objects of twenty different types and writes one of them,
 * GetServiceRequest, into a Parcel. The classId given at construction is fixed for the creator's
 * lifetime, and both createFromParcel and newArray branch on it, so one instance always serves one
 * type. Most branches read a bounded run of tagged fields in a loop, store each value in a local,
 * and call the type's constructor only after the loop ends. Branches 1, 2 and 3 instead read
 * values in a fixed order or hand the Parcel to a constructor. The companion writer emits the same
 * field ids that branch 14 reads back.
 */
package com.google.android.gms.appset

import android.accounts.Account
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.versionedparcelable.ParcelImpl

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.GetServiceRequest
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.zat
import com.google.android.gms.common.internal.zav
import com.google.android.gms.common.internal.zzk
import com.google.android.gms.signin.internal.zaa
import com.google.android.gms.signin.internal.zag
import com.google.android.gms.signin.internal.zak

import java.util.ArrayList

import kotlin.ResultKt
import kotlin.TuplesKt

/**
 * Parcelable creator shared by several classes; classId selects the class that is created.
 */
class zzd(@JvmField val classId: Int) : Parcelable.Creator<Any> {
    companion object {
        @JvmStatic
        fun zza(getServiceRequest: GetServiceRequest, out: Parcel, flags: Int) {
            val request = getServiceRequest
            val parcel = out
            val flag = flags
            // The value returned here is kept until the final ResultKt.zzb call, which receives
            // it, so every field write must sit between these two calls.
            val start = ResultKt.zza(parcel, 20293)
            run {
                val serviceId = request.zzc
                // Each fixed-width int field is preceded by ResultKt.zzc with its field id and 4,
                // which is the byte width of the Int written next; the same pattern repeats for
                // fields 2, 3, 12, 13 and 14.
                ResultKt.zzc(parcel, 1, 4)
                parcel.writeInt(serviceId)
            }
            run {
                // Field 2 takes its value from the zzd_2 property as it stands.
                val minApkVersion = request.zzd_2
                ResultKt.zzc(parcel, 2, 4)
                parcel.writeInt(minApkVersion)
            }
            run {
                val sessionId = request.zze
                ResultKt.zzc(parcel, 3, 4)
                parcel.writeInt(sessionId)
            }
            // Field 4 is a string; field 15 is written the same way at the end.
            ResultKt.writeString(parcel, 4, request.zzf)
            run {
                val client = request.zzg
                // The binder is written only when present. When it is skipped, branch 14 keeps
                // clientBinder at its null default, so an absent binder and a null binder read
                // back the same. Unlike the fixed-width ints, it gets its own ResultKt.zza and
                // ResultKt.zzb pair around the write.
                if (client != null) {
                    val start3 = ResultKt.zza(parcel, 5)
                    parcel.writeStrongBinder(client)
                    ResultKt.zzb(parcel, start3)
                }
            }

            // Fields 6, 10 and 11 are typed arrays, and the caller's flags are passed through
            // unchanged so nested parcelables see them.
            ResultKt.writeTypedArray(parcel, 6, request.zzh, flag)

            // If no field 7 reaches the reader, branch 14 falls back to a fresh empty Bundle
            // rather than null.
            ResultKt.writeBundle(parcel, 7, request.zzi)

            // The caller's flags are also passed through for the field 8 parcelable.
            ResultKt.writeParcelable(parcel, 8, request.zzj, flag)

            ResultKt.writeTypedArray(parcel, 10, request.zzk, flag)

            ResultKt.writeTypedArray(parcel, 11, request.zzl, flag)

            run {
                val offlineAccessRequested = request.zzm
                ResultKt.zzc(parcel, 12, 4)
                // Booleans travel as ints: `!= false` on a Boolean gives the value itself, so true
                // writes 1 and false writes 0. Branch 14 reads them back with
                // TuplesKt.readBoolean.
                parcel.writeInt(if (offlineAccessRequested != false) 1 else 0)
            }
            run {
                val callingServiceUid = request.zzn
                ResultKt.zzc(parcel, 13, 4)
                parcel.writeInt(callingServiceUid)
            }
            run {
                val isRequestingOnline = request.zzo
                ResultKt.zzc(parcel, 14, 4)
                parcel.writeInt(if (isRequestingOnline != false) 1 else 0)
            }
            // Field 15 is the last field, so the closing call below must follow it directly.
            ResultKt.writeString(parcel, 15, request.zzp)
            // This closes the bracket opened by the start value. Anything written after it would
            // fall outside the object's bounds.
            ResultKt.zzb(parcel, start)
        }
    }


    /**
     * The suppression covers the casts from createParcelable and createTypedArray results to
     * concrete nullable types in the branches below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Any {
        // Any classId outside 0 to 18, including negative values, reaches the final else branch
        // and builds a zak.
        return when (classId) {
             0 -> {
                 run {
                     val outerParcel = parcel
                     val parcel = outerParcel
                     // This returned value is the end bound for the field loop. A branch reads
                     // nothing past it, and it is checked again after the loop.
                     val validateObjectHeader = TuplesKt.validateObjectHeader(parcel)
                     var type: String? = null
                     var version = 0
                     // Fields may arrive in any order. If an id appears twice, the later read
                     // overwrites the earlier one. A field that never appears leaves its local at
                     // the initial value, so type stays null and version stays 0.
                     while (parcel.dataPosition() < validateObjectHeader) {
                         val position = parcel.readInt()
                         // toChar keeps only the low 16 bits of the header int, so only those bits
                         // select the field. For example, a header of 0x00080002 matches case 2.
                         // The whole int, not the char, is still passed to the TuplesKt helpers.
                         when (position.toChar()) {
                             1.toChar() -> type = TuplesKt.createString(parcel, position)
                             2.toChar() -> version = TuplesKt.readInt(parcel, position)
                             else -> TuplesKt.skipUnknownField(parcel, position)
                         }
                     }
                     // After the loop the position is at or past end, and ensureAtEnd is handed
                     // the same bound.
                     TuplesKt.ensureAtEnd(parcel, validateObjectHeader)
                     // The object is built only after the whole range is consumed, so it never
                     // sees a half-read field.
                     zzc(type, version)
                 } as Any
             }
            1 -> {
                // This branch has no tagged fields. The result code comes first, then a presence
                // int: 0 means no Intent follows, and anything else means an Intent is read
                // inline. This order must match the writer exactly.
                val pc = parcel.readInt()
                val intent =
                    if (parcel.readInt() == 0)
                        null
                    else
                        Intent.CREATOR.createFromParcel(parcel)
                ActivityResult(pc, intent)
            }
            2 -> {
                // The four values are read in a fixed order. The `!!` throws a
                // NullPointerException if the sender comes back null, while the fill-in Intent may
                // be null.
                val sender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                val flagsMask = parcel.readInt()
                val flagsValues = parcel.readInt()
                IntentSenderRequest(
                    intentSender = sender,
                    fillInIntent = intent,
                    flagsMask = flagsMask,
                    flagsValues = flagsValues
                )
            }
            // The ParcelImpl constructor reads the Parcel itself, so this creator adds no bounds
            // or field handling.
            3 ->  ParcelImpl(parcel)
            4 -> run {
                val outerParcel = parcel
                val parcel = outerParcel
                // There are twelve tagged fields. Any field missing from the data keeps its
                // default here: 0 for version, 0L for the expiry, and null for every reference.
                val end = TuplesKt.validateObjectHeader(parcel)
                var version = 0
                var expirationTimeSecs = 0L
                var str: String? = null
                var account: String? = null
                var idToken: String? = null
                var uri: Uri? = null
                var authCode: String? = null

                var phoneNumber: String? = null
                var grantedScopes: ArrayList<Scope>? = null
                var serverAuthCode: String? = null
                var additionalInfo: String? = null
                var supplementaryInfo: String? = null

                while (parcel.dataPosition() < end) {
                    val readInt = parcel.readInt()
                    when (readInt.toChar()) {
                        1.toChar() -> version = TuplesKt.readInt(parcel, readInt)
                        2.toChar() -> phoneNumber = TuplesKt.createString(parcel, readInt)
                        3.toChar() -> str = TuplesKt.createString(parcel, readInt)
                        4.toChar() -> idToken = TuplesKt.createString(parcel, readInt)
                        5.toChar() -> account = TuplesKt.createString(parcel, readInt)
                        // The nested Uri is read through Uri.CREATOR and cast to a nullable Uri.
                        6.toChar() -> uri = TuplesKt.createParcelable(parcel, readInt, Uri.CREATOR) as Uri?
                        7.toChar() -> authCode = TuplesKt.createString(parcel, readInt)

                        8.toChar() -> {
                            // TuplesKt.zzb is passed 8, the byte width of a Long, before the raw
                            // readLong. The same pairing appears wherever a Long field is read
                            // below.
                            TuplesKt.zzb(parcel, readInt, 8)
                            expirationTimeSecs = parcel.readLong()
                        }
                        9.toChar() -> serverAuthCode = TuplesKt.createString(parcel, readInt)
                        // List fields carry a size taken from the header. The list is built from
                        // the Parcel, and then the position is moved to exactly the start plus
                        // that size, whatever the list reader consumed.
                        10.toChar() -> grantedScopes = run {
                            val scopeCreator = Scope.CREATOR
                            val readSize = TuplesKt.readSize(parcel, readInt)
                            val dataPosition = parcel.dataPosition()
                            // A zero size gives null, not an empty list.
                            if (readSize == 0) {
                                null
                            } else {
                                val createTypedArrayList = parcel.createTypedArrayList(scopeCreator)
                                // For example, with the data starting at position 100 and a size
                                // of 40, reading resumes at 140 for the next header.
                                parcel.setDataPosition(dataPosition + readSize)
                                createTypedArrayList
                            }
                        }
                        11.toChar() -> additionalInfo = TuplesKt.createString(parcel, readInt)
                        12.toChar() -> supplementaryInfo = TuplesKt.createString(parcel, readInt)
                        else -> TuplesKt.skipUnknownField(parcel, readInt)
                    }
                }
                // The end bound is checked once the loop exits, before any object is built.
                TuplesKt.ensureAtEnd(parcel, end)

                // The constructor arguments follow field ids 1 to 12 in order: version,
                // phoneNumber, str, idToken, account, uri, authCode, the long from field 8,
                // serverAuthCode, grantedScopes, additionalInfo, supplementaryInfo.
                val googleSignInAccount =
                    GoogleSignInAccount(version, phoneNumber, str, idToken, account, uri, authCode, expirationTimeSecs, serverAuthCode, grantedScopes, additionalInfo, supplementaryInfo)
                googleSignInAccount
            } as Any
            5 -> run {
                //creator for com.google.android.gms.common.api.Scope
                val _parcel = parcel
                val parcel = _parcel
                // Field 1 is an int and field 2 a string. Both go to the Scope constructor in id
                // order.
                val end = TuplesKt.validateObjectHeader(parcel)
                var scopeUri: String? = null
                var version = 0
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                    when (position.toChar()) {
                        1.toChar() -> version = TuplesKt.readInt(parcel, position)
                        2.toChar() -> scopeUri = TuplesKt.createString(parcel, position)
                        else -> TuplesKt.skipUnknownField(parcel, position)
                    }
                }
                TuplesKt.ensureAtEnd(parcel, end)
                Scope(version, scopeUri)
            } as Any
            6 -> run {
                //creator for com.google.android.gms.common.api.Status
                val outerParcel = parcel
                val parcel = outerParcel
                // The Status constructor takes fields 1 to 4 in id order: an int, a string, a
                // PendingIntent and a ConnectionResult.
                val end = TuplesKt.validateObjectHeader(parcel)
                var pendingIntent: PendingIntent? = null
                var connectionResult: ConnectionResult? = null
                var statusMessage: String? = null
                var version = 0
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                    when (position.toChar()) {
                        1.toChar() -> version = TuplesKt.readInt(parcel, position)
                        2.toChar() -> statusMessage = TuplesKt.createString(parcel, position)
                        // Nested objects are rebuilt through the CREATOR of their own type, and
                        // the result is cast to a nullable type, so an absent or null entry stays
                        // null.
                        3.toChar() -> pendingIntent = TuplesKt.createParcelable(parcel, position, PendingIntent.CREATOR) as PendingIntent?
                        4.toChar() -> connectionResult = TuplesKt.createParcelable(parcel, position, ConnectionResult.CREATOR) as ConnectionResult?
                        else -> TuplesKt.skipUnknownField(parcel, position)
                    }
                }
                TuplesKt.ensureAtEnd(parcel, end)
                Status(version, statusMessage, pendingIntent, connectionResult)
            } as Any
            7 -> run {
                //creator for com.google.android.gms.common.internal.TelemetryData
                val outerParcel = parcel
                val parcel = outerParcel
                // There are two fields: an int version and a sized list of MethodInvocation.
                val end = TuplesKt.validateObjectHeader(parcel)
                var version = 0
                // Here startTime holds the field 2 list and stays null if that field is absent.
                var startTime = null as ArrayList<MethodInvocation>?
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                    when (position.toChar()) {
                        1.toChar() -> version = TuplesKt.readInt(parcel, position)

                        2.toChar() -> 
                                startTime = run {
                                val methodInvocationCreator = MethodInvocation.CREATOR
                                val readSize = TuplesKt.readSize(parcel, position)
                                val dataPosition = parcel.dataPosition()
                                // As in branch 4, a zero size yields null, and a non-zero size is
                                // skipped exactly after the list is read.
                                if (readSize == 0) {
                                    null
                                } else {
                                    val createTypedArrayList = parcel.createTypedArrayList(methodInvocationCreator)
                                    parcel.setDataPosition(dataPosition + readSize)
                                   createTypedArrayList
                                }
                            }
                    else -> TuplesKt.skipUnknownField(parcel, position)
                    }
                }
                TuplesKt.ensureAtEnd(parcel, end)
                TelemetryData(version, startTime)
            } as Any
            8 -> run {
                //creator for com.google.android.gms.common.internal.MethodInvocation
                val _parcel = parcel
                val parcel = _parcel
                // There are nine fields, and the constructor takes them in id order 1 to 9. The
                // locals are declared in a different order, but the arguments follow the ids.
                val end = TuplesKt.validateObjectHeader(parcel)
                var timestamp = 0L
                var duration = 0L
                var className = null as String?
                var methodName = null as String?
                var startTime = 0
                var pid = 0
                var methodKey = 0
                // If field 9 is absent, result stays -1 while every other int stays 0.
                var result = -1
                var tid = 0
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                    when (position.toChar()) {
                        1.toChar() -> startTime = TuplesKt.readInt(parcel, position)
                        2.toChar() -> pid = TuplesKt.readInt(parcel, position)
                        3.toChar() -> methodKey = TuplesKt.readInt(parcel, position)
                        4.toChar() -> {
                            // Fields 4 and 5 are Longs, each read after TuplesKt.zzb with 8.
                            TuplesKt.zzb(parcel, position, 8)
                            timestamp = parcel.readLong()
                        }
                        5.toChar() -> {
                            TuplesKt.zzb(parcel, position, 8)
                            duration = parcel.readLong()
                        }
                        6.toChar() -> className = TuplesKt.createString(parcel, position)
                        7.toChar() -> methodName = TuplesKt.createString(parcel, position)
                        8.toChar() -> tid = TuplesKt.readInt(parcel, position)
                        9.toChar() -> result = TuplesKt.readInt(parcel, position)
                        else -> TuplesKt.skipUnknownField(parcel, position)
                    }
                }
                TuplesKt.ensureAtEnd(parcel, end)
                MethodInvocation(startTime, pid, methodKey, timestamp, duration, className, methodName, tid, result)
            } as Any
            9 -> run {
                //creator for com.google.android.gms.common.internal.zat
                val _parcel = parcel
                val parcel = _parcel
                // Four fields are read, and the zat constructor takes them in id order: int,
                // Account, int, GoogleSignInAccount.
                val end = TuplesKt.validateObjectHeader(parcel)
                var version = 0
                var authAccount: Account? = null
                var accountId = 0
                var googleSignInAccount: GoogleSignInAccount? = null
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                    when (position.toChar()) {
                        1.toChar() -> version = TuplesKt.readInt(parcel, position)
                        2.toChar() -> authAccount = TuplesKt.createParcelable(parcel, position, Account.CREATOR) as Account?
                        3.toChar() -> accountId = TuplesKt.readInt(parcel, position)
                        4.toChar() -> googleSignInAccount = TuplesKt.createParcelable(parcel, position, GoogleSignInAccount.CREATOR) as GoogleSignInAccount?
                        else -> TuplesKt.skipUnknownField(parcel, position)
                    }
                }
                TuplesKt.ensureAtEnd(parcel, end)
                zat(version, authAccount, accountId, googleSignInAccount)
            } as Any
            10 -> run {
                //creator for com.google.android.gms.common.internal.zav
                val _parcel = parcel
                val parcel = _parcel
                // The zav constructor takes fields 1 to 5 in id order: version, binder,
                // connectionResult and the two booleans.
                val end = TuplesKt.validateObjectHeader(parcel)
                var version = 0
                var connectionResult: ConnectionResult? = null
                var retry = false
                var extraFlag = false
                var binder = null as IBinder?
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                    when (position.toChar()) {
                        1.toChar() -> version = TuplesKt.readInt(parcel, position)

                        2.toChar() -> binder = run {
                                // The binder uses the same sized read as the lists. A zero size
                                // gives null; otherwise readStrongBinder runs and the position
                                // jumps to the start plus the size.
                                val readSize = TuplesKt.readSize(parcel, position)
                                val dataPosition = parcel.dataPosition()
                                if (readSize == 0) {
                                    null
                                } else {
                                    val strongBinder = parcel.readStrongBinder()
                                    parcel.setDataPosition(dataPosition + readSize)
                                  strongBinder
                                }
                            }

                        3.toChar() -> connectionResult = TuplesKt.createParcelable(parcel, position, ConnectionResult.CREATOR) as ConnectionResult?
                        4.toChar() -> retry = TuplesKt.readBoolean(parcel, position)
                        5.toChar() -> extraFlag = TuplesKt.readBoolean(parcel, position)
                        else -> TuplesKt.skipUnknownField(parcel, position)
                    }
                }
                TuplesKt.ensureAtEnd(parcel, end)
                zav(version, binder, connectionResult, retry, extraFlag)
            } as Any
            11 -> run {
                //creator for com.google.android.gms.common.internal.RootTelemetryConfiguration
                val _parcel = parcel
                val parcel = _parcel
                // The locals are declared out of id order, but the constructor below receives
                // fields 1 to 5 in id order.
                val end = TuplesKt.validateObjectHeader(parcel)
                var shouldCollectMetrics = false
                var version = 0
                var shouldCollectTraces = false
                var batchSize = 0
                var flushIntervalMillis = 0
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                    when (position.toChar()) {
                        1.toChar() -> version = TuplesKt.readInt(parcel, position)
                        2.toChar() -> shouldCollectMetrics = TuplesKt.readBoolean(parcel, position)
                        3.toChar() -> shouldCollectTraces = TuplesKt.readBoolean(parcel, position)
                        4.toChar() -> batchSize = TuplesKt.readInt(parcel, position)
                        5.toChar() -> flushIntervalMillis = TuplesKt.readInt(parcel, position)
                        else -> TuplesKt.skipUnknownField(parcel, position)
                    }
                }
                TuplesKt.ensureAtEnd(parcel, end)
                RootTelemetryConfiguration(
                    version,
                    shouldCollectMetrics,
                    shouldCollectTraces,
                    batchSize,
                    flushIntervalMillis
                )
            } as Any
            12 -> run {
                //creator for com.google.android.gms.common.internal.zzk
                val _parcel = parcel
                val parcel = _parcel
                // Field 1 is a Bundle, field 2 a Feature array, field 3 an int and field 4 a
                // nested ConnectionTelemetryConfiguration.
                val end = TuplesKt.validateObjectHeader(parcel)
                var servicesVersionCode = 0
                var telemetryData: ConnectionTelemetryConfiguration? = null
                var capabilities = null as Array<Feature>?
                var payload = null as Bundle?
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                    when (position.toChar()) {
                        1.toChar() -> payload = TuplesKt.createBundle(parcel, position)

                        // createTypedArray comes back untyped and is cast to a nullable Feature
                        // array, which the suppression above covers.
                        2.toChar() -> capabilities = TuplesKt.createTypedArray(parcel, position, Feature.CREATOR) as Array<Feature>?
                        3.toChar() -> servicesVersionCode = TuplesKt.readInt(parcel, position)
                        4.toChar() -> telemetryData = TuplesKt.createParcelable(parcel, position, ConnectionTelemetryConfiguration.CREATOR) as ConnectionTelemetryConfiguration?
                        else -> TuplesKt.skipUnknownField(parcel, position)
                    }
                }
                TuplesKt.ensureAtEnd(parcel, end)
                // This object is built with the no-argument constructor, and zza to zzd are then
                // set from fields 1 to 4. Fields missing from the data are still assigned
                // explicitly, as null or 0.
                val connectionInfo = zzk()
                connectionInfo.zza = payload
                connectionInfo.zzb = capabilities
                connectionInfo.zzc = servicesVersionCode
                connectionInfo.zzd = telemetryData
                connectionInfo
            } as Any
            13 -> run {
                //creator for com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
                val _parcel = parcel
                val parcel = _parcel
                // There are six fields: a nested root configuration, two booleans, two sized int
                // arrays and an int.
                val end = TuplesKt.validateObjectHeader(parcel)
                var rootTelemetryConfiguration: RootTelemetryConfiguration? = null
                var isCollectingMetrics = false
                var isCollectingTraces = false
                var metricsCollectionSource = null as IntArray?
                var samplingRate = 0
                var traceCollectionSources = null as IntArray?
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                    when (position.toChar()) {
                        1.toChar() -> {
                            rootTelemetryConfiguration =
                                TuplesKt.createParcelable(parcel, position, RootTelemetryConfiguration.CREATOR) as RootTelemetryConfiguration?
                        }
                        2.toChar() -> {
                            isCollectingMetrics = TuplesKt.readBoolean(parcel, position)
                        }
                        3.toChar() -> {
                            isCollectingTraces = TuplesKt.readBoolean(parcel, position)
                        }
                        4.toChar() -> {
                            metricsCollectionSource = run {
                                val readSize = TuplesKt.readSize(parcel, position)
                                val dataPosition = parcel.dataPosition()
                                // A zero size leaves the int array null. Otherwise the array is
                                // read and the position moves to the start plus the size, as with
                                // the lists above.
                                if (readSize == 0) {
                                    null
                                } else {
                                    val createIntArray = parcel.createIntArray()
                                    parcel.setDataPosition(dataPosition + readSize)
                                    createIntArray
                                }
                            }
                        }
                        5.toChar() -> {
                            samplingRate = TuplesKt.readInt(parcel, position)
                        }
                        6.toChar() -> {
                            // Field 6 repeats the int array handling of field 4.
                            traceCollectionSources = run {
                                val readSize = TuplesKt.readSize(parcel, position)
                                val dataPosition = parcel.dataPosition()
                                if (readSize == 0) {
                                    null
                                } else {
                                    val createIntArray = parcel.createIntArray()
                                    parcel.setDataPosition(dataPosition + readSize)
                                    createIntArray
                                }
                            }
                        }
                        else -> {
                            TuplesKt.skipUnknownField(parcel, position)
                        }
                    }
                }

                TuplesKt.ensureAtEnd(parcel, end)
                // The constructor takes fields 1 to 6 in id order.
                ConnectionTelemetryConfiguration(
                    rootTelemetryConfiguration,
                    isCollectingMetrics,
                    isCollectingTraces,
                    metricsCollectionSource,
                    samplingRate,
                    traceCollectionSources
                )
            } as Any
            14 -> run {
                //creator for com.google.android.gms.common.internal.GetServiceRequest
                val _parcel = parcel
                val parcel = _parcel
                val end = TuplesKt.validateObjectHeader(parcel)
                // Unlike the other branches, several defaults here are non-null. scopes starts as
                // GetServiceRequest.zza and extras as a new empty Bundle. Both feature arrays
                // start as GetServiceRequest.zzb, and optionalFeatures holds the same array
                // reference as requiredFeatures until field 11 replaces it.
                var scopes: Array<Scope>? = GetServiceRequest.zza
                var extras: Bundle? = Bundle()
                var requiredFeatures: Array<Feature>? = GetServiceRequest.zzb
                var optionalFeatures: Array<Feature>? = requiredFeatures
                var packageName: String? = null
                var clientBinder: IBinder? = null
                var account: Account? = null
                var attributionTag: String? = null
                var version = 0
                var minApkVersion = 0
                var sessionId = 0
                var allowOfflineAccess = false
                var callingUid = 0
                var requireOnline = false
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                    when (position.toChar()) {
                        1.toChar() -> {
                            version = TuplesKt.readInt(parcel, position)
                        }
                        2.toChar() -> {
                            minApkVersion = TuplesKt.readInt(parcel, position)
                        }
                        3.toChar() -> {
                            sessionId = TuplesKt.readInt(parcel, position)
                        }
                        4.toChar() -> {
                            packageName = TuplesKt.createString(parcel, position)
                        }
                        5.toChar() -> {
                            // The client binder is optional. It is null when the field is absent
                            // or its size is zero, which matches the writer skipping it when null.
                            clientBinder = run {
                                val readSize = TuplesKt.readSize(parcel, position)
                                val dataPosition = parcel.dataPosition()
                                if (readSize == 0) {
                                    null
                                } else {
                                    val strongBinder = parcel.readStrongBinder()
                                    parcel.setDataPosition(dataPosition + readSize)
                                    strongBinder
                                }
                            }
                        }
                        6.toChar() -> {
                            // Scopes replace the default array only when field 6 is present.
                            scopes = TuplesKt.createTypedArray(parcel, position, Scope.CREATOR) as Array<Scope>?
                        }
                        7.toChar() -> {
                            extras = TuplesKt.createBundle(parcel, position)
                        }
                        8.toChar() -> {
                            account = TuplesKt.createParcelable(parcel, position, Account.CREATOR) as Account?
                        }
                        10.toChar() -> {
                            // Reading field 10 replaces only requiredFeatures; optionalFeatures
                            // keeps the shared default unless field 11 is also present.
                            requiredFeatures = TuplesKt.createTypedArray(parcel, position, Feature.CREATOR) as Array<Feature>?
                        }
                        11.toChar() -> {
                            optionalFeatures = TuplesKt.createTypedArray(parcel, position, Feature.CREATOR) as Array<Feature>?
                        }
                        12.toChar() -> {
                            allowOfflineAccess = TuplesKt.readBoolean(parcel, position)
                        }
                        13.toChar() -> {
                            callingUid = TuplesKt.readInt(parcel, position)
                        }
                        14.toChar() -> {
                            requireOnline = TuplesKt.readBoolean(parcel, position)
                        }
                        15.toChar() -> {
                            attributionTag = TuplesKt.createString(parcel, position)
                        }
                        else -> {
                            // There is no case for id 9, so a field 9 would be skipped here. The
                            // companion writer never emits it.
                            TuplesKt.skipUnknownField(parcel, position)
                        }
                    }
                }
                TuplesKt.ensureAtEnd(parcel, end)

                // The arguments follow field ids 1 to 8 and then 10 to 15 in order.
                GetServiceRequest(
                    version,
                    minApkVersion,
                    sessionId,
                    packageName,
                    clientBinder,
                    scopes,
                    extras,
                    account,
                    requiredFeatures,
                    optionalFeatures,
                    allowOfflineAccess, callingUid, requireOnline, attributionTag)
            } as Any
            15 -> run {
                //creator for com.google.android.gms.common.ConnectionResult
                val _parcel = parcel
                val parcel = _parcel
                // Field 1 fills duration and field 2 fills version, and the constructor receives
                // them in id order 1 to 4.
                val end = TuplesKt.validateObjectHeader(parcel)
                var startTime: PendingIntent? = null
                var statusMessage: String? = null
                var duration = 0
                var version = 0
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                    when (position.toChar()) {
                        1.toChar() -> duration = TuplesKt.readInt(parcel, position)
                        2.toChar() -> version = TuplesKt.readInt(parcel, position)
                        3.toChar() -> startTime = TuplesKt.createParcelable(parcel, position, PendingIntent.CREATOR) as PendingIntent?
                        4.toChar() -> statusMessage = TuplesKt.createString(parcel, position)
                        else -> TuplesKt.skipUnknownField(parcel, position)
                    }
                }
                TuplesKt.ensureAtEnd(parcel, end)
                ConnectionResult(duration, version, startTime, statusMessage)
            } as Any
            16 -> run {
                //creator for com.google.android.gms.common.Feature
                val _parcel = parcel
                val parcel = _parcel
                // Field 1 is a string, field 2 an int and field 3 a Long.
                val end = TuplesKt.validateObjectHeader(parcel)
                // The Long keeps -1 if field 3 is absent, while the int defaults to 0.
                var version: Long = -1
                var duration = 0
                var startTime: String? = null
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                    when (position.toChar()) {
                        1.toChar() -> startTime = TuplesKt.createString(parcel, position)
                        2.toChar() -> duration = TuplesKt.readInt(parcel, position)
                        3.toChar() -> {
                            TuplesKt.zzb(parcel, position, 8)
                            version = parcel.readLong()
                        }
                        else -> TuplesKt.skipUnknownField(parcel, position)
                    }
                }
                TuplesKt.ensureAtEnd(parcel, end)
                // The arguments do not follow id order: the field 2 int comes first, then the
                // field 1 string, then the field 3 Long.
                Feature(
                    duration,
                    startTime,
                    version
                )
            } as Any
            17 -> run {
                //creator for com.google.android.gms.signin.internal.zaa
                val _parcel = parcel
                val parcel = _parcel
                // Three fields are read: two ints and a nested Intent. The constructor takes them
                // in id order.
                val end = TuplesKt.validateObjectHeader(parcel)
                var startTime: Intent? = null
                var statusMessage = 0
                var duration = 0
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                    when (position.toChar()) {
                        1.toChar() -> duration = TuplesKt.readInt(parcel, position)
                        2.toChar() -> statusMessage = TuplesKt.readInt(parcel, position)
                        3.toChar() -> startTime = TuplesKt.createParcelable(parcel, position, Intent.CREATOR) as Intent?
                        else -> TuplesKt.skipUnknownField(parcel, position)
                    }
                }
                TuplesKt.ensureAtEnd(parcel, end)
                zaa(
                    duration, statusMessage, startTime,
                )
            } as Any
            18 -> run {
                //creator for com.google.android.gms.signin.internal.zag
                val _parcel = parcel
                val parcel = _parcel
                // Field 1 is a sized string list and field 2 a string. The constructor takes the
                // list first.
                val end = TuplesKt.validateObjectHeader(parcel)
                var startTime: String? = null
                var statusMessage = null as ArrayList<String>?
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                        when (position.toChar()) {
                            1.toChar() -> statusMessage = run {
                                val readSize = TuplesKt.readSize(parcel, position)
                                val dataPosition = parcel.dataPosition()
                                // A zero size leaves the list null, not empty.
                                if (readSize == 0) {
                                    null
                                } else {
                                    // createStringArrayList reads the strings, and the position is
                                    // then forced to the start plus the size.
                                    val createStringArrayList = parcel.createStringArrayList()
                                    parcel.setDataPosition(dataPosition + readSize)
                                   createStringArrayList
                                }
                            }
                            2.toChar() -> startTime = TuplesKt.createString(parcel, position)
                            else -> TuplesKt.skipUnknownField(parcel, position)
                        }
                }
                TuplesKt.ensureAtEnd(parcel, end)
                zag(statusMessage, startTime)
            } as Any
            else -> run {
                //creator for com.google.android.gms.signin.internal.zak
                val _parcel = parcel
                val parcel = _parcel
                // Three fields are read: an int, a nested ConnectionResult and a nested zav, each
                // nested one through its own CREATOR.
                val end = TuplesKt.validateObjectHeader(parcel)
                var statusMessage = 0
                var connectionResult: ConnectionResult? = null
                var duration: zav? = null
                while (parcel.dataPosition() < end) {
                    val position = parcel.readInt()
                    when (position.toChar()) {
                        1.toChar() -> statusMessage = TuplesKt.readInt(parcel, position)
                        2.toChar() -> connectionResult = TuplesKt.createParcelable(parcel, position, ConnectionResult.CREATOR) as ConnectionResult?
                        3.toChar() -> duration = TuplesKt.createParcelable(parcel, position, zav.CREATOR) as zav?
                        else -> TuplesKt.skipUnknownField(parcel, position)
                    }
                }
                TuplesKt.ensureAtEnd(parcel, end)
                // The constructor takes fields 1 to 3 in id order. Missing references stay null
                // and the int stays 0.
                zak(statusMessage, connectionResult, duration)
            } as Any
        }
    }


    /**
     * The suppression covers casting a typed array to Array<Any?> below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // The same classId mapping as createFromParcel picks the element type, with the same else
        // fallback to zak. The result holds size nulls, and a negative size throws
        // NegativeArraySizeException. The cast to Array<Any?> succeeds because JVM arrays are
        // covariant, while the array keeps its real element type at runtime.
        return when (classId) {
            0 -> arrayOfNulls<zzc>(size)
            1 -> arrayOfNulls<ActivityResult>(size)
            2 -> arrayOfNulls<IntentSenderRequest>(size)
            3 -> arrayOfNulls<ParcelImpl>(size)
            4 -> arrayOfNulls<GoogleSignInAccount>(size)
            5-> arrayOfNulls<Scope>(size)
            6 -> arrayOfNulls<Status>(size)
            7 -> arrayOfNulls<TelemetryData>(size)
            8 -> arrayOfNulls<MethodInvocation>(size)
            9 -> arrayOfNulls<zat>(size)
            10 -> arrayOfNulls<zav>(size)
            11 -> arrayOfNulls<RootTelemetryConfiguration>(size)
            12 -> arrayOfNulls<zzk>(size)
            13 -> arrayOfNulls<ConnectionTelemetryConfiguration>(size)
            14 -> arrayOfNulls<GetServiceRequest>(size)
            15 -> arrayOfNulls<ConnectionResult>(size)
            16 -> arrayOfNulls<Feature>(size)
            17 -> arrayOfNulls<zaa>(size)
            18 -> arrayOfNulls<zag>(size)
            else -> arrayOfNulls<zak>(size)
        } as Array<Any?>
    }
}
