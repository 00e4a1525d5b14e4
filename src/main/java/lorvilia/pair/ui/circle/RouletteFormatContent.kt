/*
 * Renders the roulette format of date ideas and runs the spin that picks one of them. The class
 * gets shared MutableState holders for budget, mood, result title, spinning and picking. It also
 * gets the idea pool, a coroutine scope and an Animatable. Its invoke composes the UI, and
 * spinRoulette writes back into the same holders. Changing a filter clears the result title, and
 * pressing spin animates toward an end value whose index into the pool gives the published title.
 * While spinningState is true, the button is dimmed and disabled and the result block is hidden.
 */
package lorvilia.pair.ui.circle

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Casino
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.bricks.ClayAction
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.PrimaryGradient
import lorvilia.pair.ui.clay.TextSans
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.random.Random

// Body of the roulette format: filters, the spinning reel, the spin button and the picked result.
class RouletteFormatContent(
    private val budgetState: MutableState<DateBudget>,
    private val moodState: MutableState<DateMood>,
    private val palette: IdeaPalette,
    private val pool: List<DateIdea>,
    private val scope: CoroutineScope,
    private val spin: Animatable<Float, AnimationVector1D>,
    private val result: DateIdea?,
    private val resultTitleState: MutableState<String?>,
    private val shown: DateIdea,
    private val spinningState: MutableState<Boolean>,
    private val pickingState: MutableState<Boolean>,
) {
    /**
     * Composes, top to bottom: two filter rows, the reel card and the spin button. The result
     * actions follow only once a result exists and no spin is running.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        val budgetState = this.budgetState
        // Picking a budget stores it and sets the result title to null, so a pick made under other
        // filters is dropped. The mood row below follows the same rule.
        FilterRow(
            "Бюджет",
            DateBudget.entries,
            budgetState.value,
            DateBudget::label,
            { budgetState.value = it; resultTitleState.value = null },
        )
        Spacer(Modifier.height(8.dp))
        val moodState = this.moodState
        FilterRow(
            "Настроение",
            DateMood.entries,
            moodState.value,
            DateMood::label,
            { moodState.value = it; resultTitleState.value = null },
        )
        Spacer(Modifier.height(18.dp))
        // The clip comes before background, so the fill follows the 18 dp rounded shape. The
        // border is drawn on the same shape.
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(palette.surface)
                .border(1.dp, palette.outline, RoundedCornerShape(18.dp)),
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().height(44.dp)
                    .background(Brush.linearGradient(IdeaCover.SUN_SKY.colors)),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = "🎡", fontSize = 22.sp)
            }
            // Animates whenever shown.title changes. The new title slides in from below by its
            // full height while the old one leaves upward, which gives the reel look. Because the
            // key is the title, two ideas with equal titles show no transition between them.
            AnimatedContent(
                targetState = shown.title,
                transitionSpec = { slideInVertically { it } togetherWith slideOutVertically { -it } },
                label = "roulette-reel",
            ) { title ->
                val idea = pool.firstOrNull { it.title == title }
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Text(
                        text = title, color = palette.chipActiveText, fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold, fontFamily = DisplayFont,
                    )
                    // The description comes from the first pool idea whose title matches. When
                    // none matches, only the title text is shown.
                    if (idea != null) {
                        Spacer(Modifier.height(4.dp))
                        Text(
                            text = idea.description, color = palette.chipActiveText, fontSize = 13.sp,
                            fontFamily = TextSans,
                        )
                    }
                }
            }
        }
        Spacer(Modifier.height(18.dp))
        // Read through delegation, so the button's alpha, enabled flag and label recompose when a
        // spin starts or ends.
        val spinning by spinningState
        // The lambda is rebuilt only when pool, scope or spin changes, so a new pool is what the
        // next spin draws from. The state holders are captured as they were when the lambda was
        // built.
        val onSpin = remember(pool, scope, spin) {
            { spinRoulette(pool, scope, spinningState, resultTitleState, spin) }
        }
        val brush = PrimaryGradient
        // While spinning, the button is drawn at 0.55 alpha and clickable is disabled, so this
        // button cannot launch a second, overlapping spin.
        Box(
            modifier = Modifier.fillMaxWidth().height(56.dp).alpha(if (spinning) 0.55f else 1f)
                .clip(RoundedCornerShape(28.dp)).background(brush)
                .clickable(enabled = !spinning, onClick = onSpin),
            contentAlignment = Alignment.Center,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Outlined.Casino, contentDescription = null, tint = Color.White,
                    modifier = Modifier.size(22.dp),
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = if (spinning) "Крутим…" else "Крутить", color = Color.White, fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold, fontFamily = DisplayFont,
                )
            }
        }
        val resultIdea = result
        // Reads the constructor value result, not resultTitleState. The block also stays hidden
        // during a spin, even when a result is present.
        if (resultIdea != null && !spinning) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(modifier = Modifier.weight(1f)) {
                        // Only sets pickingState to true.
                        ClayAction(
                            "Предложить в чат",
                            onClick = remember {
                                { pickingState.value = true }
                            },
                        )
                    }
                    // Passes one string of the form "title. description", joining the two fields
                    // with a period and a space, with null as the second argument.
                    CopyAction("${resultIdea.title}. ${resultIdea.description}", null)
                }
                // This link has no enabled check of its own, but it is only composed while
                // spinning is false.
                val onSpinAgain = remember(pool, scope, spin) {
                    { spinRoulette(pool, scope, spinningState, resultTitleState, spin) }
                }
                Text(
                    text = "Ещё раз",
                    color = palette.chipActiveText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                    fontFamily = TextSans, textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
                        .clip(RoundedCornerShape(12.dp)).background(palette.accentContainer)
                        .clickable(onClick = onSpinAgain).padding(vertical = 12.dp),
                )
            }
        }
    }
}

// Spins the reel to a random idea of the pool and publishes its title as the result.
private fun spinRoulette(
    pool: List<DateIdea>,
    scope: CoroutineScope,
    spinningState: MutableState<Boolean>,
    resultTitleState: MutableState<String?>,
    spin: Animatable<Float, AnimationVector1D>,
) {
    // With an empty pool, the function returns before touching any state, so spinning stays false
    // and the result stays as it was. This also keeps the modulo below from dividing by zero.
    if (pool.isEmpty()) return
    scope.launch {
        // Set inside the launched body, together with clearing the title, so the button disables
        // and the old result disappears once the coroutine starts.
        spinningState.value = true
        resultTitleState.value = null
        // Adds five whole rounds of the pool plus a random offset from 0 to pool.size - 1 to the
        // current value. With 4 ideas, spin.value 0 and offset 2, the target is 0 + 20 + 2 = 22.
        val target = spin.value + pool.size * 5 + Random.nextInt(pool.size)
        // FastOutSlowInEasing over 2400 ms makes the value race first and then slow down, so the
        // reel decelerates into its stop.
        spin.animateTo(target, tween(durationMillis = 2400, easing = FastOutSlowInEasing))
        // Truncates the target and wraps it into the pool: 22 % 4 = 2 picks pool[2]. When the
        // previous spin reached its end, the next one starts from 22, so with offset 1 it lands on
        // (22 + 20 + 1) % 4 = 3.
        resultTitleState.value = pool[target.toInt() % pool.size].title
        // Runs after animateTo returns and the title is written. It re-enables the spin button and
        // lets the result block show again.
        spinningState.value = false
    }
}
