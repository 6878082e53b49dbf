/*
 * Serves as the abstract JAXB base for subject names, holding one optional trade name that both
 * subclasses inherit.
 */
package pl.com.galnolix.pcksef.ksef.model.session.init.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubjectNameType", propOrder = {
    "tradeName"
})
@XmlSeeAlso({
    // @XmlSeeAlso brings both subclasses into any context that knows this type. Values are
    // therefore written with an xsi:type naming the subclass, and incoming XML needs that xsi:type
    // because this class cannot be instantiated.
    SubjectPersonNameType.class,
    SubjectFullNameType.class
})
public abstract class SubjectNameType {

    // Optional: an absent TradeName leaves this field null.
    @XmlElement(name = "TradeName")
    protected String tradeName;

    /**
     * Pobiera wartość właściwości tradeName.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTradeName() {
        return tradeName;
    }

    /**
     * Ustawia wartość właściwości tradeName.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTradeName(String value) {
        this.tradeName = value;
    }

}
