/*
 * Callback contract for cancelling an order given its int id.
 */
package interfaces;

public interface CancelOrderListener {
    void cancelOrder(int orderId);
}
