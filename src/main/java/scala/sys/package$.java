/*
 * Keeps one shared instance in MODULE$, which the constructor sets when the static initializer
 * runs. It offers process helpers: exiting the JVM, adding shutdown hooks, listing live threads,
 * reading environment variables and system properties, raising errors and reaching the Runtime.
 */
package scala.sys;

import scala.Function0;
import scala.Predef$;
import scala.collection.IndexedSeq;
import scala.collection.JavaConverters$;
import scala.collection.immutable.Map;
import scala.collection.immutable.Map$;
import scala.runtime.BoxedUnit;
import scala.runtime.Nothing$;

public final class package$ {
   public static package$ MODULE$;

   static {
      new package$();
   }

   public Nothing$ exit() throws Throwable {
      return this.exit(0);
   }

   public Nothing$ exit(final int status) throws Throwable {
      System.exit(status);
      // System.exit does not return normally, so this throw only gives the method a value that
      // matches its Nothing$ result type.
      throw new Throwable();
   }

   public ShutdownHookThread addShutdownHook(final Function0<BoxedUnit> body) {
      return ShutdownHookThread$.MODULE$.apply(body);
   }

   public IndexedSeq<Thread> allThreads() {
      Thread[] ts = new Thread[Thread.activeCount()];
      int n = Thread.enumerate(ts);
      // Thread.enumerate may fill fewer slots than activeCount estimated, so take(n) drops the
      // empty tail; for example, an array of 5 with 3 threads copied yields 3 elements.
      return (IndexedSeq)Predef$.MODULE$.wrapRefArray((Object[])((Thread[])Predef$.MODULE$.refArrayOps(ts).take(n)));
   }

   public Map<String, String> env() {
      return (Map)Map$.MODULE$.apply(JavaConverters$.MODULE$.mapAsScalaMapConverter(System.getenv()).asScala().toSeq());
   }

   public Nothing$ error(final String message) {
      throw new RuntimeException(message);
   }

   public SystemProperties props() {
      return new SystemProperties();
   }

   public Runtime runtime() {
      return Runtime.getRuntime();
   }

   public package$() {
      MODULE$ = this;
   }
}
