/*
 * A single-method callback, so a method reference can serve as one.
 */
package menu;

/** Told when a menu changes mode. */
public interface MenuCallback {
    void onModeChange(MenuModel menu);
}
