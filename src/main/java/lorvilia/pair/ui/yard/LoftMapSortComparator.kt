/*
 * Orders women by spot y, so a smaller y sorts first.
 */
package lorvilia.pair.ui.yard

class LoftMapSortComparator : Comparator<LoftWoman> {
    override fun compare(path: LoftWoman, path2: LoftWoman): Int {
        return compareValues(path.spot.y, path2.spot.y)
    }
}
