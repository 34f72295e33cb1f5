/*
 * Compares Base64Codec with java.util.Base64: for each input, the encoding matches the JDK's
 * padded text and decoding returns the original bytes.
 */
package com.esri.adf.web.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class Base64CodecTest {

	@Test
	public void encodeAndDecodeAgreeWithTheJdkForEveryPadding() {
		// Byte lengths 0 to 4 leave remainders 0, 1, 2, 0 and 1 after groups of three, so both
		// padded tails and the unpadded case are covered; the last string adds multibyte UTF-8
		// bytes.
		for (String s : new String[] { "", "a", "ab", "abc", "abcd", "any carnal pleasure.", "\u00e9t\u00e9 ~?>" }) {
			byte[] raw = s.getBytes(StandardCharsets.UTF_8);
			byte[] encoded = Base64Codec.encode(raw);
			assertEquals(Base64.getEncoder().encodeToString(raw), new String(encoded, StandardCharsets.US_ASCII));
			assertArrayEquals(raw, Base64Codec.decode(encoded));
		}
	}
}
