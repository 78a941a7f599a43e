/*
 * Pairs the found font with the Loader that delivers its metadata to a LoadCallbackAdapter.
 */
package app.emoji.font;

/** The emoji font found on the device, with the loader of its metadata. */
public class FontConfig {
    public interface Loader { void load(LoadCallbackAdapter adapter); }
    public final Loader loader;
    public FontConfig(Loader loader) { this.loader = loader; }
}
