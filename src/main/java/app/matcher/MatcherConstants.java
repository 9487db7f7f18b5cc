package app.matcher;

public abstract class MatcherConstants {
    /**
     * Assigned in a static block rather than as a constant, so each read below starts that class's
     * initialization.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Reads these constants so the related matcher classes get initialized.
        int flags = BaseMatcher.DEFAULT_FLAGS;
        int primary = PrimaryTable.VALUE;
        int secondary = SecondaryTable.VALUE;
        int tertiary = TertiaryTable.VALUE;
    }
}
