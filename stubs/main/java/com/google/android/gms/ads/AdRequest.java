// Stand-in for the Google Mobile Ads SDK's AdRequest (not served by any registry): the project's own
// c_2 (request) and c_2.a_2 (builder, over a_2) under their public names.
package com.google.android.gms.ads;

public class AdRequest extends c_2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends c_2.a_2 {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
