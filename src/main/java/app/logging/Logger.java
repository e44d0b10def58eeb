/*
 * Logging facade: ROOT forwards error calls to every tree in treesArray, and each LogTree subclass
 * turns a throwable, format string and arguments into one message for its own log method.
 * treesArray starts as the shared empty array, so ROOT does nothing until a filled array is
 * assigned.
 */
package app.logging;

import app.text.StringBuilders;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class Logger {
   public static final LogTree[] EMPTY_TREES = new LogTree[0];
   public static final List<LogTree> TREES = new ArrayList<>();
   public static volatile LogTree[] treesArray = EMPTY_TREES;
   // Forwards every call to all trees in treesArray
   public static final LogTree ROOT = new LogTree() {
      @Override
      public void logError(Throwable t) {
         // Reading the volatile array once into a local keeps the loop on one snapshot even if the
         // array is replaced meanwhile.
         LogTree[] trees = Logger.treesArray;
         for (LogTree tree : trees) {
            tree.logError(t);
         }
      }

      @Override
      public void logErrorMessage(Throwable t, String message, Object... args) {
         LogTree[] trees = Logger.treesArray;
         for (LogTree tree : trees) {
            tree.logErrorMessage(t, message, args);
         }
      }

      @Override
      public void log(int priority, String tag, String message, Throwable t) {
         // Calling prepareLog on ROOT reaches this and throws, so ROOT only works through the
         // forwarding overrides.
         throw new AssertionError("Missing override for log method.");
      }
   };

   public abstract static class LogTree {
      public final ThreadLocal<String> explicitTag = new ThreadLocal<>();

      // Builds the final message from format, arguments and stack trace, then hands it to log
      public final void prepareLog(int priority, Throwable t, String message, Object... args) {
         // A tag set for this thread is used for one call and then cleared.
         String tag = this.explicitTag.get();
         if (tag != null) {
            this.explicitTag.remove();
         }

         if (message != null && message.length() == 0) {
            message = null;
         }

         // With neither message nor throwable nothing is logged; with only a throwable its stack
         // trace is the message.
         if (message == null) {
            if (t == null) {
               return;
            }

            message = this.getStackTraceString(t);
         } else {
            // Without arguments the message is not formatted, so a literal % in it stays as is.
            if (args != null && args.length > 0) {
               message = String.format(message, args);
            }

            if (t != null) {
               message = StringBuilders.newBuilder(message, "\n").append(this.getStackTraceString(t)).toString();
            }
         }

         this.log(priority, tag, message, t);
      }

      public void logError(Throwable t) {
         this.prepareLog(6, t, null);
      }

      public void logErrorMessage(Throwable t, String message, Object... args) {
         this.prepareLog(6, t, message, args);
      }

      public final String getStackTraceString(Throwable t) {
         StringWriter sw = new StringWriter(256);
         PrintWriter pw = new PrintWriter(sw, false);
         t.printStackTrace(pw);
         // Flush pushes PrintWriter output into the StringWriter before it is read.
         pw.flush();
         return sw.toString();
      }

      public abstract void log(int priority, String tag, String message, Throwable t);
   }
}
