/*
 * A field value that stands for a date.
 */
package unnamed;

import java.util.Date;

public interface DateHolder {
    Date toDate();
}
