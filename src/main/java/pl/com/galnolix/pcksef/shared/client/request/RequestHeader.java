/*
 * Common base of the JSON request bodies.
 */
package pl.com.galnolix.pcksef.shared.client.request;

public class RequestHeader {
}
