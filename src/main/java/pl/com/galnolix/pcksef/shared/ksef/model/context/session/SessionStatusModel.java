/*
 * Status of a KSeF session.
 */
package pl.com.galnolix.pcksef.shared.ksef.model.context.session;

/**
 * The counts are Integer, so an absent count stays null and toString prints "null" rather than 0.
 */
public class SessionStatusModel {
	private Status status;
	private Integer invoiceCount;
	private Integer successfulInvoiceCount;
	private Integer failedInvoiceCount;

	@Override
	public String toString() {
		return "SessionStatusModel{status=" + status + ", invoiceCount=" + invoiceCount
				+ ", successfulInvoiceCount=" + successfulInvoiceCount + ", failedInvoiceCount=" + failedInvoiceCount + "}";
	}

	public static class Status {
		private int code;
		private String description;

		@Override
		public String toString() {
			// Code 200 with description "OK" prints "200 OK". A missing description prints "200
			// null".
			return code + " " + description;
		}
	}
}
