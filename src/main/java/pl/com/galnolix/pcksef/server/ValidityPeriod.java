/*
 * Validity window of a stored certificate.
 */
package pl.com.galnolix.pcksef.server;

import java.time.LocalDateTime;

/**
 * Neither end is checked, so from may be after to, and either end may be null.
 */
public class ValidityPeriod {
	private final LocalDateTime from;
	private final LocalDateTime to;

	public ValidityPeriod(LocalDateTime from, LocalDateTime to) {
		this.from = from;
		this.to = to;
	}

	public LocalDateTime getFrom() {
		return from;
	}

	public LocalDateTime getTo() {
		return to;
	}
}
