/*
 * Checks that BookInfo.getImagePathEx makes a scaled copy of a book cover under the configured
 * server root and image path, named with the asked height after an underscore, and returns its
 * path relative to the server root.
 */
package com.sellano.valueobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.sellano.core.Globals;

public class BookInfoImageTest {

	@Test
	public void coverIsScaledToTheAskedHeight() throws Exception {
		Globals g = Globals.getInstance();
		File dir = new File(g.getServerRoot() + g.getBookImagePath());
		File cover = new File(dir, "0011000.gif");
		File scaled = new File(dir, "0011000_40.gif");
		// Any scaled copy left from before is removed first, so the assertions see a file made by
		// this call.
		scaled.delete();
		dir.mkdirs();
		// A 120x160 cover scaled to height 40 keeps its 3:4 shape: 120 * 40 / 160 = 30 wide.
		ImageIO.write(new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "gif", cover);
		try {
			BookInfo book = new BookInfo();
			book.setId("0011000");
			book.setKind("101001");
			assertEquals(g.getBookImagePath() + "0011000_40.gif", book.getImagePathEx(40, false));
			// written as JPEG (under the .gif name), 40 high and 30 wide
			BufferedImage out = ImageIO.read(scaled);
			assertNotNull(out);
			assertEquals(40, out.getHeight());
			assertEquals(30, out.getWidth());
			byte[] head = java.nio.file.Files.readAllBytes(scaled.toPath());
			// 0xFFD8 is the JPEG start-of-image marker, read here from the first two bytes of the
			// file.
			assertEquals(0xffd8, ((head[0] & 0xff) << 8) | (head[1] & 0xff));
		} finally {
			cover.delete();
			scaled.delete();
		}
	}
}
