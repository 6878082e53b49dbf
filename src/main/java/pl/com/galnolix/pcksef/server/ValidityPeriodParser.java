/*
 * Turns a "from;to" string of two timestamps into a ValidityPeriod, with an empty Optional for
 * anything unparsable.
 */
package pl.com.galnolix.pcksef.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Optional;

public final class ValidityPeriodParser {
	/**
	 * DateTimeFormatter is immutable, so this one instance is shared by all calls.
	 */
	private static final DateTimeFormatter formatter;

	/**
	 * Parses a "from;to" pair of timestamps; milliseconds are appended before parsing.
	 */
	public static Optional parsePeriod(String value) {
		if (value == null) {
			return Optional.empty();
		}

		int position = value.indexOf(';');
		// A missing separator gives -1, and a separator in first or last place leaves an empty
		// half; all three cases are rejected.
		if (position <= 0 || position >= value.length() - 1) {
			return Optional.empty();
		}

		// Appending "000" supplies the milliseconds the pattern requires, so each half must be
		// exactly yyyyMMddHHmmss. A second ';' stays in the end half and makes its parse fail.
		String from = value.substring(0, position) + "000";
		String to = value.substring(position + 1) + "000";
		try {
			LocalDateTime from_ = LocalDateTime.parse(from, formatter);
			LocalDateTime to_ = LocalDateTime.parse(to, formatter);

			return Optional.of(new ValidityPeriod(from_, to_));
		} catch (DateTimeParseException e) {
			return Optional.empty();
		}
	}

	static {
		formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");
	}

}
