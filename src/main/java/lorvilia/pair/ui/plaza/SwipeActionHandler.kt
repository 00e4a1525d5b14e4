package lorvilia.pair.ui.plaza

import lorvilia.pair.post.SilhouetteDto

/** Repassa a ação do deslize junto com o perfil do cartão. */
internal class SwipeActionHandler(
    private val onSwipe: (String, SilhouetteDto) -> Unit,
    private val profile: SilhouetteDto,
) : (String) -> Unit {
    /**
     * The profile is fixed at construction, so every action reports that card.
     */
    override fun invoke(action: String) =
        onSwipe(action, profile)
}
