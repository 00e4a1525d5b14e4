// Stand-in for the store SDK's core library (ru.rustore.sdk.core), which no registry serves:
// written from this project's calls, with only the members they use.
package ru.rustore.sdk.core.exception

/** A failure talking to the store app. */
open class RuStoreException(message: String) : RuntimeException(message)

/** The store app is not installed. */
class RuStoreNotInstalledException : RuStoreException("The store app is not installed")

/** The store app is installed but offers no service for the request. */
class RuStoreOutdatedException : RuStoreException("The store app is outdated")
