/*
 * Wraps one of four composable calls, DeckScreen, ChatPickerSheet, FilterRow or FinanceScreen,
 * chosen by type. Each secondary constructor fixes the type and copies its arguments into the
 * slots f0 to f5. Several constructors store arguments out of parameter order, and invoke reads
 * the slots back in the order each callee needs. Changing one side therefore requires the matching
 * change on the other.
 */
package lorvilia.pair.ui.deck

import androidx.compose.runtime.Composable
import lorvilia.pair.post.DwellerDto
import lorvilia.pair.post.LedgerResponse
import lorvilia.pair.post.SilhouetteDto
import lorvilia.pair.ui.circle.ChatPickerSheet
import lorvilia.pair.ui.circle.FilterRow
import lorvilia.pair.ui.plaza.FinanceScreen
import kotlin.enums.EnumEntries

class DeckScreenContentLambda(private val type: Int) : @Composable () -> Unit {
    private var f0: Any? = null
    private var f1: Any? = null
    private var f2: Any? = null
    private var f3: Any? = null
    private var f4: Any? = null
    private var f5: Int = 0

    constructor(
        f0: DwellerDto,
        f1: List<SilhouetteDto>,
        f2: String,
        f3: (String, SilhouetteDto) -> Unit,
        f4: () -> Unit,
        f5: Int,
    ) : this(0) {
        this.f0 = f0
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
        this.f4 = f4
        this.f5 = f5
    }

    /**
     * The list goes into f1, the nullable string into f2 and the plain string into f0. The type 1
     * branch reads them back in list, nullable, plain order.
     */
    constructor(f0: List<*>, f1: String?, f2: String, f3: (String?) -> Unit, f4: () -> Unit, f5: Int) : this(1) {
        this.f1 = f0
        this.f2 = f1
        this.f0 = f2
        this.f3 = f3
        this.f4 = f4
        this.f5 = f5
    }

    /**
     * The first callback lands in f4, and the type 3 call passes f4 right after the ledger, so the
     * parameter order is preserved.
     */
    constructor(f0: LedgerResponse, f1: () -> Unit, f2: () -> Unit, f3: () -> Unit, f4: (() -> Unit)?, f5: Int) : this(3) {
        this.f0 = f0
        this.f4 = f1
        this.f1 = f2
        this.f2 = f3
        this.f3 = f4
        this.f5 = f5
    }

    /**
     * The label string goes into f2, the entries into f0 and the current value into f1, which
     * FilterRow reads back as label, entries, value.
     */
    constructor(f0: String, f1: EnumEntries<*>, f2: Enum<*>, f3: (Any?) -> Unit, f4: (Any?) -> Unit, f5: Int) : this(2) {
        this.f2 = f0
        this.f0 = f1
        this.f1 = f2
        this.f3 = f3
        this.f4 = f4
        this.f5 = f5
    }

    @Composable
    override fun invoke(): Unit = when (type) {
        0 -> DeckScreen(
            f0 as DwellerDto, f1 as List<SilhouetteDto>, f2 as String, f3 as (String, SilhouetteDto) -> Unit, f4 as () -> Unit
        )

        1 -> ChatPickerSheet(f1 as List<*>, f2 as String?, f0 as String, f3 as (String?) -> Unit, f4 as () -> Unit)
        2 -> FilterRow(f2 as String, f0 as EnumEntries<*>, f1 as Enum<*>, f3 as (Any?) -> Unit, f4 as (Any?) -> Unit)
        else -> FinanceScreen(
            f0 as LedgerResponse, f4 as () -> Unit, f1 as () -> Unit, f2 as () -> Unit, f3 as (() -> Unit)?
        )
    }
}
