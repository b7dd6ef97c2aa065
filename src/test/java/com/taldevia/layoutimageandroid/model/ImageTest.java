/*
 * Robolectric tests for the whole image: pages stack vertically into one bitmap with a line under
 * each, and an output given as a file path writes the chosen format and closes the file after
 * stop.
 */
package com.taldevia.layoutimageandroid.model;

import static com.taldevia.layoutimageandroid.model.ImagePageTest.assertNear;
import static com.taldevia.layoutimageandroid.model.ImagePageTest.decode;
import static com.taldevia.layoutimageandroid.model.ImagePageTest.tint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;

import com.taldevia.layout.model.document.page.IPage;
import com.taldevia.layout.model.format.Format;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void pagesStackTopToBottomWithALineUnderEach() throws Exception {
		ByteArrayOutputStream anOutput = new ByteArrayOutputStream();
		Image anImage = new Image(CompressFormat.PNG, new Format(100, 80), anOutput);
		// There is no current page before createPage; afterwards the current page is the one made
		// last.
		assertNull(anImage.getCurrentPage());
		anImage.createPage();
		IPage aSecondPage = anImage.createPage();
		assertSame(aSecondPage, anImage.getCurrentPage());
		aSecondPage.addRectangle(10, 10, 50, 50, null, "#FF0000");
		anImage.stop();

		Bitmap aBitmap = decode(anOutput.toByteArray());
		assertEquals(100, aBitmap.getWidth());
		assertEquals(160, aBitmap.getHeight());
		assertNear(Color.WHITE, aBitmap.getPixel(35, 35));
		// Two 100x80 pages make a 100x160 image; the rectangle at 10,10 on page 2 lands 80 rows
		// down, and page 1 stays white.
		assertNear(Color.RED, aBitmap.getPixel(35, 80 + 35));
		// The line under page 1 half-covers row 79, the last row of that page.
		assertNear(tint(Color.BLACK), aBitmap.getPixel(50, 79));
	}

	@Test
	public void filePathWithJpegWritesAJpegFile() throws Exception {
		File aFile = new File(folder.getRoot(), "page.jpg");
		Image anImage = new Image(CompressFormat.JPEG, new Format(100, 80), aFile.getPath());
		anImage.createPage();
		anImage.stop();
		// On Linux each open descriptor of this process appears under /proc/self/fd, so a link
		// resolving to the file would mean stop left it open.
		for (File aLink : new File("/proc/self/fd").listFiles()) {
			assertNotEquals("the file is still open", aFile.getCanonicalPath(), aLink.getCanonicalPath());
		}

		byte[] aBytes = Files.readAllBytes(aFile.toPath());
		// Every JPEG stream starts with the marker bytes FF D8.
		assertEquals((byte) 0xFF, aBytes[0]);
		assertEquals((byte) 0xD8, aBytes[1]);
		Bitmap aBitmap = decode(aBytes);
		assertEquals(100, aBitmap.getWidth());
		assertEquals(80, aBitmap.getHeight());
	}

}
