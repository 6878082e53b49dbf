/*
 * Extends the payment confirmation token with card details: the card's four digits, an optional
 * destination identifier and a required destination account number. JAXB writes the inherited
 * elements first, then these three in propOrder order. When this object is marshalled through a
 * field typed as the base class, JAXB names this type, in its namespace, in xsi:type. The fields
 * are stored without checks.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "InvoicePaymentConfirmationTokenCardType",
    namespace = "http://ksef.mf.gov.pl/schema/gtw/svc/online/types/2021/10/01/0001",
    propOrder = {
        "card4Digits",
        "destinationIdentifier",
        "destinationAccountNumber"
    }
)
public class InvoicePaymentConfirmationTokenCardType extends InvoicePaymentConfirmationTokenType {
    
    // Holding the digits as a String keeps leading zeros, so "0042" stays four characters. Nothing
    // checks the length or that only digits are given.
    @XmlElement(name = "Card4Digits", required = true)
    protected String card4Digits;
    
    // This is the only optional element of the three; when it is null, it is omitted.
    @XmlElement(name = "DestinationIdentifier")
    protected SubjectIdentifierByType destinationIdentifier;

    // Holds an NRB, an IBAN or both through AccountNumberType, written as a
    // DestinationAccountNumber element with those children.
    @XmlElement(name = "DestinationAccountNumber", required = true)
    protected AccountNumberType destinationAccountNumber;
    
    /**
     * Pobiera wartość właściwości card4Digits.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCard4Digits() {
        return card4Digits;
    }
    
    /**
     * Ustawia wartość właściwości card4Digits.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCard4Digits(String value) {
        this.card4Digits = value;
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
     * @return the destinationAccountNumber
     */
    public AccountNumberType getDestinationAccountNumber() {
        return destinationAccountNumber;
    }

    /**
     * @param destinationAccountNumber the destinationAccountNumber to set
     */
    public void setDestinationAccountNumber(AccountNumberType destinationAccountNumber) {
        this.destinationAccountNumber = destinationAccountNumber;
    }
}
