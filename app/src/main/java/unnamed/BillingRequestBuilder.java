/*
 * Builder whose two constructors pass the same superclass argument; the int parameter is ignored.
 */
package unnamed;

public final class BillingRequestBuilder
    extends com.google.android.gms.internal.play_billing.c
    {
  public BillingRequestBuilder() {
    super(com.google.android.gms.internal.play_billing.k.q());
  }

  public BillingRequestBuilder(int variant) {
    super(com.google.android.gms.internal.play_billing.k.q());
  }

}
