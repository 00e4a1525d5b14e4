package ru.rustore.sdk.install.referrer.model

/**
 * The install referrer the store keeps for this app: [referrerId] is the attribution mark, the
 * timestamps are epoch milliseconds, [versionCode] is the version the store installed.
 */
data class InstallReferrer(
    val packageName: String,
    val referrerId: String,
    val receivedTimestamp: Long,
    val installAppTimestamp: Long,
    val versionCode: Long?
)
