package i.k0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import okio.Buffer;

import java.io.EOFException;

public final class Utf8Kt {
   // Looks at up to 16 code points from the first 64 bytes of the buffer
   public static final boolean isProbablyUtf8(Buffer buffer) {
      Intrinsics.checkNotNullParameter(buffer, "$this$isProbablyUtf8");
      boolean result = true;

      try {
         Buffer prefix = new Buffer();
         buffer.copyTo(prefix, 0L, RangesKt.coerceAtMost(buffer.size(), 64L));

         for(int i = 0; i < 16 && !prefix.exhausted(); ++i) {
            int codePoint = prefix.readUtf8CodePoint();
            // Whitespace controls such as tab, newline and carriage return pass; any other ISO
            // control character means the buffer is not treated as text.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
               result = false;
               break;
            }
         }

         return result;
      } catch (EOFException e) {
         // An EOF while decoding the prefix also counts as not UTF-8.
         return false;
      }
   }
}
