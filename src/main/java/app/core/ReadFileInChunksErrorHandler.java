/*
 * Error handler for the chunked file read. Given the flow collector and the caught throwable, it
 * throws that throwable after FileContentHelper.toReadError converts it for the uri. invoke builds
 * a fresh instance for each failure, stores the error on it, and runs its body at once, so the
 * handler never finishes normally.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import android.net.Uri;

@DebugMetadata(c = "io.ionic.libs.ionfilesystemlib.helper.IONFILEContentHelper$readFileInChunks$2", f = "IONFILEContentHelper.kt", l = {}, m = "invokeSuspend")
public final class ReadFileInChunksErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public Throwable error;
   public final FileContentHelper helper;
   public final Uri uri;

   public ReadFileInChunksErrorHandler(FileContentHelper helper, Uri uri, Continuation<? super ReadFileInChunksErrorHandler> completion) {
      // The arity of 3 matches invoke's collector, error and continuation arguments.
      super(3, (Continuation) completion);
      this.helper = helper;
      this.uri = uri;
   }

   @Override
   public final Object invoke(Object collectorArg, Object errorArg, Object completionArg) {
      ItemProcessor collector = (ItemProcessor)collectorArg;
      Throwable caught = (Throwable)errorArg;
      Continuation completion = (Continuation)completionArg;
      // A new instance per call keeps each failure's error separate from this template instance.
      ReadFileInChunksErrorHandler handler = new ReadFileInChunksErrorHandler(helper, uri, completion);
      handler.error = caught;
      return handler.invokeSuspend(UnitValue.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         // A failed result passed in on resume is thrown first, so it wins over the stored error.
         ResultChecks.throwOnFailure(result);
         Throwable error = this.error;
         throw FileContentHelper.toReadError(error, uri);
      } catch (Throwable thrown) {
         // Both the resume failure and the converted read error pass through here unchanged, with
         // checked throwables left unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
