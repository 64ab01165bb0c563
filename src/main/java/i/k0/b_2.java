package i.k0;

import g.j0.d.u;
import g.l0.p;

import j.f_2;

import java.io.EOFException;

public final class b_2 {
   // Looks at up to 16 code points from the first 64 bytes of the buffer
   public static final boolean isProbablyUtf8(f_2 buffer) {
      u.checkNotNullParameter(buffer, "$this$isProbablyUtf8");
      boolean result = true;

      try {
         f_2 prefix = new f_2();
         buffer.copyTo(prefix, 0L, p.coerceAtMost(buffer.size(), 64L));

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
         result = false;
         return result;
      }
   }
}
