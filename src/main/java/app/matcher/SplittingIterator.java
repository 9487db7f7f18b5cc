/*
 * Iterator that lazily splits sequence at each ',' character, computing each piece in hasNext and
 * handing it out in next. The state moves from NOT_READY to READY when a piece is found, or to
 * DONE when none remains. It stays FAILED if the computation throws, after which hasNext always
 * throws. searchPosition is where the next scan begins, or -1 after the last piece. limit counts
 * the pieces still allowed, and once it reaches 1 the rest of the sequence becomes the final
 * piece.
 */
package app.matcher;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SplittingIterator implements Iterator {
    public final U0.i source;
    public final NoneMatcher trimMatcher;
    public int limit;
    public State2 state;
    public String nextValue;
    public final String sequence;
    public int searchPosition;
    
    public SplittingIterator(U0.i source, LogsViewModel options, String sequence) {
        this.source = source;
        this.state = State2.NOT_READY;
        this.searchPosition = 0;
        this.trimMatcher = (NoneMatcher) options.trimMatcher;
        this.limit = options.limit;
        this.sequence = sequence;
    }

    @Override
    public final boolean hasNext() {
        String substring;
        State2 state = this.state;
        State2 state2 = State2.FAILED;
        if (state == state2) {
            throw new IllegalStateException();
        }
        // Ordinal 0 is READY, where a piece is already waiting; 2 is DONE; the default case is
        // NOT_READY, which computes the next piece.
        switch (state.ordinal()) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                // Setting FAILED before the scan means an exception thrown partway leaves the
                // iterator marked unusable instead of half-advanced.
                this.state = state2;
                // i holds the start of the piece being computed.
                int i = this.searchPosition;
                while (true) {
                    int length = this.searchPosition;
                    if (length == -1) {
                        this.state = State2.DONE;
                        substring = null;
                        break;
                    } else {
                        SingleCharMatcher singleCharMatcher = (SingleCharMatcher) this.source.b_2;
                        String str3 = this.sequence;
                        int length2 = str3.length();
                        // A start position outside 0 to the sequence length throws
                        // IndexOutOfBoundsException with a formatted message.
                        if (length < 0 || length > length2) {
                            String message;
                            if (length >= 0) {
                                if (length2 < 0) {
                                    throw new IllegalArgumentException(androidx.activity.a_2.j(length2, "negative size: "));
                                }
                                message = A4.d.u("%s (%s) must not be greater than size (%s)", "index", Integer.valueOf(length), Integer.valueOf(length2));
                            } else {
                                message = A4.d.u("%s (%s) must not be negative", "index", Integer.valueOf(length));
                            }
                            throw new IndexOutOfBoundsException(message);
                        }
                        // Finds the next ',' separator.
                        while (true) {
                            if (length >= length2) {
                                length = -1;
                                break;
                            } else {
                                char c = str3.charAt(length);
                                singleCharMatcher.getClass();
                                boolean z = c == ',';
                                if (z) {
                                    break;
                                }
                                length++;
                            }
                        }
                        // With no separator the piece runs to the end and -1 marks the sequence
                        // finished; otherwise the next scan resumes just past the comma.
                        if (length == -1) {
                            length = str3.length();
                            this.searchPosition = -1;
                        } else {
                            this.searchPosition = length + 1;
                        }
                        int i2 = this.searchPosition;
                        if (i2 == i) {
                            i2++;
                            this.searchPosition = i2;
                            if (i2 >= str3.length()) {
                                this.searchPosition = -1;
                            }
                        } else {
                            // The piece bounds are not changed here, so pieces keep any
                            // surrounding whitespace.
                            NoneMatcher trimMatcher = this.trimMatcher;
                            if (i < length) {
                                str3.charAt(i);
                                trimMatcher.getClass();
                            }
                            if (length > i) {
                                str3.charAt(length - 1);
                                trimMatcher.getClass();
                            }
                            int i3 = this.limit;
                            // Example: limit 2 on "a,b,c" returns "a" and lowers limit to 1, then
                            // returns "b,c" whole. A limit of 0 or below never reaches 1, so it
                            // never caps the split.
                            if (i3 == 1) {
                                length = str3.length();
                                this.searchPosition = -1;
                                if (length > i) {
                                    str3.charAt(length - 1);
                                    trimMatcher.getClass();
                                }
                            } else {
                                this.limit = i3 - 1;
                            }
                            // Empty pieces are returned too: "a,,b" yields "a", "", "b", and "a,"
                            // yields "a", "".
                            substring = str3.subSequence(i, length).toString();
                            break;
                        }
                    }
                }
                // nextValue is null when the state becomes DONE.
                this.nextValue = substring;
                if (this.state != State2.DONE) {
                    this.state = State2.READY;
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Object next() {
        // next works without a prior hasNext call, because it computes the piece itself when none
        // is waiting.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Resetting to NOT_READY makes the following hasNext compute a fresh piece.
        this.state = State2.NOT_READY;
        String str = this.nextValue;
        // The stored reference is cleared so the iterator does not keep the returned string.
        this.nextValue = null;
        return str;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
