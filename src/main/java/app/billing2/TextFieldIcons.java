/*
 * Turns each list of Play purchases into a Boolean saying whether any purchase of one product
 * auto-renews, and passes it downstream. The class writes Kotlin's suspending emit by hand: each
 * variant keeps its own continuation, whose label records whether the downstream emit already ran,
 * so a resumed call ends without emitting twice.
 */
package app.billing2;

import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collectors that map each upstream value and emit the result downstream; variant picks the
 * mapping. 0: the purchases hold a renewing basic subscription; 1: a renewing premium one.
 */
public final class TextFieldIcons implements FlowCollector {
    public final FlowCollector downstream;
    public final int variant;

    public TextFieldIcons(FlowCollector downstream, int variant) {
        this.downstream = downstream;
        this.variant = variant;
    }

    @Override
    public final Object emit(Object value, Continuation completion) {
        switch (this.variant) {
            case 0: {
                // A completion of this branch's own continuation type whose label has the sign bit
                // set is reused; anything else is wrapped in a fresh continuation.
                FirstEmitContinuation first = completion instanceof FirstEmitContinuation
                        && (((FirstEmitContinuation) completion).label & Integer.MIN_VALUE) != 0
                        ? (FirstEmitContinuation) completion : new FirstEmitContinuation(this, completion);
                // Clears the sign bit, leaving 0 on first entry or 1 after resuming.
                first.label &= Integer.MAX_VALUE;
                ResultKt.throwOnFailure(first.result);
                // Label 1: resumed after the downstream emit suspended
                if (first.label == 1) return Unit.INSTANCE;
                // Set before the emit, so if downstream suspends, the resumed call takes the early
                // return above.
                first.label = 1;
                return done(downstream.emit(renews((List) value, "basic_subscription"), first));
            }
            // Any variant other than 0 checks premium_subscription.
            default: {
                SecondEmitContinuation second = completion instanceof SecondEmitContinuation
                        && (((SecondEmitContinuation) completion).label & Integer.MIN_VALUE) != 0
                        ? (SecondEmitContinuation) completion : new SecondEmitContinuation(this, completion);
                second.label &= Integer.MAX_VALUE;
                ResultKt.throwOnFailure(second.result);
                if (second.label == 1) return Unit.INSTANCE;
                second.label = 1;
                return done(downstream.emit(renews((List) value, "premium_subscription"), second));
            }
        }
    }

    /**
     * COROUTINE_SUSPENDED goes up unchanged so the caller suspends as well; any other result
     * becomes Unit.
     */
    private static Object done(Object emitted) {
        return emitted == CoroutineSingletons.COROUTINE_SUSPENDED ? emitted : Unit.INSTANCE;
    }

    /**
     * Stops at the first auto-renewing purchase that lists product; an empty list, or only
     * non-renewing matches, gives FALSE.
     */
    private static Boolean renews(List purchases, String product) {
        for (Object purchase : purchases) {
            if (((Purchase) purchase).getProducts().contains(product) && ((Purchase) purchase).isAutoRenewing()) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
