/*
 * ClientTask that, when run, reports a failed service binding to a stored progress callback; the
 * state it is created with goes to the ClientTask base.
 */
package app.client;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

final class ErrorTask extends
        ClientTask
{

    /**
     * Callback that receives the failure when run executes.
     */
    final BaseGmsClient.ConnectionProgressReportCallbacks listener;

    ErrorTask(ConnectingStateHolder connectingstateholder, ClientStateInterface clientstateinterface, BaseGmsClient.ConnectionProgressReportCallbacks onserviceboundcallback)
    {
        super(clientstateinterface);
        listener = onserviceboundcallback;
    }

    /**
     * Reports a fixed API_UNAVAILABLE result with no resolution, through the stored listener.
     */
    @Override
    public final void run()
    {

      listener.onReportServiceBinding(new ConnectionResult(ConnectionResult.API_UNAVAILABLE, null));
    }
}
