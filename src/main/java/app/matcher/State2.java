/*
 * Iterator states; SplittingIterator's hasNext switches on their ordinals, so this order must be
 * kept.
 */
package app.matcher;

public enum State2 {
    READY,
    NOT_READY,

    DONE,
    FAILED,
}
