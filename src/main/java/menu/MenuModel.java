/*
 * Holds the callback that is told of mode changes; it may be null.
 */
package menu;

/** A menu whose mode changes are reported to its callback. */
public class MenuModel {
    public MenuCallback callback;
}
