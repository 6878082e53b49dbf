/*
 * JAXB model of the parts of an FA invoice that the server reads: the header with its form code,
 * the seller (Podmiot1) and the invoice data (Fa). Other elements are kept as they came.
 */
package pl.com.galnolix.pcksef.shared.client.fa.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyElement;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

/**
 * Unmarshalled elements other than Naglowek, Podmiot1 and Fa collect in rest. On marshalling, rest
 * is written between Podmiot1 and Fa, so elements that followed Fa in the input come out before
 * it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"naglowek", "podmiot1", "rest", "fa"})
@XmlRootElement(name = "Faktura", namespace = Faktura.NS)
public class Faktura {
	// The root and every mapped element are bound to this namespace. A document whose root uses
	// another namespace is not read as Faktura.
	public static final String NS = "http://crd.gov.pl/wzor/2025/06/25/13775/";

	@XmlElement(name = "Naglowek", namespace = NS, required = true)
	protected Naglowek naglowek;
	@XmlElement(name = "Podmiot1", namespace = NS, required = true)
	protected Podmiot1 podmiot1;
	// With lax set, elements whose root types are known to the JAXB context become those objects,
	// and the rest are kept as DOM elements.
	@XmlAnyElement(lax = true)
	protected List<Object> rest = new ArrayList<>();
	@XmlElement(name = "Fa", namespace = NS, required = true)
	protected Fa fa;

	public Naglowek getNaglowek() {
		return naglowek;
	}

	public Podmiot1 getPodmiot1() {
		return podmiot1;
	}

	public Fa getFa() {
		return fa;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"kodFormularza", "rest"})
	public static class Naglowek {
		@XmlElement(name = "KodFormularza", namespace = NS, required = true)
		protected KodFormularza kodFormularza;
		// This list has no lax, so everything after KodFormularza in the header is kept as raw DOM
		// elements. The same holds for the rest lists of Podmiot1, DaneIdentyfikacyjne and Fa.
		@XmlAnyElement
		protected List<Object> rest = new ArrayList<>();

		public KodFormularza getKodFormularza() {
			return kodFormularza;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class KodFormularza {
		/**
		 * The element's text is bound to the enum, so only the text FA maps to a constant.
		 */
		@XmlValue
		protected TKodFormularza value;
		/**
		 * kodSystemowy and wersjaSchemy are read from attributes of KodFormularza, not from child
		 * elements.
		 */
		@XmlAttribute(name = "kodSystemowy", required = true)
		protected String kodSystemowy;
		@XmlAttribute(name = "wersjaSchemy", required = true)
		protected String wersjaSchemy;

		public TKodFormularza getValue() {
			return value;
		}

		public String getKodSystemowy() {
			return kodSystemowy;
		}

		public String getWersjaSchemy() {
			return wersjaSchemy;
		}
	}

	@XmlType(name = "TKodFormularza", namespace = NS)
	@XmlEnum
	public enum TKodFormularza {
		@XmlEnumValue("FA")
		FA("FA");

		private final String value;

		TKodFormularza(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"daneIdentyfikacyjne", "rest"})
	public static class Podmiot1 {
		@XmlElement(name = "DaneIdentyfikacyjne", namespace = NS, required = true)
		protected DaneIdentyfikacyjne daneIdentyfikacyjne;
		@XmlAnyElement
		protected List<Object> rest = new ArrayList<>();

		public DaneIdentyfikacyjne getDaneIdentyfikacyjne() {
			return daneIdentyfikacyjne;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"nip", "rest"})
	public static class DaneIdentyfikacyjne {
		// The NIP is taken as plain text with no format check.
		@XmlElement(name = "NIP", namespace = NS, required = true)
		protected String nip;
		@XmlAnyElement
		protected List<Object> rest = new ArrayList<>();

		public String getNIP() {
			return nip;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"kodWaluty", "p1", "rest"})
	public static class Fa {
		@XmlElement(name = "KodWaluty", namespace = NS, required = true)
		protected String kodWaluty;
		// Bound as xs:date, so the calendar holds year, month and day with the time fields left
		// undefined.
		@XmlElement(name = "P_1", namespace = NS, required = true)
		@XmlSchemaType(name = "date")
		protected XMLGregorianCalendar p1;
		@XmlAnyElement
		protected List<Object> rest = new ArrayList<>();

		public XMLGregorianCalendar getP_1() {
			return p1;
		}
	}
}
