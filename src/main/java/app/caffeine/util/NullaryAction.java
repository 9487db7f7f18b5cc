/*
 * A Kotlin Function0, so implementers supply an invoke taking no arguments.
 */
package app.caffeine.util;

import kotlin.jvm.functions.Function0;

public interface NullaryAction extends Function0 {
}
