/*
 * Keeps fixed Compose content for the plaza screens as vals on a singleton object, so each lambda
 * is created once and the same reference is handed out on every recomposition. The entries fall
 * into three groups: items for lazy lists, the loading, success and error slots of a Coil
 * SubcomposeAsyncImage showing a card, and icon, title and text pieces for confirmation and notice
 * dialogs. No entry reads state or takes arguments it uses, so they can be passed in any order and
 * reused freely.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.outlined.BrokenImage
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

/**
 * Кэшированные composable-лямбды экранов plaza: элементы списков,
 * состояния загрузки открыток и содержимое диалогов.
 */
internal object PlazaStaticContent {
    /**
     * The LazyItemScope receiver lets this be passed straight as the content of a lazy list item.
     */
    val typingIndicatorItem: @Composable (LazyItemScope.() -> Unit) =
        @Composable { TypingIndicator() }

    /**
     * The Loading state parameter is ignored, so every loading card shows the same spinner.
     */
    val cardLoading: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        @Composable {
            // Uses the same 120.dp height as the error slot, so the card area has a matching
            // height while loading and after a failure.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .height(120.dp),
                contentAlignment = androidx.compose.ui.Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(26.dp),
                    color = ClayColors.Secondary,
                    strokeWidth = 2.dp
                )
            }
        }

    /**
     * SubcomposeAsyncImageContent draws the loaded image with the settings given to the enclosing
     * SubcomposeAsyncImage, so a successful load looks the same as it would without a custom slot.
     */
    val cardSuccess: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        @Composable { SubcomposeAsyncImageContent() }

    /**
     * The Error state is not inspected, so every failure cause shows the same broken-image
     * message.
     */
    val cardError: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
        @Composable {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .padding(18.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
            ) {
                // contentDescription is null because the text below already states the failure.
                Icon(
                    imageVector = Icons.Outlined.BrokenImage,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = ClayColors.MutedText
                )
                Text(
                    "Открытка не загрузилась",
                    modifier = Modifier.padding(top = 8.dp),
                    color = ClayColors.MutedText,
                    fontSize = 12.sp,
                    fontFamily = TextSans,
                    textAlign = TextAlign.Center
                )
            }
        }

    val screenHeaderItem: @Composable (LazyItemScope.() -> Unit) = @Composable { ScreenHeader() }

    /**
     * Plain no-argument lambdas match the title and text slots of a Material3 AlertDialog.
     */
    val profileSavedTitle: @Composable (() -> Unit) = @Composable { Text("Готово", fontWeight = FontWeight.Bold) }

    val profileSavedText: @Composable (() -> Unit) =
        @Composable { Text("Ваши данные обновлены") }

    /**
     * Styled the same as hideAccountIcon: a filled warning in DangerText.
     */
    val deleteAccountIcon: @Composable (() -> Unit) = @Composable {
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            tint = ClayColors.DangerText
        )
    }

    val deleteAccountTitle: @Composable (() -> Unit) = @Composable { Text("Удалить аккаунт?") }

    val deleteAccountText: @Composable (() -> Unit) =
        @Composable {
            // This body describes permanent deletion plus subscription cancellation, unlike
            // hideAccountText.
            Text("Вы не сможете вернуться: ваша анкета будет удалена безвозвратно, а активная подписка — отменена.")
        }

    /**
     * The header scrolls with the transaction list because it is a lazy item rather than a fixed
     * bar.
     */
    val paymentHistoryHeader: @Composable (LazyItemScope.() -> Unit) = @Composable {
        Text(
            text = "История транзакций",
            modifier = Modifier.padding(18.dp),
            color = ClayColors.MainText,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = DisplayFont
        )
    }

    val noPaymentsItem: @Composable (LazyItemScope.() -> Unit) = @Composable { Panel() }

    val hideAccountIcon: @Composable (() -> Unit) = @Composable {
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            tint = ClayColors.DangerText
        )
    }

    /**
     * Same title as deleteAccountTitle, but hideAccountText gives a different body: hidden profile and blocked
     * login rather than deletion.
     */
    val hideAccountTitle: @Composable (() -> Unit) = @Composable { Text("Удалить аккаунт?") }

    val hideAccountText: @Composable (() -> Unit) =
        @Composable {
            Text("Это действие необратимо. Анкета будет скрыта, вход станет невозможен, а активная подписка будет отменена.")
        }

    /**
     * Uses a gold tint rather than DangerText, which sets this apart from the two account-removal
     * warnings.
     */
    val unsubscribeIcon: @Composable (() -> Unit) = @Composable {
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            tint = ClayColors.YandexGold
        )
    }

    val unsubscribeTitle: @Composable (() -> Unit) = @Composable { Text("Отписаться?") }

    val unsubscribeText: @Composable (() -> Unit) =
        @Composable {
            // States that access ends immediately and the paid period is not kept, so this is the
            // only notice about losing the remaining period.
            Text("После отписки вы сразу потеряете доступ ко всем функциям — переписка, контакты, просмотр анкет, лайки. Оплаченный период не сохраняется.")
        }
}
