/*
 * Fixed position of one column within a row array, set once when the entry is created.
 */
package unnamed;

public class ColumnIndexEntry implements IndexEntry {

    // indeks w rekordzie
    private int index = 0;

    public ColumnIndexEntry(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return this.index;
    }
}
