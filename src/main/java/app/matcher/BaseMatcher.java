/*
 * Base matcher with a null description; its class initializer sets DEFAULT_FLAGS to 0.
 */
package app.matcher;

public abstract class BaseMatcher extends NamedMatcher {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        Integer.numberOfLeadingZeros(31);
    }
    
    protected BaseMatcher() {
        super(null);
    }
}
