/*
 * Marks the KSeF part attached to a reply's content.
 */
package pl.com.galnolix.pcksef.shared.server.model.response;

public interface IKsefContent {
}
