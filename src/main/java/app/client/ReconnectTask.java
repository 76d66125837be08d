/*
 * Task posted when connect cancels a deferred disconnect; running it reports onConnected to the
 * connector's callbacks with a null bundle.
 */
package app.client;

final class ReconnectTask extends ClientTask
{

    final ConnectedState owner;

    ReconnectTask(ConnectedState connectedState, ClientStateInterface clientstateinterface)
    {
        super(clientstateinterface);
        owner = connectedState;
    }



    @Override
    public final void run()
    {
        ConnectedState.getClient(owner).callbacks.onConnected(null);
    }
}
