/*
 * Adds an authorisation type element, SerialNumber or Fingerprint, to the shared authorisation
 * context.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "AuthorisationContextSignedType",
    namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/online/types/2021/10/01/0001",
    propOrder = {
        "type"
    }
)
public class AuthorisationContextSignedType extends AuthorisationContextType {

    // JAXB writes the inherited Challenge, Identifier, DocumentType and Encryption elements first,
    // then Type. When this object fills a field declared as the abstract base, the type name in
    // its namespace goes into xsi:type.
    @XmlElement(name = "Type", required = true)
    @XmlSchemaType(name = "string")
    protected AuthorisationTypeType type;

    /**
     * Pobiera wartość właściwości type.
     * 
     * @return
     *     possible object is
     *     {@link AuthorisationTypeType }
     *     
     */
    public AuthorisationTypeType getType() {
        return type;
    }
    
    /**
     * Ustawia wartość właściwości type.
     * 
     * @param value
     *     allowed object is
     *     {@link AuthorisationTypeType }
     *     
     */
    public void setType(AuthorisationTypeType value) {
        this.type = value;
    }
}
