package unnamed;

/**
 * The start page asks for the purchase page.
 */
public final class PurchaseRequest {
}
