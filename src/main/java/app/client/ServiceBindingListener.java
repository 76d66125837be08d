/*
 * Receives the service-binding report for one API while connecting and feeds it into the
 * ConnectingState, which it holds only weakly. Each report must arrive on the connection helper's
 * looper thread and is handled under the state's lock.
 */
package app.client;

import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;

import java.lang.ref.WeakReference;

final class ServiceBindingListener
    implements BaseGmsClient.ConnectionProgressReportCallbacks
{
    private final boolean isOptional;
    private final Api api;
    /**
     * Weak, so once the ConnectingState has been collected, later reports do nothing.
     */
    private final WeakReference clientRef;

    public ServiceBindingListener(ConnectingState connectingstate, Api api, boolean isOptional)
    {
        clientRef = new WeakReference(connectingstate);
        this.api = api;
        this.isOptional = isOptional;
    }

    static boolean isOptional(ServiceBindingListener listener)
    {
        return listener.isOptional;
    }

	@Override
	public final void onReportServiceBinding(ConnectionResult connectionresult) {
		ConnectingState connectingstate = (ConnectingState)clientRef.get();
		if(connectingstate != null) {
			ApiClientConnector connector = ConnectingState.getConnector(connectingstate);
			boolean flag;
			if(Looper.myLooper() == connector.connectionHelper.getLooper())
				flag = true;
			else
				flag = false;
			// A report from any other thread throws IllegalStateException before the lock is
			// taken.
			Preconditions.checkState(flag, "onReportServiceBinding must be called on the GoogleApiClient handler thread");
			ConnectingState.getLock(connectingstate).lock();
			try {
				// Reports that arrive when checkStep with 0 is false are dropped.
				if(ConnectingState.checkStep(connectingstate, 0)) {
					// Successful results are not recorded but still trigger the completion check
					// below.
					if(!connectionresult.isSuccess())
						ConnectingState.recordFailure(connectingstate, connectionresult, api, isOptional);
					if(ConnectingState.isStepComplete(connectingstate))
						ConnectingState.finishConnecting(connectingstate);
				}
			}
			finally {
				ConnectingState.getLock(connectingstate).unlock();
			}
		}
	}
}
