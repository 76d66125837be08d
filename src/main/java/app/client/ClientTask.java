package app.client;

import java.util.concurrent.locks.Lock;

/**
 * Work posted to the connector's handler for one state; it runs only if that state is still current.
 */
abstract class ClientTask
{

    private final ClientStateInterface state;

    ClientTask(ClientStateInterface clientstateinterface)
    {
        state = clientstateinterface;
    }

    public abstract void run();

    final void execute(ApiClientConnector connector)
    {
        Lock lock = ApiClientConnector.getLock(connector);
        lock.lock();
        try
        {
            if (ApiClientConnector.getState(connector) == state)
            {
                run();
            }
        }
        finally
        {
            lock.unlock();
        }
    }
}
