/*
 * JAXB validation event handler that groups error messages by their line:column position in a map
 * shared with InvoiceXmlGenerator. It skips warnings and events without a positive position. It
 * always returns true, so unmarshalling goes on and every error is gathered. line and column hold
 * the position of the last event handled, or -1 before any.
 */
package unnamed;

import jakarta.xml.bind.ValidationEvent;
import jakarta.xml.bind.ValidationEventHandler;
import jakarta.xml.bind.ValidationEventLocator;

import java.util.HashMap;

/**
 * Zbiera bledy walidacji XML wedlug pozycji w dokumencie.
 */
class ValidationErrorCollector implements ValidationEventHandler {

    int line;

    int column;
    //podpiety XmlGenerator
    final InvoiceXmlGenerator owner;

    //kolekcja bledow walidacji
    final HashMap messages;

    ValidationErrorCollector(InvoiceXmlGenerator givenOwner, HashMap givenMessages) {
        this.owner = givenOwner;
        this.messages = givenMessages;
        this.line = -1;
        this.column = -1;
    }

    @Override
    public boolean handleEvent(ValidationEvent event) {
        // Events of warning severity are ignored; all other severities are recorded.
        if (event.getSeverity() != ValidationEvent.WARNING) {
            ValidationEventLocator locator = event.getLocator();
            String location = "";
            line = locator.getLineNumber();
            column = locator.getColumnNumber();
            // Events whose line or column is zero or negative are dropped, since they have no
            // position to use as a key.
            if (line > 0 && column > 0) {
                location = String.valueOf(locator.getLineNumber()).concat(":").concat(String.valueOf(locator.getColumnNumber()));
                // A second error at the same position, for example two at 12:5, is appended after
                // a space to the same entry.
                if (messages.containsKey(location)) {
                    String msgDef = (String) messages.get(location);
                    String msg = ValidationMessages.format(event.getMessage());
                    String message = msgDef.concat(" ").concat(msg);
                    messages.put(location, message);
                } else {
                    String message = ValidationMessages.format(event.getMessage());
                    messages.put(location, message);
                }
            }
        }
        return true;
    }
}
