/*
 * Common abstract base for the matchers, adding nothing to MatcherConstants.
 */
package app.matcher;

public abstract class Matcher extends MatcherConstants {
}
