/*
 * Turns a JSON string into an InstallReferrer by reading five fixed keys from one JSON object.
 */
package ru.vk.store.sdk.lib.install.referrer.aidl;

import org.json.JSONException;
import org.json.JSONObject;

import ru.vk.store.sdk.lib.install.referrer.aidl.model.InstallReferrer;

public final class InstallReferrerSerializer {

    public InstallReferrer fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString and getLong throw JSONException when their key is missing, but optLong
            // gives 0 when the version code key is absent.
            return new InstallReferrer(jsonObject.getString("PACKAGE_NAME_KEY"), jsonObject.getString("REFERRER_ID_KEY"), jsonObject.getLong("RECEIVED_TIMESTAMP_KEY"), jsonObject.getLong("INSTALL_APP_TIMESTAMP_KEY"), jsonObject.optLong("VERSION_CODE_KEY"));
        } catch (JSONException e) {
            // Rethrows parse and missing-key errors unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
