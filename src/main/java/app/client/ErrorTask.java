package app.client;

final class ErrorTask extends
        ClientTask
{

    final f6.c_2.c_3 listener;

    ErrorTask(ConnectingStateHolder connectingstateholder, ClientStateInterface clientstateinterface, f6.c_2.c_3 onserviceboundcallback)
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

      listener.b(new c6.b_2(16, null));
    }
}
