/*
 * Shortens schema validation messages for the reply: the leading "cvc-...: " rule code is dropped.
 */
package unnamed;

final class ValidationMessages {
    static String format(String message) {
        if (message == null) {
            return "";
        }
        return message.replaceFirst("^cvc-[^:]*:\\s*", "");
    }
}
