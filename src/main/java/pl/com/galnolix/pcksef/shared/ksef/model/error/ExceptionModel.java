/*
 * Error body returned by KSeF.
 */
package pl.com.galnolix.pcksef.shared.ksef.model.error;

/**
 * A body without an exception leaves exception null, and toString then prints exception=null.
 */
public class ExceptionModel {
	private Exception exception;

	public Exception getException() {
		return exception;
	}

	@Override
	public String toString() {
		return "ExceptionModel{exception=" + exception + "}";
	}
}
