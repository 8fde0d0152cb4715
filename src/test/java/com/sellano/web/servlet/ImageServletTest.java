/*
 * Checks the image servlet's fallback. When member 8001 or book 0018001 has no file, the reply is
 * the placeholder image byte for byte, with its image content type. Once a file is written, the
 * reply is that file's content. The files live in the source webapp that the test server serves,
 * so seed and the finally blocks delete them.
 */
package com.sellano.web.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;

import com.sellano.web.WebTestBase;

/**
 * ImageServlet: a member's face and a book's cover, from their own file or else the placeholder.
 */
public class ImageServletTest extends WebTestBase {

	/**
	 * The face file for member 8001 sits in folder 0000 and is named m plus the id.
	 */
	private final File face = new File("src/main/webapp/face/0000/m8001.jpg");
	private final File cover = new File("src/main/webapp/book_img/0018001.jpg");

	@Before
	public void seed() throws Exception {
		seedMembersAndBooks();
		face.delete();
		cover.delete();
	}

	@Test
	public void faceFromItsFileOrTheDefault() throws Exception {
		byte[] placeholder = Files.readAllBytes(Paths.get("src/main/webapp/face/default_face.jpg"));
		Reply none = get("/mface/8001");
		assertEquals(200, none.status);
		assertEquals("image/jpeg", none.type);
		assertArrayEquals(placeholder, none.bytes);
		try {
			face.getParentFile().mkdirs();
			Files.write(face.toPath(), "face 8001".getBytes(StandardCharsets.UTF_8));
			assertEquals("face 8001", get("/mface/8001").body);
		} finally {
			face.delete();
		}
	}

	@Test
	public void coverFromItsFileOrTheKindPlaceholder() throws Exception {
		Reply none = get("/bookimg/0018001");
		assertEquals(200, none.status);
		assertEquals("image/gif", none.type);
		// For a book of kind 101001 with no cover file, the expected bytes are those of k_101.gif.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/webapp/book_img/k_101.gif")), none.bytes);
		try {
			Files.write(cover.toPath(), "cover 8001".getBytes(StandardCharsets.UTF_8));
			assertEquals("cover 8001", get("/bookimg/0018001").body);
		} finally {
			cover.delete();
		}
	}
}
