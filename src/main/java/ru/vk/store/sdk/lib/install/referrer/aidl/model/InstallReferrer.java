/*
 * Immutable value object for an install referrer record, made of a package name, referrer id, two
 * timestamps and a version code, with equality and hashing over all five fields.
 */
package ru.vk.store.sdk.lib.install.referrer.aidl.model;

import java.util.Objects;

public final class InstallReferrer {
    public final Long installAppTimestamp;
    public final String packageName;
    public final String referrerId;
    public final Long receivedTimestamp;
    public final Long versionCode;

    /**
     * Takes the received timestamp before the install timestamp, unlike the field order, and does
     * no null checks.
     */
    public InstallReferrer(String packageName, String referrerId, Long receivedTimestamp, Long installAppTimestamp, Long versionCode) {
        this.packageName = packageName;
        this.referrerId = referrerId;
        this.receivedTimestamp = receivedTimestamp;
        this.installAppTimestamp = installAppTimestamp;
        this.versionCode = versionCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this is an exact-type check, and it also returns false for null.
        if (!(obj instanceof InstallReferrer)) {
            return false;
        }
        InstallReferrer installReferrer = (InstallReferrer) obj;
        // Objects.equals compares the boxed Longs by value and treats two nulls as equal.
        return Objects.equals(this.packageName, installReferrer.packageName) && Objects.equals(this.referrerId, installReferrer.referrerId) && Objects.equals(this.receivedTimestamp, installReferrer.receivedTimestamp) && Objects.equals(this.installAppTimestamp, installReferrer.installAppTimestamp) && Objects.equals(this.versionCode, installReferrer.versionCode);
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(this.packageName, this.referrerId, this.receivedTimestamp, this.installAppTimestamp, this.versionCode);
    }
}
