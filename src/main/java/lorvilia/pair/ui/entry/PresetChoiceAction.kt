/*
 * Sends one fixed preset to onSelect, chosen by classId. Ids 0 and 3 send a Boolean, ids 1, 2 and
 * 4 to 7 send a string key, and ids 8 and above send a PairTab.
 */
package lorvilia.pair.ui.entry

import lorvilia.pair.ui.plaza.PairTab

class PresetChoiceAction(
    private val classId: Int,
    private val onSelect: (Any) -> Unit,
) : () -> Unit {

    override fun invoke() {
        when (classId) {
            0 -> onSelect(true)
            1 -> onSelect("icebreaker")
            2 -> onSelect("icebreaker")
            3 -> onSelect(false)
            4 -> onSelect("male")
            5 -> onSelect("female")
            6 -> onSelect("dislike")
            7 -> onSelect("like")
            // Several ids map to the same tab; for example 8, 10 and 13 all select SEARCH, and any
            // id past 14 selects CLUB.
            8 -> onSelect(PairTab.SEARCH)
            9 -> onSelect(PairTab.SETTINGS)
            10 -> onSelect(PairTab.SEARCH)
            11 -> onSelect(PairTab.LIKES)
            12 -> onSelect(PairTab.MESSAGES)
            13 -> onSelect(PairTab.SEARCH)
            14 -> onSelect(PairTab.SETTINGS)
            else -> onSelect(PairTab.CLUB)
        }
}
}
