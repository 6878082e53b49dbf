/*
 * Holds the online variant of an invoice payment confirmation token as a JAXB-bound subtype of
 * InvoicePaymentConfirmationTokenType. It carries a service type text, an optional destination
 * identifier and a required destination account number. JAXB binds the fields directly, so
 * accessor code does not run during marshalling or unmarshalling.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * propOrder sets the output order ServiceType, DestinationIdentifier, DestinationAccountNumber;
 * every name here must match a field name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoicePaymentConfirmationTokenOnlineType", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/online/types/2021/10/01/0001", propOrder = {
    "serviceType",
    "destinationIdentifier",
    "destinationAccountNumber"
})
public class InvoicePaymentConfirmationTokenOnlineType
    extends InvoicePaymentConfirmationTokenType
{

    // Kept as plain text, so any string passes through unchanged; no conversion through the
    // ServiceType enum of this package happens for this field.
    @XmlElement(name = "ServiceType", required = true)
    protected String serviceType;
    // Optional here, while the direct and Faktor variants mark their destination identifier
    // required; a null is omitted on output and an absent element leaves it null on input.
    @XmlElement(name = "DestinationIdentifier")
    protected SubjectIdentifierByType destinationIdentifier;
    // Required in the schema only; JAXB does not enforce it at runtime unless a schema is set for
    // validation.
    @XmlElement(name = "DestinationAccountNumber", required = true)
    protected AccountNumberType destinationAccountNumber;

    /**
     * Pobiera wartość właściwości serviceType.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServiceType() {
        return serviceType;
    }

    /**
     * Ustawia wartość właściwości serviceType.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServiceType(String value) {
        this.serviceType = value;
    }

    /**
     * Pobiera wartość właściwości destinationIdentifier.
     * 
     * @return
     *     possible object is
     *     {@link SubjectIdentifierByType }
     *     
     */
    public SubjectIdentifierByType getDestinationIdentifier() {
        return destinationIdentifier;
    }

    /**
     * Ustawia wartość właściwości destinationIdentifier.
     * 
     * @param value
     *     allowed object is
     *     {@link SubjectIdentifierByType }
     *     
     */
    public void setDestinationIdentifier(SubjectIdentifierByType value) {
        this.destinationIdentifier = value;
    }

    /**
     * Pobiera wartość właściwości destinationAccountNumber.
     * 
     * @return
     *     possible object is
     *     {@link AccountNumberType }
     *     
     */
    public AccountNumberType getDestinationAccountNumber() {
        return destinationAccountNumber;
    }

    /**
     * Ustawia wartość właściwości destinationAccountNumber.
     * 
     * @param value
     *     allowed object is
     *     {@link AccountNumberType }
     *     
     */
    public void setDestinationAccountNumber(AccountNumberType value) {
        this.destinationAccountNumber = value;
    }

}
