/*
 * Reads and writes text entries of the Konfig table, addressed by section, item and index.
 * The boolean arguments keep the callers' form and do not change the result.
 */
package unnamed;

import java.util.ArrayList;

public class DbTokenWriter {
    /**
     * Looks up one Konfig value by its three-part key; params binds the :s, :p and :i names.
     */
    private static final String SELECT = "select Wartosc from Konfig where Sekcja = :s and Pozycja = :p and Indeks = :i";

    public static class Entry {
        private final String text;

        Entry(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Order does not matter here, because DbConnection2 binds parameters by name, not by position.
     */
    private static ArrayList params(String section, String item, int index) {
        ArrayList list = QueryParam.newList();
        list.add(QueryParam.of("s", section));
        list.add(QueryParam.of("p", item));
        list.add(QueryParam.of("i", index));
        return list;
    }

    public static String readValue(DbConnection2 conn, String section, String item, int index, boolean flag) throws DbException {
        return readValue(conn, section, item, index, flag, false);
    }

    /**
     * Reads only the first row. No row and an SQL NULL both give an empty string.
     */
    public static String readValue(DbConnection2 conn, String section, String item, int index, boolean flag, boolean lock) throws DbException {
        RowCursor cursor = conn.openQuery(SELECT, params(section, item, index), null, lock);
        try {
            String value = cursor.next() ? cursor.getResult().getString("Wartosc") : "";
            return value == null ? "" : value;
        } catch (DataException e) {
            // Row read errors are rewrapped, so callers only handle DbException.
            throw new DbException(e.getMessage(), e);
        } finally {
            // Closing in finally releases the statement on every path, including the early empty
            // result.
            cursor.close();
        }
    }

    /**
     * Reads index 0 of the given section and item.
     */
    public static Entry readEntry(DbConnection2 conn, String section, String item, boolean flag) throws DbException {
        return new Entry(readValue(conn, section, item, 0, flag));
    }

    /**
     * Adds the value as :w, then inserts the row. On a key conflict it overwrites Wartosc instead,
     * so repeated writes to the same section, item and index keep one row holding the latest
     * value.
     */
    public static void write(DbConnection2 conn, String value, String section, String item, int index, boolean flag) throws DbException {
        ArrayList list = params(section, item, index);
        list.add(QueryParam.of("w", value));
        conn.execute("insert into Konfig (Sekcja, Pozycja, Indeks, Wartosc) values (:s, :p, :i, :w)"
                + " on conflict (Sekcja, Pozycja, Indeks) do update set Wartosc = excluded.Wartosc", list);
    }

    public static void writeValue(DbConnection2 conn, String value, String section, String item, int index, boolean flag) throws DbException {
        write(conn, value, section, item, index, flag);
    }
}
