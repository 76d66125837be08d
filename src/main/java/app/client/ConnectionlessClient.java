package app.client;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Every connection-oriented operation throws UnsupportedOperationException, because a
 * connectionless client has no connection to manage.
 */
public abstract class ConnectionlessClient extends GoogleApiClient
{

    private final String message;

    /**
     * The argument is ignored; the fixed message is always used.
     */
    public ConnectionlessClient(String s)
    {
        message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }

    @Override
    public final void connect()
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void d(String s, FileDescriptor filedescriptor, PrintWriter printwriter, String args[])
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void disconnect()
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final boolean g()
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void h(GoogleApiClient.c_2 listener)
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void i(GoogleApiClient.c_2 listener)
    {
        throw new UnsupportedOperationException(message);
    }
}
