/*
 * Result of refreshing the access token; its session model holds the new access token only.
 */
package unnamed;

public class RefreshResponse extends TokenResponse {
}
