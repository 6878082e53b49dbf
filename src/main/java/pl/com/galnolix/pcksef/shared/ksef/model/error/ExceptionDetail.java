/*
 * One detail of a KSeF error.
 */
package pl.com.galnolix.pcksef.shared.ksef.model.error;

import java.util.ArrayList;

/**
 * exceptionCode is an int and reads 0 when absent. details has no initializer, so it stays null
 * unless set.
 */
public class ExceptionDetail {
	private int exceptionCode;
	private String exceptionDescription;
	private ArrayList<String> details;

	public int getExceptionCode() {
		return exceptionCode;
	}
	public void setExceptionCode(int exceptionCode) {
		this.exceptionCode = exceptionCode;
	}

	public String getExceptionDescription() {
		return exceptionDescription;
	}
	public void setExceptionDescription(String exceptionDescription) {
		this.exceptionDescription = exceptionDescription;
	}

	public ArrayList<String> getDetails() {
		return details;
	}
	public void setDetails(ArrayList<String> details) {
		this.details = details;
	}

	@Override
	public String toString() {
		// Code 21405, description "Bad" and details ["x"] print "21405: Bad [x]". Null details
		// print "null" at the end.
		return exceptionCode + ": " + exceptionDescription + " " + details;
	}
}
