package app.client;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

final class ErrorTask extends
        ClientTask
{

    final BaseGmsClient.ConnectionProgressReportCallbacks listener;

    ErrorTask(ConnectingStateHolder connectingstateholder, ClientStateInterface clientstateinterface, BaseGmsClient.ConnectionProgressReportCallbacks onserviceboundcallback)
    {
        super(clientstateinterface);
        listener = onserviceboundcallback;
    }

    /**
     * Reports a fixed result built from code 16 with no resolution, through the stored listener.
     */
    @Override
    public final void run()
    {

      listener.onReportServiceBinding(new ConnectionResult(16, null));
    }
}
