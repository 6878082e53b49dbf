/*
 * The service's endpoints: path and HTTP method of each.
 */
package pl.com.galnolix.pcksef.server;

/**
 * Each constant pairs a path with the HTTP method it answers. Test is the only GET endpoint; the
 * other four use POST.
 */
public enum ServerEndpoint {
	Test("/test", "GET"),
	RedeemToken("/redeemToken", "POST"),
	RefreshToken("/refreshToken", "POST"),
	SessionStatus("/sessionStatus", "POST"),
	SendInvoices("/sendInvoices", "POST");

	private final String path;
	private final String method;

	ServerEndpoint(String path, String method) {
		this.path = path;
		this.method = method;
	}

	public String getPath() {
		return path;
	}

	public String getMethod() {
		return method;
	}
}
