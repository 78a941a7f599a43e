/*
 * Lists the calls the client makes to the connected service. Each call takes the app's metadata
 * and may throw RemoteException.
 */
package measurement;

import android.os.Bundle;
import android.os.RemoteException;

/** The Play services measurement service, as the client sees it once connected. */
public interface MeasurementService {
    void setCurrentScreen(long screenInstanceId, String screenName, String screenClass, String packageName) throws RemoteException;
    void setAppMetadata(AppMetadata metadata) throws RemoteException;
    void setDmaConsent(AppMetadata metadata) throws RemoteException;
    void setConsent(AppMetadata metadata, Bundle consent) throws RemoteException;
    /**
     * Returns the instance id that the service holds for the app.
     */
    String getInstanceId(AppMetadata metadata) throws RemoteException;
    void resetData(AppMetadata metadata) throws RemoteException;
}
