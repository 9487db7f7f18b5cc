/*
 * Matcher holding a fixed description that toString returns unchanged, even when it is null.
 */
package app.matcher;

public abstract class NamedMatcher extends Matcher {
    public final String description;
    
    public NamedMatcher(String description) {
        this.description = description;
    }

    @Override
    public final String toString() {
        return description;
    }
}
