/*
 * One open JDBC connection. Queries name their values as ":name"; openQuery binds them from
 * QueryParam entries and returns the rows as a RowCursor.
 */
package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DbConnection2 {
    /**
     * Matches a colon followed by an identifier, but not one preceded by another colon. So a cast
     * such as "x::int" is left alone, while ":s" in "Sekcja = :s" is captured as s.
     */
    private static final Pattern PARAM = Pattern.compile("(?<!:):([A-Za-z_][A-Za-z0-9_]*)");
    /**
     * Owned by this object: every statement is prepared on it, and close ends it.
     */
    private final Connection connection;
    private final int queryTimeout;

    DbConnection2(Connection connection, int queryTimeout) {
        this.connection = connection;
        this.queryTimeout = queryTimeout;
    }

    /**
     * Rewrites each :name to ? and collects the values in placeholder order. For example, "a = :s
     * or b = :s and c = :p" becomes "a = ? or b = ? and c = ?" with values [s, s, p]. A name with
     * no QueryParam binds null. If params holds a name twice, the last entry wins, because the
     * inner loop does not stop at the first match.
     */
    private PreparedStatement prepare(String sql, ArrayList params) throws SQLException {
        ArrayList<Object> values = new ArrayList<>();
        Matcher m = PARAM.matcher(sql);
        StringBuilder jdbcSql = new StringBuilder();
        while (m.find()) {
            Object value = null;
            for (Object p : params) {
                if (((QueryParam) p).name.equals(m.group(1))) {
                    value = ((QueryParam) p).value;
                }
            }
            values.add(value);
            m.appendReplacement(jdbcSql, "?");
        }
        m.appendTail(jdbcSql);
        PreparedStatement st = connection.prepareStatement(jdbcSql.toString());
        // JDBC query timeout, in seconds; zero means no limit.
        st.setQueryTimeout(queryTimeout);
        for (int i = 0; i < values.size(); i++) {
            // JDBC parameters are 1-based, hence i + 1.
            st.setObject(i + 1, values.get(i));
        }
        return st;
    }

    /**
     * The returned cursor reads the live ResultSet. Closing the cursor closes the statement, which
     * under JDBC also closes its result set. The connection stays open for further queries.
     */
    public RowCursor openQuery(String sql, ArrayList params, RowTransformer transformer, boolean lock) throws DbException {
        try {
            PreparedStatement st = prepare(sql, params);
            ResultSet rs = st.executeQuery();
            return new RecordCursor(new RowSource() {
                @Override
                public void close() {
                    try {
                        st.close();
                    } catch (SQLException e) {
                    }
                }

                @Override
                public Object getValue(int i) throws DataException {
                    try {
                        // Cursor columns are 0-based and are shifted to JDBC's 1-based index.
                        return rs.getObject(i + 1);
                    } catch (SQLException e) {
                        throw new DataException(e.getMessage());
                    }
                }

                @Override
                public String[] getColumnNames() {
                    try {
                        ResultSetMetaData md = rs.getMetaData();
                        String[] names = new String[md.getColumnCount()];
                        for (int i = 0; i < names.length; i++) {
                            // Uses the column label, so an alias given with "as" is the name
                            // reported.
                            names[i] = md.getColumnLabel(i + 1);
                        }
                        return names;
                    } catch (SQLException e) {
                        // A metadata failure yields no names instead of an exception.
                        return new String[0];
                    }
                }

                @Override
                public boolean next() throws DataException {
                    try {
                        return rs.next();
                    } catch (SQLException e) {
                        throw new DataException(e.getMessage());
                    }
                }
            });
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    /**
     * Returns the number of rows changed. Try-with-resources closes the statement even when the
     * update fails.
     */
    int execute(String sql, ArrayList params) throws DbException {
        try (PreparedStatement st = prepare(sql, params)) {
            return st.executeUpdate();
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public void close() {
        try {
            // Close errors are swallowed, so close never throws.
            connection.close();
        } catch (SQLException e) {
        }
    }
}
