/*
 * Checks that FileUtil.execCmd returns a command's standard output even when the command first
 * writes 200000 bytes to standard error; the ten-second timeout fails the test if the call does
 * not return.
 */
package com.sellano.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 10000)
	public void execCmdReturnsOutputOfACommandThatWritesMuchErrorOutput() throws Exception {
		File script = tmp.newFile("noisy.sh");
		Files.write(script.toPath(), "head -c 200000 /dev/zero >&2\necho done\n".getBytes("ISO-8859-1"));
		assertEquals("done", FileUtil.execCmd("sh " + script.getPath()));
	}
}
