/*
 * Bundles a key string with display text and a Compose vector icon.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.ui.graphics.vector.ImageVector

data class GreetingOption(val key: String, val text: String, val icon: ImageVector)
