package lorvilia.pair.ui.plaza

import lorvilia.pair.post.SilhouetteDto
import kotlinx.coroutines.delay

/** A passed profile: short drop-away beat, then send the dislike. */
internal suspend fun todayHeroCompleteDislike(onSwipe: (String, SilhouetteDto) -> Unit, profile: SilhouetteDto) {
    // onSwipe fires only after this 520 ms pause, so the drop-away beat plays first.
    delay(520)
    onSwipe("dislike", profile)
}
