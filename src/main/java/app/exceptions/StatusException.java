/*
 * Checked exception keeping a Status, with its message built from that status's code and text.
 */
package app.exceptions;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {

    protected final Status status;

    public StatusException(Status status) {
        // Null text becomes empty, so code 8 with no text gives "8: ".
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
