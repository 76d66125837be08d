/*
 * Task that, when run, hands its stored ConnectionResult to ConnectingState.reportResult.
 */
package app.client;

import com.google.android.gms.common.ConnectionResult;

final class ReportTask extends ClientTask
{

    final ConnectingStateHolder owner;
    final ConnectionResult connectionResult;

    ReportTask(ConnectingStateHolder connectingstateholder, ClientStateInterface clientstateinterface, ConnectionResult connectionresult)
    {
        super(clientstateinterface);
        owner = connectingstateholder;
        connectionResult = connectionresult;
    }

    @Override
    public final void run()
    {
        // The ConnectingState is read from the holder when run executes, not when the task is
        // built.
        ConnectingState.reportResult(owner.connectingState, connectionResult);
    }
}
