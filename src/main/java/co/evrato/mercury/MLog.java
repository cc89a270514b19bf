/*
 * Routes tagged debug and error messages into one static java.util.logging Logger, which stays
 * silent until init is called with a Builder. The Builder collects an optional console handler, an
 * optional rotating file handler, and a formatter. init installs that formatter on each configured
 * handler and attaches the handlers. SimpleFormatter renders each record as a short date, the
 * time, the level name and the message, followed by the stack trace when the record carries a
 * throwable.
 */
package co.evrato.mercury;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class MLog {

    /**
     * Null until init runs; d and e check it, so calls made before init are dropped instead of
     * failing.
     */
    private static Logger logger;

    /**
     * Debug messages are written at INFO level as tag, space, message; for example d("Net", "ok")
     * logs "Net ok".
     */
    public static void d(String tag, String msg) {
        if (logger != null) {
            logger.info(tag + " " + msg);
        }
    }

    /**
     * Errors use SEVERE level with the same tag-space-message layout.
     */
    public static void e(String tag, String msg) {
        if (logger != null) {
            logger.severe(tag + " " + msg);
        }
    }

    public static String getLogsFolderPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/logs";
    }

    /**
     * Each call creates a fresh anonymous logger, so a second init replaces the earlier handlers
     * rather than adding to them. Parent handlers are turned off so records reach only the
     * handlers configured here.
     */
    public static void init(Builder builder) {
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);

        if (Builder.getConsoleHandler(builder) != null) {
            // A null formatter, set through format(null), leaves the handler with its own default
            // formatter.
            if (Builder.getFormatter(builder) != null) {
                Builder.getConsoleHandler(builder).setFormatter(Builder.getFormatter(builder));
            }
            logger.addHandler(Builder.getConsoleHandler(builder));
        }

        if (Builder.getFileHandler(builder) != null) {
            if (Builder.getFormatter(builder) != null) {
                Builder.getFileHandler(builder).setFormatter(Builder.getFormatter(builder));
            }
            logger.addHandler(Builder.getFileHandler(builder));
        }
    }

    public static class Builder {

        private ConsoleHandler consoleHandler;
        private FileHandler fileHandler;
        /**
         * Defaults to SimpleFormatter, so output is formatted even when format is never called.
         */
        private Formatter formatter = new SimpleFormatter();

        /**
         * Creates a logs folder under the app's internal files directory before opening log.txt
         * there. Each file is limited to 1024*1024*3 = 3145728 bytes, rotation spans three files,
         * and existing content is appended to.
         */
        public Builder file(Context context) throws Exception {
            final String folder = getLogsFolderPath(context);
            new File(folder).mkdirs();
            final String path = folder + File.separator + "log.txt";
            file(path,
                    1024 * 1024 * 3,    // 3MB,
                    3,          // Max files
                    true        // Append files if they already exists
                    );
            return this;
        }

        /**
         * Opens the file handler immediately, so an unwritable path throws here rather than in
         * init. The field is set only after the handler opens successfully.
         */
        public Builder file(String path, int limit, int numLogFiles, boolean append) throws Exception {
            final  FileHandler fileHandler = new FileHandler(path,
                    limit,
                    numLogFiles,
                    append);
            this.fileHandler = fileHandler;
            return this;
        }

        private static ConsoleHandler getConsoleHandler(Builder builder) {
            return builder.consoleHandler;
        }

        private static Formatter getFormatter(Builder builder) {
            return builder.formatter;
        }

        private static FileHandler getFileHandler(Builder builder) {
            return builder.fileHandler;
        }

        public Builder console() {
            consoleHandler = new ConsoleHandler();
            return this;
        }

        public Builder format(Formatter formatter) {
            this.formatter = formatter;
            return this;
        }
    }


    public static class SimpleFormatter extends Formatter {

        /**
         * Created lazily on the first format call and then reused, like date and args, to avoid
         * allocating per record.
         */
        MessageFormat messageFormat;
        String lineSeparator = System.getProperty("line.separator");

        Date date = new Date();
        private Object args[] = new Object[1];

        /**
         * Synchronized because date, args and messageFormat are shared instance state that every
         * call overwrites.
         */
        @SuppressWarnings("deprecation")
        public synchronized String format(LogRecord record) {
            StringBuffer sb = new StringBuffer();
            /* Minimize memory allocations here. */
            date.setTime(record.getMillis());
            args[0] = date;
            StringBuffer text = new StringBuffer();
            if (messageFormat == null) {
                // The pattern gives the locale's short date, then the default time style, then a
                // space before the level name.
                messageFormat = new MessageFormat("{0,date,short} {0,time} ");
            }
            messageFormat.format(args, text, null);
            sb.append(text);

            String message = formatMessage(record);
            sb.append(record.getLevel().getName());
            sb.append(" ");
            sb.append(message);
            sb.append(lineSeparator);
            // Any failure while printing the stack trace is swallowed, leaving the entry without
            // the trace.
            if (record.getThrown() != null) {
                try {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    record.getThrown().printStackTrace(pw);
                    pw.close();
                    sb.append(sw.toString());
                } catch (Exception ex) {
                }
            }
            return sb.toString();
        }
    }
}
