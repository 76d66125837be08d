package app.client;

import java.util.concurrent.locks.Lock;

/**
 * Work of one connecting state run on the shared executor under the client's lock; a runtime
 * failure is raised on the client's looper.
 */
abstract class ConnectingStateHolder extends BaseTask implements Runnable
{

    final ConnectingState connectingState;

    ConnectingStateHolder(ConnectingState connectingstate)
    {
        connectingState = connectingstate;
    }

    @Override
    public final void run()
    {
        Lock lock = ConnectingState.getLock(connectingState);
        lock.lock();
        try
        {
            if (!Thread.interrupted())
            {
                runLocked();
            }
        }
        catch (RuntimeException runtimeexception)
        {
            ConnectingState.getConnector(connectingState).postException(runtimeexception);
        }
        finally
        {
            lock.unlock();
        }
    }

    abstract void runLocked();
}
