/*
 * Holds font variation settings with one entry per axis name and compares them by value.
 */
package androidx.compose.ui.text.font

class FontVariation {
     class Settings(vararg settings : FontVariation.Setting) {
        override fun hashCode(): Int {
            return settings.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Settings) return false

            if (settings != other.settings) return false

            return true
        }

        /**
         * groupBy keeps axes in first-seen order, and each group must hold exactly one setting, so
         * a repeated axisName throws IllegalArgumentException. equals and hashCode use this list,
         * so settings for axes a then b differ from b then a.
         */
        @JvmField
        val settings : ArrayList<FontVariation.Setting> = ArrayList(settings.groupBy {it.axisName}.entries
            .flatMap { (t, u) ->
                require(u.size == 1) {
                    "'$t' must be unique. Actual [ [${
                        u.joinToString()
                    }]"
                }
                u
            })
    }
}
