/*
 * Unchecked exception naming the Feature that was not available.
 */
package app.exceptions;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {

    private final Feature missingFeature;

    public MissingFeatureException(Feature missingFeature) {
        this.missingFeature = missingFeature;
    }

    @Override
    public String getMessage() {
        // Computed on each call from the Feature's toString; a null feature gives "Missing null".
        return "Missing " + missingFeature;
    }
}
