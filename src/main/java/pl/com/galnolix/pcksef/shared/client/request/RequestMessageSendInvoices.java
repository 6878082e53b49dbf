/*
 * Body of the send invoices request: the owner whose tokens are used and the invoices, each with
 * the caller's id and the FA invoice given as XML text.
 */
package pl.com.galnolix.pcksef.shared.client.request;

import java.util.ArrayList;

import pl.com.galnolix.pcksef.shared.client.fa.schema.Faktura;

public class RequestMessageSendInvoices extends RequestHeader {
	private RequestMessageAuthToken authToken;
	private ArrayList<Invoice> invoices;

	public RequestMessageAuthToken getAuthToken() {
		return authToken;
	}

	public ArrayList<Invoice> getInvoices() {
		return invoices;
	}

	public static class Invoice {
		private final String id;
		private final Faktura faktura;

		public Invoice(String id, Faktura faktura) {
			this.id = id;
			this.faktura = faktura;
		}

		public String getId() {
			return id;
		}

		public Faktura getFaktura() {
			return faktura;
		}
	}
}
