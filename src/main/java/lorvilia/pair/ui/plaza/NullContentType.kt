/*
 * Gives a null content type for any index. Each branch still reads items at that index, so an
 * out-of-range index throws and a non-Number argument fails the cast.
 */
package lorvilia.pair.ui.plaza

class NullContentType(
    private val classId: Int,
    private val items: List<*>,
) : (Any) -> Any? {
    // Тип содержимого по умолчанию: элемент запрашивается по индексу, результат всегда null.
    override fun invoke(index: Any): Any? =
        when (classId) {
            // Every branch, else included, does the same, so classId never changes the result.
            0 -> { items[(index as Number).toInt()]; null }
            1 -> { items[(index as Number).toInt()]; null }
            2 -> { items[(index as Number).toInt()]; null }
            3 -> { items[(index as Number).toInt()]; null }
            4 -> { items[(index as Number).toInt()]; null }
            5 -> { items[(index as Number).toInt()]; null }
            6 -> { items[(index as Number).toInt()]; null }
            7 -> { items[(index as Number).toInt()]; null }
            else -> { items[(index as Number).toInt()]; null }
        }
}
