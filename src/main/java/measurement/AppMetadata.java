/*
 * An immutable record of three strings that is passed to each MeasurementService call.
 */
package measurement;

/** What the measurement service is told about the app. */
public class AppMetadata {
    public final String appId, dmaConsent, instanceId;

    public AppMetadata(String appId, String dmaConsent, String instanceId) { this.appId = appId; this.dmaConsent = dmaConsent; this.instanceId = instanceId; }
}
