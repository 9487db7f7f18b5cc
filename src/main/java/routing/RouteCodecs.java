/*
 * Builds four shared codec lookups once, when the class initializes: two keyed by RouteStyle
 * values and two by TextFieldIcons values.
 */
package routing;

import fallback.FallbackLookup;

import lookup.ArgumentCodecLookup;
import lookup.CodecLookup;
import lookup.LookupFeatures;
import lookup.PrimaryLookup;

public abstract class RouteCodecs {
    public static final CodecLookup primaryCodec;
    public static final CodecLookup secondaryCodec;
    public static final ArgumentCodecLookup tertiaryCodec;
    public static final ArgumentCodecLookup quaternaryCodec;

    static {
        RouteStyle primaryValue = RouteStyle.COMPACT;
        // One flag picks the implementation for all four, so they are either all PrimaryLookup or
        // all FallbackLookup; the two RouteStyle fallbacks also get an extra argument of 1.
        boolean USE_COROUTINE_CODEC = LookupFeatures.primaryAvailable;
        primaryCodec = USE_COROUTINE_CODEC ? new PrimaryLookup(primaryValue) : new FallbackLookup(primaryValue, 1);

        RouteStyle secondaryValue = RouteStyle.WIDE;
        secondaryCodec = USE_COROUTINE_CODEC ? new PrimaryLookup(secondaryValue) : new FallbackLookup(secondaryValue, 1);

        TextFieldIcons defaultValue = TextFieldIcons.DEFAULT;
        tertiaryCodec = USE_COROUTINE_CODEC ? new PrimaryLookup(defaultValue) : new FallbackLookup(defaultValue);

        TextFieldIcons quaternaryValue = TextFieldIcons.ALTERNATE;
        quaternaryCodec = USE_COROUTINE_CODEC ? new PrimaryLookup(quaternaryValue) : new FallbackLookup(quaternaryValue);
    }
}
