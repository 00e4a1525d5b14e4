/*
 * Holds one Context, exposed unchanged as context, and nothing else.
 */
package ru.rustore.sdk.install.referrer.internal

import android.content.Context

internal class ApplicationContextHolder(val context: Context)
