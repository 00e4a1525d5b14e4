package ru.rustore.sdk.install.referrer.internal

// Dependencies the module builds and hands on; nothing on the built paths calls a member of them.

internal class InstallReferrerMapper

internal class FormatPhoneNumberUseCase

internal class FsaEventMapper

internal class FsaEventDtoMapper
