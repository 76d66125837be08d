package app.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the connector's posted tasks (code 1) and raises posted exceptions (code 2) on its looper.
 */
final class ClientHandler extends Handler
{

    private final ApiClientConnector connector;

    ClientHandler(ApiClientConnector connector, Looper looper)
    {
        super(looper);
        this.connector = connector;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message.what == 1)
        {
            ((ClientTask)message.obj).execute(connector);
        } else if (message.what == 2)
        {
            throw (RuntimeException)message.obj;
        }
    }
}
