/*
 * Service base whose subclasses implement handleIntent; onBind returns null, so clients cannot
 * bind to it.
 */
package app.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Service base that handles each delivered intent; the app's messaging service extends it. */
public abstract class IntentHandlerService extends Service {
    public abstract void handleIntent(Intent intent);
    @Override public IBinder onBind(Intent intent) { return null; }
}
