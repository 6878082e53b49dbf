/*
 * Appends timestamped log lines to the log file from the settings; with the flag set a line is
 * also printed to the console. An empty path logs to the console only.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDateTime;
import java.util.logging.Level;

public class RequestLogger {
    private final String logPath;

    public RequestLogger(String logPath) {
        this.logPath = logPath;
    }

    public void log(Level level, String message) {
        log(level, message, true);
    }

    public void log(Level level, String message, Throwable t) {
        log(level, message + " " + ErrorUtils.getStackTrace(t), true);
    }

    public synchronized void log(Level level, String message, boolean flag) {
        String line = LocalDateTime.now() + " " + level + " " + message;
        if (flag || logPath == null || logPath.isEmpty()) {
            System.out.println(line);
        }
        if (logPath == null || logPath.isEmpty()) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(logPath, true))) {
            out.println(line);
        } catch (IOException e) {
            System.out.println(line);
        }
    }
}
