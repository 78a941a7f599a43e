/*
 * A View holding the document's load state, which starts at DEFAULT, along with its listener set
 * and the cache of rendered parts. It also holds the open PdfFile, which stays null until it is
 * set.
 */
package core;

import android.content.Context;
import android.view.View;

/** The view that shows a PDF document from its cache of rendered page parts. */
public class DocumentView extends View {
    public State state = State.DEFAULT;
    public final listener.Callbacks callbacks = new listener.Callbacks();
    public PdfFile pdfFile;
    public final androidx.camera.core.impl.CacheManager cache = new androidx.camera.core.impl.CacheManager();

    public DocumentView(Context context) { super(context); }

    /** The open document. */
    public static class PdfFile {
        /**
         * Fixed when the file object is built.
         */
        public final int pageCount;

        public PdfFile(int pageCount) { this.pageCount = pageCount; }
    }
}
