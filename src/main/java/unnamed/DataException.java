/*
 * Failure reading a row or a field of a record.
 */
package unnamed;

public class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }
}
