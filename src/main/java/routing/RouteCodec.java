/*
 * Reads a route argument from a RouteDecoder and reports the type it yields.
 */
package routing;

import androidx.navigation.serialization.RouteDecoder;

import descriptor.TypeDescriptor;

public interface RouteCodec {
    Object decode(RouteDecoder routeDecoder);

    TypeDescriptor getDecodedType();
}
