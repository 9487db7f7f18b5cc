/*
 * Stores a description and, during construction, passes three conditions on the range arrays to
 * A4.d.e. The conditions are: equal lengths, start not above end for each range, and each end
 * below the next start. toString returns the description.
 */
package app.matcher;

public abstract class RangeMatcher extends MatcherConstants {
    public final String description;

    public RangeMatcher(String description, char[] rangeStarts, char[] rangeEnds) {
        this.description = description;
        A4.d.e(rangeStarts.length == rangeEnds.length);

        int i = 0;
        while (i < rangeStarts.length) {
            A4.d.e(rangeStarts[i] <= rangeEnds[i]);
            int i2 = i + 1;
            if (i2 < rangeStarts.length) {
                A4.d.e(rangeEnds[i] < rangeStarts[i2]);
            }
            i = i2;
        }
    }

    @Override
    public final String toString() {
        return description;
    }
}
