/*
 * Helpers shared by the endpoints.
 */
package unnamed;

public class ServerUtils {
    /**
     * Both helpers delegate straight to ErrorUtils, so their handling of bad or null input is that
     * of ErrorUtils.
     */
    public static Object parse(Class cls, String body) {
        return ErrorUtils.fromJson(cls, body);
    }

    public static String messageOf(Throwable e) {
        return ErrorUtils.describe(e);
    }
}
