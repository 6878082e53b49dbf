/*
 * Static helpers: numeric narrowing to int and the factory for the column index type that
 * RecordCursor uses for its source and result indexes.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

public class RecordUtils {

    private static String stringIdClassName = "pl.com.galnolix.udridfactory.TUdrIdForString";

    private static String intIdClassName = "pl.com.galnolix.udridfactory.TUdrIdForInt";

    private static String intTabIdClassName = "pl.com.galnolix.udridfactory.TUdrIdForIntTab";

    private static String nullIdentifierClassName = "pl.com.galnolix.udr.TNullIdentifier";

    /**
     * The value must be Integer, Long, BigInteger or BigDecimal; any other value reaches the
     * BigDecimal cast. Long and BigInteger keep the low 32 bits, and BigDecimal drops the
     * fraction.
     */
    public static int toInt(Object value) {
        if ((value instanceof Integer)) {
            return (Integer) value;
        } else if ((value instanceof Long)) {
            return ((Long) value).intValue();
        } else if ((value instanceof BigInteger)) {
            return ((BigInteger) value).intValue();
        } else {
            return ((BigDecimal) value).intValue();
        }
    }

    public static ColumnIndex newColumnIndex() {
        return new HashColumnIndex();
    }
}
