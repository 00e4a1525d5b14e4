/*
 * When invoked, restores the model's session only if oauthTrigger is positive; zero does nothing.
 */
package lorvilia.pair.engine

class PairEngineOauthRestore(
    private val oauthTrigger: Int,
    private val vm: PairModel,
) {
    operator fun invoke() {
        if (oauthTrigger > 0) {
            vm.restoreSession()
        }
    }
}
