/*
 * Platform transition backend that computes a view's on-screen bounds.
 */
package app.fragment;

import android.graphics.Rect;
import android.view.View;

/** The platform transition backend. */
public class TransitionImpl implements TransitionBackend {
    public static void getBoundsOnScreen(View view, Rect rect) {
        int[] at = new int[2]; view.getLocationOnScreen(at);
        // Screen position plus size: a view at (10, 20) that is 100x50 gives (10, 20, 110, 70).
        rect.set(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
