/*
 * Holds one mutable public string field, gaid, with no behaviour.
 */
package ru.vk.store.sdk.lib.install.referrer.aidl.model;

public final class AdvInfo {
    public String gaid;
}
