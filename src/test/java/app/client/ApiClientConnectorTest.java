/*
 * Exercises ApiClientConnector, ConnectionlessApiClient and LifecycleHolder under Robolectric,
 * with all work driven through the main looper. Each connector is built around one dynamic-proxy
 * Api.Client whose connect posts a successful binding report. The shared callbacks object records
 * every outcome as a string in events, and the tests compare that list exactly. The connect helper
 * must run before any assertion on events, because it pumps the looper until the first event
 * arrives or about five seconds pass.
 */
package app.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

@RunWith(RobolectricTestRunner.class)
public class ApiClientConnectorTest {
    /**
     * Shared log written by the connection callbacks and by the tests' own listeners; assertions
     * compare the whole list, so any extra event fails a test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    /**
     * The same key instance goes into api and into the single-entry client map handed to each
     * connector.
     */
    private final Api.ClientKey<Api.Client> key = new Api.ClientKey<>();
    private final Api<Api.ApiOptions.NoOptions> api =
            new Api<>("Prueba", new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(Context c, Looper l, ClientSettings s, Api.ApiOptions.NoOptions o,
                        GoogleApiClient.ConnectionCallbacks cc, GoogleApiClient.OnConnectionFailedListener f) {
                    // Returns a proxy client that does not need Play services.
                    return client(false);
                }
            }, key);
    private final ConnectionHelper helper = new ConnectionHelper(Looper.getMainLooper());

    /**
     * Each callback appends one marker; a failure records its error code, giving "failed:"
     * followed by the number ConnectionResult carries.
     */
    private final ConnectionCallbacks callbacks = new ConnectionCallbacks() {
        public void onConnectionSuspended(int i, boolean flag) { events.add("suspended"); }
        public void onConnectionFailed(ConnectionResult result) { events.add("failed:" + result.getErrorCode()); }
        public void onConnected(Bundle bundle) { events.add("connected"); }
    };

    /** An API client that needs Play services or not, and reports a successful binding when it connects. */
    private static Api.Client client(boolean needsPlayServices) {
        // A Proxy implementing Api.Client only, so every interface call lands in this handler and
        // is dispatched by method name.
        return (Api.Client) Proxy.newProxyInstance(Api.Client.class.getClassLoader(), new Class[]{Api.Client.class}, (p, m, a) -> {
            switch (m.getName()) {
                // Identity hashCode and reference equals keep each proxy distinct from every
                // other, so two clients never compare equal.
                case "hashCode": return System.identityHashCode(p);
                case "equals": return p == a[0];
                case "requiresGooglePlayServices": return needsPlayServices;
                case "getMinApkVersion": return 0;
                case "connect":
                    // The binding report is posted rather than delivered inline, so it arrives
                    // only when the main looper is idled, after connect() has returned; a[0] is
                    // the progress callback the connector passes to connect.
                    new Handler(Looper.getMainLooper()).post(() -> ((BaseGmsClient.ConnectionProgressReportCallbacks) a[0])
                            .onReportServiceBinding(ConnectionResult.RESULT_SUCCESS));
                    return null;
                // Any other boolean method answers false, because returning null for a primitive
                // boolean from a proxy handler throws NullPointerException on unboxing; all other
                // methods return null.
                default: return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        });
    }

    /**
     * Builds a connector over one client and one api entry mapped to false, connects it, then
     * waits for the outcome.
     */
    private ApiClientConnector connect(boolean needsPlayServices) throws InterruptedException {
        ApiClientConnector connector = new ApiClientConnector(context, helper, new ReentrantLock(), Looper.getMainLooper(),
                GoogleApiAvailabilityLight.getInstance(), Collections.singletonMap(key, client(needsPlayServices)), null,
                Collections.singletonMap(api, Boolean.FALSE), null, new ArrayList(), callbacks);
        connector.connect();
        // At most 500 rounds of idling plus a 10 ms sleep, about five seconds, stopping as soon as
        // any callback has logged something; if nothing is ever logged, the caller's assertions
        // fail on the empty list.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return connector;
    }

    @Test
    public void connectEndsConnectedWhenTheClientBinds() throws Exception {
        ApiClientConnector connector = connect(false);
        assertEquals(Collections.singletonList("connected"), events);
        assertTrue(connector.isConnected());
    }

    @Test
    public void connectFailsWithTheAvailabilityResultWithoutPlayServices() throws Exception {
        // Reads the same availability the connector consults; it must not be SUCCESS here, so a
        // client that needs Play services is expected to fail with exactly this code.
        int availability = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, 0);
        assertNotEquals(ConnectionResult.SUCCESS, availability);
        ApiClientConnector connector = connect(true);
        assertEquals(Collections.singletonList("failed:" + availability), events);
        assertFalse(connector.isConnected());
    }

    @Test
    public void disconnectWithPendingResultsDropsTheirCallbacks() throws Exception {
        ApiClientConnector connector = connect(false);
        // The pending result posts to the main looper and is placed in helper.pendingItems before
        // disconnect so that disconnect sees it.
        StatusPendingResult pending = new StatusPendingResult(Looper.getMainLooper());
        pending.setResultCallback(result -> events.add("callback"));
        helper.pendingItems.add(pending);
        connector.disconnect();
        // The result is delivered only after disconnect, and idling lets any surviving callback
        // run; the expected list holds only "connected", so the result callback must not fire.
        pending.setResult(Status.RESULT_SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("connected"), events);
        assertTrue(connector.isConnected());
    }

    @Test
    public void connectionlessClientHandsCallsToItsDelegate() {
        List<Object> reads = new ArrayList<>();
        // Delegate whose doRead records each call it receives and returns it unchanged.
        GoogleApi<Api.ApiOptions.NoOptions> delegate = new GoogleApi<Api.ApiOptions.NoOptions>(context, api,
                Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS) {
            @Override
            public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T doRead(T call) {
                reads.add(call);
                return call;
            }
        };
        ConnectionlessApiClient client = new ConnectionlessApiClient(delegate);
        BaseImplementation.ApiMethodImpl<Status, Api.Client> call = new BaseImplementation.ApiMethodImpl<Status, Api.Client>(api, client) {
            protected void doExecute(Api.Client c) {}
            protected Status createFailedResult(Status status) { return status; }
        };
        // enqueue is expected to pass the call to the delegate's doRead and return that same
        // object.
        assertSame(call, client.enqueue(call));
        assertEquals(Collections.singletonList(call), reads);
        assertSame(delegate.getLooper(), client.getLooper());
    }

    @Test
    public void addedCallbackIsBroughtUpToTheHoldersLevel() {
        // The nested bundle is stored under the tag the callback is later added with, so onCreate
        // must receive exactly own; any other bundle logs "create?".
        Bundle saved = new Bundle();
        Bundle own = new Bundle();
        saved.putBundle("clave", own);
        LifecycleCallback callback = new LifecycleCallback(null) {
            public void onCreate(Bundle b) { events.add(b == own ? "create" : "create?"); }
            public void onStart() { events.add("start"); }
            public void onResume() { events.add("resume"); }
            public void onStop() { events.add("stop"); }
        };
        // Adding to a holder built with this level and saved state must replay create, start and
        // resume in that order once the looper idles, and never stop.
        new LifecycleHolder(3, saved).addCallback("clave", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("create", "start", "resume"), events);
    }
}
