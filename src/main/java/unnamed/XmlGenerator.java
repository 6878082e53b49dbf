/*
 * Produces XML, validates it and exposes the messages and errors collected.
 */
package unnamed;

import java.util.ArrayList;

public interface XmlGenerator {

    boolean isValid();

    String getXml();

    void setLogger(RequestLogger logger);

    String getMessage2();

    ArrayList getErrors();

}
