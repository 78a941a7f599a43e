/*
 * Holds a menu model, its view, the overflow popup and a pending open action.
 */
package app.measurement.dispatch;

import android.view.View;

/** Presents a menu bar whose overflow items open in a popup. */
public class MenuBarPresenter {
    public menu.MenuModel menu;
    public View menuView;
    public OverflowPopup overflowPopup;
    public Runnable pendingOpenRunnable;
}
