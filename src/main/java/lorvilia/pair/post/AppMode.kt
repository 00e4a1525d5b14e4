/*
 * Two-value mode switch; declaration order gives VIEW ordinal 0 and PAY ordinal 1.
 */
package lorvilia.pair.post

enum class AppMode { VIEW, PAY }
