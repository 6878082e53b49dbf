/*
 * Holds the Faktor variant of an invoice payment confirmation token as a JAXB-bound subtype of
 * InvoicePaymentConfirmationTokenType. It carries source and destination subject identifiers and
 * an optional destination account number. Fields are bound directly through field access, so JAXB
 * bypasses the accessors. Compared with the direct variant, it has no payment type and adds the
 * account number.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Child elements are written in this propOrder, after any elements from the parent type; renaming
 * a field without updating this list makes JAXB context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoicePaymentConfirmationTokenFaktorType", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/online/types/2021/10/01/0001", propOrder = {
    "sourceIdentifier",
    "destinationIdentifier",
    "destinationAccountNumber"
})
public class InvoicePaymentConfirmationTokenFaktorType
    extends InvoicePaymentConfirmationTokenType
{

    // SourceIdentifier and DestinationIdentifier are required in the schema sense only; at runtime
    // a null is omitted from the XML rather than rejected.
    @XmlElement(name = "SourceIdentifier", required = true)
    protected SubjectIdentifierToType sourceIdentifier;
    @XmlElement(name = "DestinationIdentifier", required = true)
    protected SubjectIdentifierByType destinationIdentifier;
    // Optional because required is not set: an absent element in incoming XML leaves this field
    // null, and a null field is not written on output.
    @XmlElement(name = "DestinationAccountNumber")
    protected AccountNumberType destinationAccountNumber;

    /**
     * Pobiera wartość właściwości sourceIdentifier.
     * 
     * @return
     *     possible object is
     *     {@link SubjectIdentifierToType }
     *     
     */
    public SubjectIdentifierToType getSourceIdentifier() {
        return sourceIdentifier;
    }

    /**
     * Ustawia wartość właściwości sourceIdentifier.
     * 
     * @param value
     *     allowed object is
     *     {@link SubjectIdentifierToType }
     *     
     */
    public void setSourceIdentifier(SubjectIdentifierToType value) {
        this.sourceIdentifier = value;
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
