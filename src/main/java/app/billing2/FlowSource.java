/*
 * Flow that wraps a StateFlow and, when collected, passes each upstream value through a
 * TextFieldIcons emitter into the downstream collector. The emitter is built with variant 0, or
 * with variant 1 for any other value.
 */
package app.billing2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class FlowSource implements Flow {
    public final int variant;
    public final StateFlow upstream;

    public FlowSource(StateFlow upstream, int variant) {
        this.variant = variant;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (this.variant) {
            case 0: {
                TextFieldIcons emitter = new TextFieldIcons(collector, 0);
                Object result = this.upstream.collect(emitter, continuation);
                // A suspension marker is passed back unchanged so the caller suspends; otherwise
                // collection has ended and Unit is returned.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            default: {
                TextFieldIcons emitter = new TextFieldIcons(collector, 1);
                Object result = this.upstream.collect(emitter, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }
}
