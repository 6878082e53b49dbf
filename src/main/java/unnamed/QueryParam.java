/*
 * A named value bound to ":name" in a query.
 */
package unnamed;

import java.util.ArrayList;

public class QueryParam {
    final String name;
    final Object value;

    private QueryParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public static ArrayList newList() {
        return new ArrayList();
    }

    public static QueryParam of(String name, Object value) {
        return new QueryParam(name, value);
    }
}
