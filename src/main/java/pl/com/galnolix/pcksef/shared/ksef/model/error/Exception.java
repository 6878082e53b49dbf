/*
 * KSeF error: the reference number of the failed call and its details.
 */
package pl.com.galnolix.pcksef.shared.ksef.model.error;

import java.util.ArrayList;

public class Exception {
	private String referenceNumber;
	private ArrayList<ExceptionDetail> exceptionDetailList = new ArrayList<>();

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public ArrayList<ExceptionDetail> getExceptionDetailList() {
		return exceptionDetailList;
	}

	@Override
	public String toString() {
		return "Exception{referenceNumber=" + referenceNumber + ", exceptionDetailList=" + exceptionDetailList + "}";
	}
}
