/*
 * Runs ImageMagick.scale and ImageMagick.watermark on solid-colour images that image() draws into
 * a JUnit temporary folder. It then reads the results back with ImageIO and checks their sizes and
 * the brightness of sampled pixels.
 */
package com.sellano.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageMagickTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes a w by h image of one colour, as PNG when the name ends in .png and as JPEG
	 * otherwise, so a test can make both a photo and a mark.
	 */
	private File image(String name, int w, int h, Color c) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		g.dispose();
		File f = new File(tmp.getRoot(), name);
		ImageIO.write(img, name.endsWith(".png") ? "png" : "jpeg", f);
		return f;
	}

	/**
	 * Brightness of one pixel as the plain mean of red, green and blue, from 0 to 255: pure red
	 * gives (255 + 0 + 0) / 3 = 85, which is under the watermark test's limit of 100, and white
	 * gives 255.
	 */
	private static int grey(BufferedImage img, int x, int y) {
		Color c = new Color(img.getRGB(x, y));
		return (c.getRed() + c.getGreen() + c.getBlue()) / 3;
	}

	@Test
	public void scaleKeepsProportionWithinBounds() throws Exception {
		File src = image("src.jpg", 800, 600, Color.BLUE);
		File target = new File(tmp.getRoot(), "small.jpg");
		// An 800x600 source fitted into 400x400 is scaled by the tighter factor 400 / 800 = 0.5,
		// so it becomes 400x300 and not a square.
		ImageMagick.scale(src.getPath(), target.getPath(), 400, 400);
		BufferedImage out = ImageIO.read(target);
		assertNotNull(out);
		assertEquals(400, out.getWidth());
		assertEquals(300, out.getHeight());
	}

	@Test
	public void watermarkPutsTheMarkOnACopy() throws Exception {
		File src = image("photo.jpg", 200, 150, Color.WHITE);
		File mark = image("logo.png", 20, 20, Color.RED);
		File target = new File(tmp.getRoot(), "wm.jpg");
		ImageMagick.watermark(src.getPath(), mark.getPath(), target.getPath());
		BufferedImage out = ImageIO.read(target);
		assertNotNull(out);
		assertEquals(200, out.getWidth());
		assertEquals(150, out.getHeight());
		// the red mark is composited at (10, 10) (a white source is written back as grey, so red
		// shows as its grey level); the top right corner stays white
		assertTrue(grey(out, 20, 20) < 100);
		assertTrue(grey(out, 190, 5) > 240);
		// the source is left as it was
		assertTrue(grey(ImageIO.read(src), 20, 20) > 240);
	}
}
