/*
 * Listens for shared-preference changes and schedules a TCF refresh on the worker.
 */
package measurement;

import android.content.SharedPreferences;

/** Refreshes the TCF data shortly after a consent platform changes an IABTCF_ key. */
public class TcfPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final EventHandler handler;
    public TcfPreferenceListener(EventHandler handler) { this.handler = handler; }
    /**
     * A null key counts as a change to any key. Each change schedules the same tcfTask 500 ms
     * later.
     */
    @Override public void onSharedPreferenceChanged(SharedPreferences p, String key) { if (key == null || key.startsWith("IABTCF_")) handler.tcfTask.schedule(500L); }
}
