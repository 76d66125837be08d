package app.client;

final class ReconnectTask extends ClientTask
{

    final UnconnectedState owner;

    ReconnectTask(UnconnectedState unconnectedstate, ClientStateInterface clientstateinterface)
    {
        super(clientstateinterface);
        owner = unconnectedstate;
    }



    /**
     * Runs on the handler thread and reports a connection with no bundle.
     */
    @Override
    public final void run()
    {
        UnconnectedState.getClient(owner).callbacks.onConnected(null);
    }
}
