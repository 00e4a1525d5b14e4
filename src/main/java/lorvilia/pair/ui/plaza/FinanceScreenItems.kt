/*
 * Renders one of three items for a finance list inside a lazy list item scope. classId 0 gives a
 * header row with a back arrow, a title and a subtitle. classId 1 gives a centered logout label.
 * Any other value gives a PremiumBanner. A single onBack callback serves all three: the arrow and
 * the logout label call it on click, and the banner receives it as its argument. The caller builds
 * the object and then calls it with a LazyItemScope, which invoke applies as the receiver of the
 * stored content lambda.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans


class FinanceScreenItems(
    private val classId: Int,
    private val onBack: () -> Unit
) {

    // Composable body; invoke hands the caller's composer and change flags to it.
    private val content: @Composable LazyItemScope.() -> Unit = {
        when (this@FinanceScreenItems.classId) {
            // The qualified this@FinanceScreenItems is needed because a bare this inside the
            // LazyItemScope receiver lambda refers to the scope, not to this class.
            0 -> {
                Row(
                    Modifier.fillMaxWidth().padding(14.dp),
                    verticalAlignment= Alignment.CenterVertically
                ) {
                    // The content description is null, so the arrow has no spoken label. size
                    // comes before clickable, so the tap target is exactly 28dp.
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        null,
                        Modifier.size(28.dp).clickable(onClick = onBack),
                        tint = ClayColors.Secondary
                    )
                    // The 16dp start padding separates the texts from the arrow. The title and
                    // subtitle stack from the top and are left aligned.
                    Column(
                        Modifier.padding(start = 16.dp),
                        verticalArrangement= Arrangement.Top,
                        horizontalAlignment= Alignment.Start
                    ) {
                        Text(
                            "Финансы",
                            color = ClayColors.MainText,
                            fontSize = 21.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = DisplayFont
                        )
                        Text(
                            "Информация о вашем статусе и платежах",
                            color = ClayColors.MutedText,
                            fontSize = 13.sp,
                            fontFamily = TextSans
                        )
                    }
                }
            }
            1 -> {
                // clickable comes before padding, so the 12dp top and 18dp bottom padding lie
                // inside the tap area, and the whole row width responds. This label runs the same
                // onBack as the header arrow.
                Text(
                    "ВЫЙТИ ИЗ АККАУНТА",
                    Modifier.fillMaxWidth().clickable(onClick = onBack).padding(top = 12.dp, bottom = 18.dp),
                    color = ClayColors.DangerText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = TextSans,
                    textAlign= TextAlign.Center
                )
            }
            else -> {
                // PremiumBanner gets onBack as its only argument.
                PremiumBanner(onBack)
            }
        }
    }

    /** Draws the chosen item in [lazyItemScope]. */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Calling content with lazyItemScope as the receiver lets the items use the scope of the
        // lazy list item that hosts them.
        lazyItemScope.content()
    }
}
