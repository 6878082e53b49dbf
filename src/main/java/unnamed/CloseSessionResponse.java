/*
 * Result of closing an online session.
 */
package unnamed;

public class CloseSessionResponse extends KsefResponse {
}
