/*
 * Passes the anchor view and content straight to the menu.PopupHelper constructor.
 */
package app.measurement.dispatch;

import android.view.View;

/** The popup that holds a menu bar's overflow items. */
public class OverflowPopup extends menu.PopupHelper {
    public OverflowPopup(View anchorView, View content) { super(anchorView, content); }
}
