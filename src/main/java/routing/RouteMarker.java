/*
 * Marker annotation with no members, kept at run time so reflection can detect it.
 */
package routing;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RouteMarker {
}
