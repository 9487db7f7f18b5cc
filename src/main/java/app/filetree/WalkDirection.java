/*
 * Order in which the walker creates directory nodes: top-down or bottom-up.
 */
package app.filetree;

public enum WalkDirection {
    TOP_DOWN,
    BOTTOM_UP;
    
    private static final D2.a_2 entries = a.a_2.g(values());
}
