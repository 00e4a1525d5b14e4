/*
 * Holds two unrelated callbacks in one class, chosen by the classId that each public constructor
 * fixes. Case 0 takes a picked Uri. When the Uri is non-null it sets state1 to true, resets the
 * other three states and launches LadderFlowKtLadderFlowPhotoPicker111 in scope. Case 1 fills a
 * LazyColumn from an IceState.Ready: a fixed first item, then one of two middle items depending on
 * myAnswer, then another fixed item, an extra item when there are no answers, and one row per
 * answer. The shared fields hold different things per case, so every cast depends on which
 * constructor set classId.
 */
package lorvilia.pair.ui.ladder

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.`ZIndexNode$measure$1`
import lorvilia.pair.engine.PairEngineKtExternalSyntheticLambda5
import lorvilia.pair.ui.circle.CircleScreenKtMuseListViewLambda65Lambda64Lambda63Items5
import lorvilia.pair.ui.circle.CircleScreenKtRoundTableViewItem1
import lorvilia.pair.ui.circle.CircleScreenKtRoundTableViewItem2
import lorvilia.pair.ui.circle.IceState
import lorvilia.pair.ui.circle.IdeaPalette
import lorvilia.pair.ui.plaza.PlazaScaffoldKtFinanceScreenLambda625Lambda624Items3
import lorvilia.pair.ui.plaza.PlazaScaffoldKtTodayScreenLambda7
import kotlinx.coroutines.JobKt
import kotlinx.coroutines.internal.ContextScope

/**
 * Only the two public constructors call this one, and each decides where its arguments land in the
 * shared fields.
 */
class LadderFlowKtExternalSyntheticLambda3 private constructor(
    @JvmField val classId: Int,
    @JvmField val scope: ContextScope,
    @JvmField val state1: MutableState<Any?>,
    @JvmField val state2: MutableState<Any?>,
    @JvmField val state3: MutableState<Any?>,
    @JvmField val state4: MutableState<Any?>,
    @JvmField val callbackOrText: Any?,
    @JvmField val contextOrCallback: Any?,
    @JvmField val stateOrReady: Any?,
    @JvmField val stateOrPalette: Any?,
) : Function1<Any?, Any?> {

    /**
     * Case 0: onPicked goes to callbackOrText, context to contextOrCallback, and mutableState5 and
     * mutableState6 go to stateOrReady and stateOrPalette.
     */
    constructor(
        contextScope: ContextScope,
        mutableState: MutableState<Any?>,
        mutableState2: MutableState<Any?>,
        mutableState3: MutableState<Any?>,
        mutableState4: MutableState<Any?>,
        onPicked: Function2<*, *, *>,
        context: Context,
        mutableState5: MutableState<Any?>,
        mutableState6: MutableState<Any?>,
    ) : this(0, contextScope, mutableState, mutableState2, mutableState3, mutableState4, onPicked, context, mutableState5, mutableState6)

    /**
     * Case 1: str goes to callbackOrText, function1 to contextOrCallback, ready to stateOrReady
     * and ideaPalette to stateOrPalette. mutableState4 comes after str in the signature but still
     * fills state4.
     */
    constructor(
        ready: IceState.Ready,
        ideaPalette: IdeaPalette,
        mutableState: MutableState<Any?>,
        mutableState2: MutableState<Any?>,
        mutableState3: MutableState<Any?>,
        contextScope: ContextScope,
        str: String,
        mutableState4: MutableState<Any?>,
        function1: Function1<*, *>,
    ) : this(1, contextScope, mutableState, mutableState2, mutableState3, mutableState4, str, function1, ready, ideaPalette)

    override fun invoke(obj: Any?): Any? {
        when (this.classId) {
            0 -> {
                // A null Uri leaves every state untouched and launches nothing.
                val uri = obj as Uri?
                if (uri != null) {
                    // These writes finish before launch is called. The coroutine therefore starts
                    // with state1 true, state3 false, and state2 and state4 null.
                    this.state1.value = true
                    this.state2.value = null
                    this.state3.value = false
                    this.state4.value = null
                    // The two null arguments take launch's default context and start mode. The
                    // coroutine receives the callback, the context, the uri and all six states.
                    JobKt.`launch$default`(this.scope, null, null, LadderFlowKtLadderFlowPhotoPicker111(this.callbackOrText as Function2<*, *, *>, this.contextOrCallback as Context, uri, this.stateOrReady as MutableState<*>, this.state1, this.state4, this.stateOrPalette as MutableState<*>, this.state2, this.state3, null), 3)
                }
                return Unit
            }
            else -> {
                // Items are added to the builder in call order, so the order of the calls below is
                // the order of the rows.
                val LazyColumn = obj as LazyListIntervalContent
                val ideaPalette = this.stateOrPalette as IdeaPalette
                val ready = this.stateOrReady as IceState.Ready
                LazyListIntervalContent.`item$default`(LazyColumn, null, ComposableLambdaImpl(11099293, CircleScreenKtRoundTableViewItem1(ideaPalette, ready, 0), true), 3)
                // Exactly one middle item is added: the CircleScreenKtRoundTableViewItem2 item
                // when myAnswer is null, otherwise variant 1 of CircleScreenKtRoundTableViewItem1.
                if (ready.myAnswer == null) {
                    LazyListIntervalContent.`item$default`(LazyColumn, null, ComposableLambdaImpl(769408440, CircleScreenKtRoundTableViewItem2(ideaPalette, this.state1, this.state2, this.state3, this.scope, this.callbackOrText as String, this.state4), true), 3)
                } else {
                    LazyListIntervalContent.`item$default`(LazyColumn, null, ComposableLambdaImpl(677734465, CircleScreenKtRoundTableViewItem1(ideaPalette, ready, 1), true), 3)
                }
                LazyListIntervalContent.`item$default`(LazyColumn, null, ComposableLambdaImpl(-1647235436, CircleScreenKtRoundTableViewItem1(ready, ideaPalette), true), 3)
                val answers = ready.answers
                // With no answers, a PlazaScaffoldKtTodayScreenLambda7 item is added, and the
                // items call below then adds zero rows.
                if (answers.isEmpty()) {
                    LazyListIntervalContent.`item$default`(LazyColumn, null, ComposableLambdaImpl(1238381807, PlazaScaffoldKtTodayScreenLambda7(1, ideaPalette), true), 3)
                }
                // The key, content-type and row lambdas all read the same captured answers list.
                // contextOrCallback must be the Function1 given to the case 1 constructor.
                LazyColumn.items(answers.size, `ZIndexNode$measure$1`(16, PairEngineKtExternalSyntheticLambda5(12), answers), PlazaScaffoldKtFinanceScreenLambda625Lambda624Items3(2, answers), ComposableLambdaImpl(-632812321, CircleScreenKtMuseListViewLambda65Lambda64Lambda63Items5(answers, ideaPalette, this.contextOrCallback as Function1<*, *>, 1), true))
                return Unit
            }
        }
    }
}
