/*
 * Wraps an upstream Flow so that each collect call feeds upstream values into a TextFieldIcons
 * collector. That collector is built around the caller's collector with a variant number picked by
 * mode: 0 gives 2, 1 gives 4, 2 gives 5, and any other mode gives 8.
 */
package app.storage;

import app.billing2.TextFieldIcons;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowMapper implements Flow {
    public final int mode;
    public final Flow upstream;

    public FlowMapper(Flow upstream, int mode) {
        this.mode = mode;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation k) {
        // the mode selects which mapping the wrapping collector applies
        TextFieldIcons mapper;
        switch (mode) {
            case 0:
                mapper = new TextFieldIcons(collector, 2);
                break;
            case 1:
                mapper = new TextFieldIcons(collector, 4);
                break;
            case 2:
                mapper = new TextFieldIcons(collector, 5);
                break;
            default:
                mapper = new TextFieldIcons(collector, 8);
                break;
        }
        // Upstream is collected anew on every collect call.
        Object object = upstream.collect(mapper, k);
        // The suspension marker is passed back so the caller suspends. Any finished result is
        // replaced with Unit.INSTANCE.
        if (object != CoroutineSingletons.COROUTINE_SUSPENDED) {
            object = Unit.INSTANCE;
        }
        return object;
    }
}
