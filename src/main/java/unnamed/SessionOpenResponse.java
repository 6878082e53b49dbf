/*
 * Result of opening an online session.
 */
package unnamed;

public class SessionOpenResponse extends KsefResponse {
    Reference sessionResponse;

    public Reference getSessionResponse() {
        return sessionResponse;
    }

    /**
     * Holds only a reference number; SendInvoiceResponse reuses this type for each invoice's
     * reference, so a change here affects both results.
     */
    public static class Reference {
        private String referenceNumber;

        public String getReferenceNumber() {
            return referenceNumber;
        }
    }
}
