/*
 * JAXB consults this registry when a context is built for this package. Its factory methods let
 * JAXB find the request, policy, context-identifier and allowed-IPs classes, and each one returns
 * a new empty instance.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.auth;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * The enum has no factory method because JAXB maps enums from their own annotations.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Tworzy nową instancję klasy {@link AuthTokenRequest }
     * 
     */
    public AuthTokenRequest createAuthTokenRequest() {
            return new AuthTokenRequest();
    }
    
    /**
     * Tworzy nową instancję klasy {@link AuthorizationPolicy }
     * 
     */
    public AuthorizationPolicy createAuthTokenRequestAuthorizationPolicy() {
        return new AuthorizationPolicy();
    }

    /**
     * Tworzy nową instancję klasy {@link TContextIdentifier }
     * 
     */
    public TContextIdentifier createTContextIdentifier() {
        return new TContextIdentifier();
    }

    /**
     * Tworzy nową instancję klasy {@link AllowedIps }
     * 
     */
    public AllowedIps createAuthTokenRequestAuthorizationPolicyAllowedIps() {
        return new AllowedIps();
    }
}
