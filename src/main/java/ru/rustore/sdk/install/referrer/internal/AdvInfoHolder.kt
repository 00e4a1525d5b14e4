/*
 * Holds one ReferrerServiceContext, exposed unchanged as advInfoDataSource.
 */
package ru.rustore.sdk.install.referrer.internal

internal class AdvInfoHolder(val advInfoDataSource: ReferrerServiceContext)
