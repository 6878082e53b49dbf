/*
 * Result of sending one invoice: its KSeF reference number and the Base64 SHA-256 hash of the
 * invoice XML.
 */
package unnamed;

public class SendInvoiceResponse extends KsefResponse {
    SessionOpenResponse.Reference invoiceResponse;
    String invoiceHash;

    public SessionOpenResponse.Reference getInvoiceResponse() {
        return invoiceResponse;
    }

    public String getInvoiceHash() {
        return invoiceHash;
    }
}
