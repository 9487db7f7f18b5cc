package app.billing2;

import d4.j0_2;

import w2.z;

public final class FlowSource implements d4.i {
    public final int variant;
    public final j0_2 upstream;

    public FlowSource(j0_2 upstream, int variant) {
        this.variant = variant;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(d4.j_2 collector, A2.d continuation) {
        // Any variant other than 0 behaves as 1.
        switch (this.variant) {
            case 0: {
                TextFieldIcons emitter = new TextFieldIcons(collector, 0);
                Object result = this.upstream.collect(emitter, continuation);
                // Passes a suspension through unchanged; a completed collect reports z.a, not the
                // upstream's value.
                return result != B2.a_2.COROUTINE_SUSPENDED ? z.a : result;
            }
            default: {
                TextFieldIcons emitter = new TextFieldIcons(collector, 1);
                Object result = this.upstream.collect(emitter, continuation);
                return result != B2.a_2.COROUTINE_SUSPENDED ? z.a : result;
            }
        }
    }
}
