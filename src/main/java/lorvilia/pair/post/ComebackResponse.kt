/*
 * Carries recall content, where cohort defaults to men_free and bonus to false, and hero, cta and
 * error are optional.
 */
package lorvilia.pair.post

data class ComebackResponse(
    val ok: Boolean,
    val cohort: String = "men_free",
    val hero: RecallHeroDto? = null,
    val bonus: Boolean = false,
    val cta: RecallCtaDto? = null,
    val error: String? = null,
)
