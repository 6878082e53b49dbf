/*
 * A long resource (DlugiZasob row): its purpose and data type codes; its text lies in
 * LongResourcePart rows.
 */
package unnamed;

import java.util.ArrayList;

public class LongResource {
    private static boolean initialized = false;
    private final String purpose;
    private final String dataType;

    private LongResource(String purpose, String dataType) {
        this.purpose = purpose;
        this.dataType = dataType;
    }

    /**
     * Long resources are available when the connection is open and the DlugiZasob table can be
     * read.
     */
    public static void initialize(DbConnection2 conn, boolean flag) {
        initialized = false;
        if (conn == null) {
            return;
        }
        try {
            conn.openQuery("select count(*) from DlugiZasob", QueryParam.newList(), null, false).close();
            initialized = true;
        } catch (DbException e) {
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static LongResource load(DbConnection2 conn, int id, boolean flag) throws DbException, DataException {
        ArrayList args = QueryParam.newList();
        args.add(QueryParam.of("id", id));
        RowCursor cursor = conn.openQuery("select Zastosowanie, TypDanych from DlugiZasob where ZasobId = :id", args, null, false);
        try {
            if (!cursor.next()) {
                return null;
            }
            return new LongResource(cursor.getResult().getString("Zastosowanie"), cursor.getResult().getString("TypDanych"));
        } finally {
            cursor.close();
        }
    }

    public String getPurpose() {
        return purpose;
    }

    public String getDataType() {
        return dataType;
    }
}
