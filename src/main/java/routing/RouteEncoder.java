/*
 * Writes a route argument into an ArgumentEncoder and reports the type it handles.
 */
package routing;

import descriptor.TypeDescriptor;

import encoding.ArgumentEncoder;

public interface RouteEncoder {
    TypeDescriptor getDecodedType();

    void encode(ArgumentEncoder encoder, Object routeArg);
}
