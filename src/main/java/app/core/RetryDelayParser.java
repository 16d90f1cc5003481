/*
 * Reads a JSON object from the reader and returns a RetryDelay built from its
 * nextRequestWaitMillis field. The field is accepted as a JSON number or as a numeric string, and
 * any other fields before it are skipped. getNextRequestWaitMillis is left to subclasses.
 */
package app.core;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public abstract class RetryDelayParser {
   public abstract long getNextRequestWaitMillis();

   public static RetryDelay parse(BufferedReader reader) throws IOException {
      JsonReader database = new JsonReader(reader);

      try {
         database.beginObject();

         long nextRequestWaitMillis;
         while(true) {
            // Reaching the end of the object without the field is an error, so an empty object {}
            // fails here.
            if (!database.hasNext()) {
               throw new IOException("Response is missing nextRequestWaitMillis field.");
            }

            if (database.nextName().equals("nextRequestWaitMillis")) {
               // A number token is read directly and returned at once; fields after it are never
               // read.
               if (database.peek() != JsonToken.STRING) {
                  nextRequestWaitMillis = database.nextLong();
                  return new RetryDelay(nextRequestWaitMillis);
               }

               String raw = database.nextString();
               // A string such as "5000" gives 5000; a non-numeric string throws
               // NumberFormatException.
               nextRequestWaitMillis = Long.parseLong(raw);
               break;
            }

            // Skips the whole value of an unrelated field, nested objects and arrays included.
            database.skipValue();
         }

         return new RetryDelay(nextRequestWaitMillis);
      } finally {
         // Closing the JsonReader also closes the BufferedReader passed in, on success and on
         // failure alike.
         database.close();
      }
   }
}
