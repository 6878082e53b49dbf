/*
 * Position of a column in a row.
 */
package unnamed;

public interface IndexEntry {
    int getIndex();
}
