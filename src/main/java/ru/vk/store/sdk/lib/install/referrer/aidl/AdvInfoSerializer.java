/*
 * Declares an empty final serializer class with no fields or methods.
 */
package ru.vk.store.sdk.lib.install.referrer.aidl;

public final class AdvInfoSerializer {
}
