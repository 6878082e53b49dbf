/*
 * Validates and serialises a Faktura with JAXB. isValid chooses the schema from the system code in
 * the header, marshals the invoice to a string, and unmarshals it against that schema. During that
 * pass ValidationErrorCollector gathers the errors by position. Those errors and any exception
 * text are stored in message and errors, which getMessage2 and getErrors read until the next call.
 * getXml marshals separately as formatted output and returns an empty string if marshalling fails.
 * Logging is silent until setLogger supplies a logger.
 */
package unnamed;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.UnmarshalException;
import jakarta.xml.bind.Unmarshaller;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.logging.Level;

import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import pl.com.galnolix.pcksef.shared.client.fa.schema.Faktura;

public class InvoiceXmlGenerator implements XmlGenerator {

    Faktura invoice;
    private RequestLogger logger = null;
    private String rootElement;
    private String message = "";
    private ArrayList errors;

    public InvoiceXmlGenerator(Faktura invoice) {
        this.invoice = invoice;
        this.rootElement = "XMLFaktura";
    }

    /**
     * @return the message
     */
    @Override
    public String getMessage2() {
        return message;
    }

    /**
     * @return the errors
     */
    @Override
    public ArrayList getErrors() {
        return errors;
    }

    /**
     * Each log line is prefixed with rootElement and " |"; without a logger nothing is written.
     */
    private void log(Level level, String message) {
        if (logger == null) {
            return;
        }
        String msg = rootElement.concat(" |").concat(message);
        logger.log(level, msg, true);
    }

    private void logError(Level level, String message, Throwable t) {
        if (logger == null) {
            return;
        }
        String msg = rootElement.concat(" |").concat(message);
        logger.log(level, msg, t);
    }

    @Override
    public void setLogger(RequestLogger logger) {
        this.logger = logger;
    }

    @Override
    public boolean isValid() {
        // message and errors are reset on every call, so they describe only the latest validation;
        // getErrors returns null before the first call.
        message = "";
        errors = new ArrayList();
        StringBuilder messages = new StringBuilder();
        HashMap validationErrors = new HashMap();
        Marshaller marshaller = null;
        Unmarshaller unmarshaller = null;
        StringReader xmlReader = null;
        StringWriter xmlWriter = null;
        URL schemaLocation = null;
        String systemCode = invoice.getNaglowek().getKodFormularza().getKodSystemowy();
        // The code is compared ignoring case; only FA_3 gets a schema, while FA_2 and any other
        // code end with a single error message.
        if (systemCode.compareToIgnoreCase(SchemaVersion.FA_2.getCode()) == 0) {
            message = "Nieobsługiwana wersja schemy FA_2.";
        } else if (systemCode.compareToIgnoreCase(SchemaVersion.FA_3.getCode()) == 0) {
            schemaLocation = InvoiceXmlGenerator.class.getResource("/pl/com/galnolix/pcksef/ksef/resources/schema/fa3/schemat_FA3_offline.xsd");
            message = "";
        } else {
            message = "Nie została wskazana wersja schemy.";
        }
        // A non-empty message here means no schema was chosen, so it returns before any JAXB work.
        if (!message.trim().isEmpty()) {
            errors.add(message);
            return false;
        }
        try {
            // schema
            SchemaFactory sf = SchemaFactory.newInstance(javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI);
            sf.setFeature(javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, false);
            Schema schema = sf.newSchema(schemaLocation);
            // JAXB context
            JAXBContext jaxbContext = JAXBContext.newInstance(Faktura.class);
            // Marshaller
            marshaller = jaxbContext.createMarshaller();
            xmlWriter = new StringWriter();
            // The invoice is first marshalled without a schema, so its actual XML can then be
            // validated by reading it back in.
            marshaller.marshal(invoice, xmlWriter);
            // Unmarshaller
            unmarshaller = jaxbContext.createUnmarshaller();
            unmarshaller.setSchema(schema);
            xmlReader = new StringReader(xmlWriter.toString());
            // The collector fills validationErrors by line and column and lets unmarshalling
            // continue, so a single pass reports several errors.
            unmarshaller.setEventHandler(
                    new ValidationErrorCollector(this, validationErrors)
            );
            unmarshaller.unmarshal(xmlReader);
        } catch (UnmarshalException ex) {
            // The text of the exception cause is appended, not the text of the wrapper.
            messages.append(ex.getCause().getMessage());
        } catch (JAXBException e) {
            e.printStackTrace();
            messages.append(e.getCause().getMessage());
        } catch (SAXException e) {
            // Only parse errors add text here, with the schema system id and line.
            if (e instanceof SAXParseException) {
                SAXParseException spe = (SAXParseException) e;
                messages.append("Error parsing schema ").append(spe.getSystemId()).append(" line ").
                        append(spe.getLineNumber()).append(" : ").append(e.getMessage());
            }
        } finally {
            if (xmlReader != null) {
                xmlReader.close();
            }
            if (xmlWriter != null) {
                xmlWriter.flush();
                try {
                    xmlWriter.close();
                } catch (IOException ex) {
                }
            }
        }
        // Collected errors are joined with a separator into message and added one by one to
        // errors, in HashMap key order.
        for (String key : (Set<String>) validationErrors.keySet()) {
            String error = (String) validationErrors.get(key);
            messages.append(error).append("  |  ");
            errors.add(error);
        }
        validationErrors.clear();
        message = messages.toString();
        // The invoice is valid only when no message text was gathered by any path.
        return message.isEmpty();
    }

    @Override
    public String getXml() {
        log(Level.INFO, "Generowanie XML dla faktury");
        String xml;
        try {
            Marshaller marshaller = JAXBContext.newInstance(Faktura.class).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            // An empty schema location is set on the output.
            marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "");
            StringWriter outWriter = new StringWriter();
            marshaller.marshal(this.invoice, outWriter);
            xml = outWriter.toString();
        } catch (JAXBException ex) {
            // On failure the error is logged as a warning and the caller gets an empty string.
            logError(Level.WARNING, "Błąd generowania XML faktury", ex);
            xml = "";
        }
        return xml;
    }
}
