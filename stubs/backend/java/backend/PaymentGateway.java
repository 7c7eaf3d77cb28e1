// Stand-in for the payment gateway (a billing service, not rebuilt): it knows no payment, so
// every reference is unpaid until a test's own call marks one paid.
package backend;

import java.util.HashSet;
import java.util.Set;

public class PaymentGateway {

    private final Set<String> paid = new HashSet<>();

    /** For tests only: records that the payment with this reference went through. */
    public synchronized void markPaid(String reference) {
        paid.add(reference);
    }

    public synchronized boolean isPaid(String reference) {
        return paid.contains(reference);
    }
}
