// Stand-in for the Google Play services measurement service (a host app that isn't here).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import measurement.AppMetadata;
import measurement.MeasurementService;

/** Keeps each call it is sent, as [name, arguments...], and one instance id per app until its data is reset. */
public class MeasurementServiceHost implements MeasurementService {
    public static final long VERSION = 2;
    public final List<List<Object>> received = new ArrayList<>();
    public final Map<String, String> instanceIds = new HashMap<>();

    @Override public synchronized void setCurrentScreen(long id, String name, String screenClass, String packageName) { received.add(Arrays.asList("screen", id, name, screenClass, packageName)); }

    @Override public synchronized void setAppMetadata(AppMetadata metadata) { received.add(Arrays.asList("metadata", metadata)); }

    @Override public synchronized void setDmaConsent(AppMetadata metadata) { received.add(Arrays.asList("dma", metadata)); }

    @Override public synchronized void setConsent(AppMetadata metadata, Bundle consent) { received.add(Arrays.asList("consent", metadata, consent)); }

    @Override public synchronized String getInstanceId(AppMetadata metadata) { return instanceIds.computeIfAbsent(metadata.appId, k -> UUID.randomUUID().toString()); }

    @Override public synchronized void resetData(AppMetadata metadata) { instanceIds.remove(metadata.appId); received.add(Arrays.asList("reset", metadata)); }
}
