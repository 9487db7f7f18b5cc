/*
 * Matcher whose toString yields CharMatcher.is('…') with the character 44 written as a four-digit
 * hex escape.
 */
package app.matcher;

public final class SingleCharMatcher extends Matcher {
    @Override
    public final String toString() {
        StringBuilder append;
        StringBuilder sb = new StringBuilder("CharMatcher.is('");
        char[] cArr = {'\\', 'u', 0, 0, 0, 0};
        char c2 = (char) 44;
        // Writes the matched character as a \\uXXXX escape.
        for (int i = 0; i < 4; i++) {
            // Fills the last four slots from right to left with the low four bits each time; 44
            // gives 0, 0, 2, C.
            cArr[(cArr.length - 1) - i] = "0123456789ABCDEF".charAt(c2 & 15);
            c2 = (char) (c2 >> 4);
        }
        append = sb.append(String.copyValueOf(cArr));
        return append.append("')").toString();
    }
}
