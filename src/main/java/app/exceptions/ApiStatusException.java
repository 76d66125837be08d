/*
 * Checked exception that wraps a Status; the parent builds the message.
 */
package app.exceptions;

import com.google.android.gms.common.api.Status;

public class ApiStatusException extends StatusException {

    public ApiStatusException(Status status) {
        super(status);
    }
}
