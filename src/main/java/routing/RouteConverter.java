/*
 * Combines encoding and decoding; both parents declare getDecodedType, so one implementation of it
 * serves both.
 */
package routing;

public interface RouteConverter extends RouteEncoder, RouteCodec {
}
