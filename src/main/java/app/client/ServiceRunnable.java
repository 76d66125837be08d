/*
 * Runnable that cancels availability error notifications for the ConnectingState's context, using
 * that state's GoogleApiAvailabilityLight.
 */
package app.client;

final class ServiceRunnable
    implements Runnable
{

    final ConnectingState connectingState;

    ServiceRunnable(ConnectingState connectingstate)
    {
        connectingState = connectingstate;
    }

    @Override
    public final void run()
    {
        ConnectingState.getAvailability(connectingState).cancelAvailabilityErrorNotifications(ConnectingState.getContext(connectingState));
    }
}
