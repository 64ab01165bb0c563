package i.k0;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import okio.Buffer;

import org.junit.Test;

public class IsProbablyUtf8Test {

    @Test
    public void textPassesBinaryFails() {
        assertTrue(Utf8Kt.isProbablyUtf8(new Buffer()));
        assertTrue(Utf8Kt.isProbablyUtf8(new Buffer().writeUtf8("Hello,\tworld\r\nनमस्ते")));
        assertFalse(Utf8Kt.isProbablyUtf8(new Buffer().write(new byte[]{'G', 'I', 'F', 0, 1, 2})));
        // A control character after the first 16 code points is not looked at.
        assertTrue(Utf8Kt.isProbablyUtf8(new Buffer().writeUtf8("0123456789abcdef\u0000")));
        // A sequence cut short counts as not text.
        assertFalse(Utf8Kt.isProbablyUtf8(new Buffer().write(new byte[]{'a', (byte) 0xE2, (byte) 0x82})));
    }
}
