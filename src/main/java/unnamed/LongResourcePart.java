/*
 * One part of a long resource's text (DlugiZasobCzesc row).
 */
package unnamed;

import java.util.ArrayList;

public class LongResourcePart {
    private final String content;

    private LongResourcePart(String content) {
        this.content = content;
    }

    /**
     * Returns the parts of the resource in the order of their numbers.
     */
    public static ArrayList loadAll(DbConnection2 conn, int id, boolean flag) throws DbException, DataException {
        ArrayList parts = new ArrayList();
        ArrayList args = QueryParam.newList();
        args.add(QueryParam.of("id", id));
        RowCursor cursor = conn.openQuery("select Tresc from DlugiZasobCzesc where ZasobId = :id order by Numer", args, null, false);
        try {
            while (cursor.next()) {
                parts.add(new LongResourcePart(cursor.getResult().getString("Tresc")));
            }
        } finally {
            cursor.close();
        }
        return parts;
    }

    public String getContent() {
        return content;
    }
}
