/*
 * Row matcher that also owns resources, released when RecordCursor is closed.
 */
package unnamed;

public interface ClosableRowMatcher extends RowMatcher {
    /**
    zamyka filtr, zwalniajac zasoby
     */
    public void close();
}
