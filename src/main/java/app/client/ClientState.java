package app.client;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Connection operations that {@link ApiClientConnector} delegates to its current state.
 */
public interface ClientState {

	/**
	 * The connection operations that ApiClientConnector forwards to its current state object.
	 */
	void connect();

	void disconnect();

	void dump(String s, FileDescriptor filedescriptor, PrintWriter printwriter, String args[]);

	boolean isConnected();
}
