/*
 * Runtime-visible annotation naming a RouteConverter class; when with is left out, it names
 * RouteConverter itself.
 */
package routing;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RouteOverride {
    Class<? extends RouteConverter> with() default RouteConverter.class;
}
