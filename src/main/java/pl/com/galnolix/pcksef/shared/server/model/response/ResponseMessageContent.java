/*
 * Body of a reply: message, details, exception entries and the KSeF result.
 */
package pl.com.galnolix.pcksef.shared.server.model.response;

import java.util.ArrayList;

/**
 * Every field starts as null. A field left null is left out of the JSON, because neither
 * ErrorUtils nor Gson's defaults serialize nulls.
 */
public class ResponseMessageContent {
	private String message;
	private String details;
	private String referenceNumber;
	/**
	 * Raw list: the element type is not checked, so whatever objects are added are written by
	 * their own runtime type.
	 */
	private ArrayList exceptions;
	/**
	 * Declared as the marker interface, so this one field can hold the exception, the session
	 * status or the token content class.
	 */
	private IKsefContent ksefContent;
	/**
	 * Holds one entry per invoice result, each built whole through the ResponseMessageInvoice
	 * constructor.
	 */
	private ArrayList<ResponseMessageInvoice> invoiceElements;
	private String generateNewAccessToken;
	private String accessTokensSaved;

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}
	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public ArrayList getExceptions() {
		return exceptions;
	}
	public void setExceptions(ArrayList exceptions) {
		this.exceptions = exceptions;
	}

	public IKsefContent getKsefContent() {
		return ksefContent;
	}
	public void setKsefContent(IKsefContent ksefContent) {
		this.ksefContent = ksefContent;
	}

	public ArrayList<ResponseMessageInvoice> getInvoiceElements() {
		return invoiceElements;
	}
	public void setInvoiceElements(ArrayList<ResponseMessageInvoice> invoiceElements) {
		this.invoiceElements = invoiceElements;
	}

	public String getGenerateNewAccessToken() {
		return generateNewAccessToken;
	}
	public void setGenerateNewAccessToken(String generateNewAccessToken) {
		this.generateNewAccessToken = generateNewAccessToken;
	}

	public String getAccessTokensSaved() {
		return accessTokensSaved;
	}
	public void setAccessTokensSaved(String accessTokensSaved) {
		this.accessTokensSaved = accessTokensSaved;
	}
}
