/*
 * Keeps shared remote ids, topics and a channel-ready flag in volatile statics that start unset
 * and are visible across threads.
 */
package lorvilia.pair.bell;

import lorvilia.pair.post.RemoteSheet;

public abstract class BellHub {
    public static volatile RemoteSheet.FirebaseIds firebaseIds = null;
    public static volatile RemoteSheet.Topics topics = null;
    public static volatile boolean channelPrepared = false;
}
