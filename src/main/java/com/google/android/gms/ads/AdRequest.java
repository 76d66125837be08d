/*
 * Wraps a builder's collected params in an InternalAdRequest that ad views load; Builder is the
 * concrete builder whose build creates it.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.InternalAdRequest;

public class AdRequest {
  public static final int ERROR_CODE_NO_FILL = 3;

  protected final InternalAdRequest internalRequest;
  
  /**
   * Reached through Builder.build, which reads builder.params at that moment; null is passed as
   * the second argument.
   */
  protected AdRequest(AbstractAdRequestBuilder builder) {
    this.internalRequest = new InternalAdRequest(builder.params, null);
  }
  
  public final InternalAdRequest getInternalRequest() {
    return this.internalRequest;
  }
  
  public static class Builder extends AbstractAdRequestBuilder {
    /**
     * Each call builds a new request from this builder's params.
     */
    public AdRequest build() {
      return new AdRequest(this);
    }
    
    public Builder self() {
      return this;
    }
  }
}
