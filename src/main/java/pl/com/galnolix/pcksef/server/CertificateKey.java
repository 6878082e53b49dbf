/*
 * Owner type and kind under which CertificateLoader keeps a certificate.
 */
package pl.com.galnolix.pcksef.server;

public record CertificateKey(CertificateOwnerType ownerType, CertificateKind kind) {
}
