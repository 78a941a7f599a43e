package app.collection;

import android.view.View;
import java.util.HashMap;

/** Shared elements by transition name. */
public class ElementMap extends HashMap<String, View> {}
