/*
 * Internal reply statuses: each code is the HTTP status times 100 plus a running number, so
 * castIntCode2HttpCode recovers the HTTP status, and details is the fixed message of the reply.
 */
package pl.com.galnolix.pcksef.shared.server;

/**
 * The last two digits count replies within one HTTP status. For example, 40001 to 40005 all map to
 * 400, while 40100, 40300 and 41500 map to 401, 403 and 415.
 */
public enum ServerError {
	errServer_OK(20000, "OK"),
	errServer_REDEEM_TOKEN_AUTHORISATION_OK(20001, "Tokeny dostępowe zostały pobrane"),
	errServer_REFRESH_TOKEN_AUTHORISATION_OK(20002, "Token dostępowy został odświeżony"),
	errServer_SESSION_STATAUS_OK(20003, "Status sesji został pobrany"),
	errServer_SEND_INVOICES_OK(20004, "Faktury zostały przesłane"),
	errServer_BAD_REQUEST(40000, "Błędne żądanie"),
	errServer_REDEEM_TOKEN_AUTHORISATION_EXCEPTION(40001, "Błąd pobrania tokenów dostępowych"),
	errServer_REFRESH_TOKEN_AUTHORISATION_EXCEPTION(40002, "Błąd odświeżenia tokenu dostępowego"),
	errServer_SESSION_STATAUS_EXCEPTION(40003, "Błąd pobrania statusu sesji"),
	errServer_SEND_INVOICES_EXCEPTION(40004, "Błąd przesłania faktur"),
	errServer_SEND_INVOICES_EXCEPTION_CLOSE_SESSION(40005, "Błąd zamknięcia sesji"),
	errServer_UNAUTHORIZED(40100, "Brak autoryzacji"),
	errServer_FORBIDDEN_SUBSCRIPTION(40300, "Subskrypcja wygasła"),
	errServer_WRONG_CONTENT_TYPE(41500, "Nieobsługiwany typ zawartości"),
	errServer_INTERNAL_SERVER_ERROR(50000, "Wewnętrzny błąd serwera");

	private final int code;
	private final String details;

	ServerError(int code, String details) {
		this.code = code;
		this.details = details;
	}

	public int getCode() {
		return code;
	}

	public String getDetails() {
		return details;
	}

	/**
	 * Integer division drops the last two digits: 20004 gives 200, 40005 gives 400, 50000 gives
	 * 500. Any int is accepted, and a value below 100 gives 0.
	 */
	public static int castIntCode2HttpCode(int code) {
		return code / 100;
	}
}
