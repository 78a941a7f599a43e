/*
 * Wraps a PopupWindow that drops down from an anchor. Each time the popup is shown, the title view
 * is shown or hidden.
 */
package menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** Shows a content view in a PopupWindow dropped down from an anchor view. */
public class PopupHelper {
    public View anchorView;
    public final PopupWindow popup;

    public PopupHelper(View anchorView, View content) {
        this.anchorView = anchorView;
        // Both dimensions wrap the content.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean isShowing() { return popup.isShowing(); }

    /** Shows the popup below the anchor, moved by (x, y) when useOffsets; the content's android.R.id.title view only when showTitle. */
    public void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
        // When the content has no view with that id, nothing is hidden.
        View title = popup.getContentView().findViewById(android.R.id.title);
        if (title != null) title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // Without useOffsets, x and y are ignored.
        if (useOffsets) popup.showAsDropDown(anchorView, x, y); else popup.showAsDropDown(anchorView);
    }
}
