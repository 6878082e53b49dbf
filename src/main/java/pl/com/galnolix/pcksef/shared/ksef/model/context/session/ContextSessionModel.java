/*
 * Access and refresh tokens KSeF issues, each with its expiry (ISO offset date-time).
 */
package pl.com.galnolix.pcksef.shared.ksef.model.context.session;

public class ContextSessionModel {
	private TokenInfo accessToken;
	private TokenInfo refreshToken;

	public TokenInfo getAccessToken() {
		return accessToken;
	}

	public TokenInfo getRefreshToken() {
		return refreshToken;
	}

	public static class TokenInfo {
		private String token;
		private String validUntil;

		public String getToken() {
			return token;
		}

		public String getValidUntil() {
			return validUntil;
		}
	}
}
