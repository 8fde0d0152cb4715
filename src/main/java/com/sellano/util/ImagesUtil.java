package com.sellano.util;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Scales an image (any format javax.imageio reads) and writes the result as JPEG.
 */
public class ImagesUtil {

	private ImagesUtil() {
	}

	/**
	 * Scales to exactly width x height.
	 */
	public static void JpgPress(String source, String target, int width, int height) throws IOException {
		BufferedImage src = read(source);
		write(scale(src, width, height), target);
	}

	/**
	 * Scales to the given height, the width following in proportion.
	 */
	public static void JpgPressHeigh(String source, String target, int height) throws IOException {
		BufferedImage src = read(source);
		int width = Math.max(1, Math.round((float) src.getWidth() * height / src.getHeight()));
		write(scale(src, width, height), target);
	}

	private static BufferedImage read(String source) throws IOException {
		BufferedImage src = ImageIO.read(new File(source));
		if (src == null)
			throw new IOException("not a readable image: " + source);
		return src;
	}

	private static BufferedImage scale(BufferedImage src, int width, int height) {
		// JPEG has no alpha channel: draw onto an RGB image.
		BufferedImage dst = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = dst.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(src, 0, 0, width, height, null);
		g.dispose();
		return dst;
	}

	private static void write(BufferedImage img, String target) throws IOException {
		if (!ImageIO.write(img, "jpeg", new File(target)))
			throw new IOException("no JPEG writer");
	}
}
