/*
 * Pairs a result source with the app id it belongs to.
 */
package measurement;

/** A call made for an app whose result arrives later. */
public class DeferredCall {
    /** Gives the call's result, or null when it returned nothing. */
    public interface Source { Object zza(); }
    public final Source source;
    public final String appId;

    public DeferredCall(Source source, String appId) { this.source = source; this.appId = appId; }
}
