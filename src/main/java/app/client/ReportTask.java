package app.client;

final class ReportTask extends ClientTask
{

    final ConnectingStateHolder owner;
    final c6.b_2 connectionResult;

    ReportTask(ConnectingStateHolder connectingstateholder, ClientStateInterface clientstateinterface, c6.b_2 connectionresult)
    {
        super(clientstateinterface);
        owner = connectingstateholder;
        connectionResult = connectionresult;
    }

    /**
     * Runs later on the handler and passes the stored result to the connecting state that the
     * holder currently refers to.
     */
    @Override
    public final void run()
    {
        ConnectingState.reportResult(owner.connectingState, connectionResult);
    }
}
