/*
 * Holds an account number as either or both of two optional strings, NRB and IBAN, written in that
 * order.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountNumberType", propOrder = {
    "nrb",
    "iban"
})
public class AccountNumberType {

    // With field access the XML names come from these annotations, so the getNRB and getIBAN
    // spellings do not affect the mapping. With no Gson names given, Gson would use the field
    // names nrb and iban.
    @XmlElement(name="NRB")
    protected String nrb;
    
    @XmlElement(name="IBAN")
    protected String iban;
    
    /**
     * @return the nrb
     */
    public String getNRB() {
        return nrb;
    }
    
    /**
     * @param nrb the nrb to set
     */
    public void setNRB(String nrb) {
        this.nrb = nrb;
    }
    
    /**
     * @return the iban
     */
    public String getIBAN() {
        return iban;
    }
    
    /**
     * @param iban the iban to set
     */
    public void setIBAN(String iban) {
        this.iban = iban;
    }    
}
