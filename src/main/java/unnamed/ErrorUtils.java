/*
 * Exception texts and the JSON conversion of request and reply bodies.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalDateTime;

public class ErrorUtils {
    /**
     * Builds a fresh builder on each call. LocalDateTime is written as its toString text, so
     * toJson emits one string rather than Gson's nested date and time objects.
     */
    private static GsonBuilder builder() {
        return new GsonBuilder().registerTypeAdapter(LocalDateTime.class,
                (JsonSerializer<LocalDateTime>) (value, type, context) -> new JsonPrimitive(value.toString()));
    }

    public static String describe(Throwable e) {
        // Class name and message; a null message appears as the word null.
        return e.getClass().getName() + ": " + e.getMessage();
    }

    public static String getStackTrace(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public static String toJson(Object value) {
        return builder().create().toJson(value);
    }

    /**
     * Plain Gson without the LocalDateTime adapter; it throws on malformed text.
     */
    public static Object fromJson(Class cls, String text) {
        return new Gson().fromJson(text, cls);
    }

    /**
     * The adapter covers the adapted class and all its subtypes, for example an ArrayList
     * deserializer such as InvoiceListFactory.
     */
    public static Object fromJsonWithAdapter(Class cls, String text, Class adapted, Object adapter) {
        return builder().registerTypeHierarchyAdapter(adapted, adapter).create().fromJson(text, cls);
    }

    /**
     * Like fromJson, but gives null instead of throwing for unreadable text.
     */
    public static Object deserialize(Class cls, String text) {
        try {
            // Gson returns null for empty text, so an empty body also yields null here.
            return fromJson(cls, text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
