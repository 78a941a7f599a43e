/*
 * Bundles the hub's start parameters.
 */
package measurement;

import com.google.android.gms.internal.measurement.zzdh;

/** What a hub is started with: the launch parameters and the app id handed in, if any. */
public class InitParams {
    /**
     * launchParams may be null; the hub then leaves originOverride null.
     */
    public final zzdh launchParams; public final String appIdHint;
    public InitParams(zzdh launchParams, String appIdHint) { this.launchParams = launchParams; this.appIdHint = appIdHint; }
}
