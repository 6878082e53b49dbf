/*
 * Wraps the allowed-IPs part of an auth token request in a named XML type with one child element,
 * mapped by field for JAXB and by its capitalized name for Gson.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.auth;

import com.google.gson.annotations.SerializedName;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "AuthorizationPolicy",
    propOrder = {
        "allowedIps"
    }
)
public class AuthorizationPolicy {
    
    // The element is marked required in schema terms, but nothing here rejects null; a null value
    // simply drops the AllowedIps element from the output.
    @SerializedName("AllowedIps")
    @XmlElement(name = "AllowedIps", required = true)
    protected AllowedIps allowedIps;

    /**
     * Pobiera wartość właściwości allowedIps.
     * 
     * @return
     *     possible object is
     *     {@link AllowedIps }
     *     
     */
    public AllowedIps getAllowedIps() {
        return allowedIps;
    }
    
    /**
     * Ustawia wartość właściwości allowedIps.
     * 
     * @param value
     *     allowed object is
     *     {@link AllowedIps }
     *     
     */
    public void setAllowedIps(AllowedIps value) {
        this.allowedIps = value;
    }
}
