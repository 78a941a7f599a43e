/*
 * Answers two checks. The feature is supported when the app info has a non-empty GMP app id. It is
 * enabled only when the config value is exactly Boolean.TRUE, so a missing or null value counts as
 * off.
 */
package gate;

import android.text.TextUtils;
import measurement.MeasurementHub;

/** Gate of deferred deep links: needs a GMP app id and google_analytics_deferred_deep_link_enabled in the manifest. */
public class FeatureGate {
    public final MeasurementHub hub;
    public FeatureGate(MeasurementHub hub) { this.hub = hub; }
    public boolean isSupported() { return !TextUtils.isEmpty(hub.getAppInfo().getGmpAppId()); }
    public boolean isEnabled() { return Boolean.TRUE.equals(hub.config.getBoolean("google_analytics_deferred_deep_link_enabled")); }
}
