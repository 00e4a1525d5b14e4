package lorvilia.pair.post

/**
 * Login body for porch.php POST.
 */
data class KnockRequest(
    val email: String,
    val password: String,
)
