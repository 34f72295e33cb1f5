/*
 * Runs Version.main with standard output redirected into a buffer and checks the one line printed.
 */
package com.esri.adf.ejb;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionTest {

	@Test
	public void mainPrintsTheVersion() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			Version.main(new String[0]);
		} finally {
			// Restored in finally so that a failing main does not leave System.out redirected for
			// later tests.
			System.setOut(out);
		}
		// trim drops the line separator that println adds.
		assertEquals("Version : 9.3.0", buffer.toString().trim());
	}
}
