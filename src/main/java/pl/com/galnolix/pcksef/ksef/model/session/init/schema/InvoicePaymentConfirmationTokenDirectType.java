/*
 * Holds the direct variant of an invoice payment confirmation token as a JAXB-bound subtype of
 * InvoicePaymentConfirmationTokenType. It carries a payment type text, a source identifier of the
 * To kind and a destination identifier of the By kind. JAXB reads and writes the three fields
 * directly because of field access. The getters and setters therefore serve only application code,
 * and any logic added to them would be skipped during marshalling and unmarshalling.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * The propOrder fixes the child order as PaymentType, SourceIdentifier, DestinationIdentifier,
 * after the elements of the parent type; each entry must match a field name exactly or creating
 * the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoicePaymentConfirmationTokenDirectType", namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/online/types/2021/10/01/0001", propOrder = {
    "paymentType",
    "sourceIdentifier",
    "destinationIdentifier"
})
public class InvoicePaymentConfirmationTokenDirectType
    extends InvoicePaymentConfirmationTokenType
{

    // All three fields are marked required for the schema only; JAXB does not check this when
    // marshalling without a schema, so a null value is simply left out of the output.
    @XmlElement(name = "PaymentType", required = true)
    protected String paymentType;
    @XmlElement(name = "SourceIdentifier", required = true)
    protected SubjectIdentifierToType sourceIdentifier;
    @XmlElement(name = "DestinationIdentifier", required = true)
    protected SubjectIdentifierByType destinationIdentifier;

    /**
     * Pobiera wartość właściwości paymentType.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPaymentType() {
        return paymentType;
    }

    /**
     * Ustawia wartość właściwości paymentType.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPaymentType(String value) {
        this.paymentType = value;
    }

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

}
