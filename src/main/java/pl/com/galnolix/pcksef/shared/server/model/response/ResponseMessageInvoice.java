/*
 * Result of one sent invoice: caller's id, KSeF reference number, links and any error.
 */
package pl.com.galnolix.pcksef.shared.server.model.response;

import pl.com.galnolix.pcksef.shared.ksef.model.error.Exception;

/**
 * Immutable: the constructor fixes every value and there are no setters.
 */
public class ResponseMessageInvoice {
	private String id;
	private String referenceNumber;
	private String link;
	private String vendorLink;
	/**
	 * This Exception is the imported KSeF error model. The import shadows java.lang.Exception
	 * throughout this file.
	 */
	private Exception exception;

	/**
	 * Nothing is checked. Null arguments are stored as given and then left out of the JSON.
	 */
	public ResponseMessageInvoice(String id, String referenceNumber, String link, String vendorLink, Exception exception) {
		this.id = id;
		this.referenceNumber = referenceNumber;
		this.link = link;
		this.vendorLink = vendorLink;
		this.exception = exception;
	}

	public String getId() {
		return id;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public String getLink() {
		return link;
	}

	public String getVendorLink() {
		return vendorLink;
	}

	public Exception getException() {
		return exception;
	}
}
