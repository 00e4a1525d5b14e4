package ru.rustore.sdk.install.referrer.internal

/**
 *  @property phoneSha256 - Хэш (SHA-256) номера телефона
 */
internal data class FsaEventDto(
    val phoneSha256: String,
    val platform: String = "android",
    val partner: String,
    val eventTimestamp: Long
)
