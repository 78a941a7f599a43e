// Stand-in for the device's ad-services measurement API (AndroidX MeasurementManagerFutures).
package androidx.privacysandbox.ads.adservices.java.measurement;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import java.util.concurrent.CompletableFuture;

/** Registers trigger URIs with the device: from API 30, https only. */
public class MeasurementManagerFutures {
    public static MeasurementManagerFutures from(Context context) { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new MeasurementManagerFutures() : null; }

    public CompletableFuture<Object> registerTriggerAsync(Uri trigger) {
        CompletableFuture<Object> f = new CompletableFuture<>();
        // Completes at once without contacting the system service that the AndroidX class forwards
        // to.
        if ("https".equals(trigger.getScheme())) f.complete(null); else f.completeExceptionally(new IllegalArgumentException("Not https: " + trigger));
        return f;
    }
}
