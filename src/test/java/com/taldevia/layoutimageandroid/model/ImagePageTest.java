/*
 * Robolectric tests for drawing on a single 400x200 page: each test draws through the page
 * interface, calls stop to encode the image as PNG into memory, decodes it and checks pixels with
 * a per-channel tolerance. One-pixel strokes are checked against the half-strength colours that
 * tint gives.
 */
package com.taldevia.layoutimageandroid.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.taldevia.layout.model.document.font.IFont;
import com.taldevia.layout.model.document.page.IPage;
import com.taldevia.layout.model.format.Format;
import com.taldevia.layout.model.image.ImageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePageTest {

	/**
	 * Receives the PNG when stop runs; JUnit makes a new instance for each test, so each test
	 * starts with an empty stream.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	private Image image;

	private IPage page;

	@Before
	public void setUp() throws Exception {
		image = new Image(CompressFormat.PNG, new Format(400, 200), output);
		page = image.createPage();
	}

	@Test
	public void textDrawsInItsColourOrBlackAndRejectsAnUnknownColour() throws Exception {
		IFont aFont = image.getFont(image.getDefaultFontName(), image.getDefaultFontSize(), true, false);
		page.addText(10, 60, "WWWW", aFont, 40, "#FF0000");
		page.addText(10, 160, "WWWW", aFont, 40, "");
		// The zero count of black pixels in the top half, checked below, also shows that this
		// rejected call drew no black there.
		assertThrows(IllegalArgumentException.class, () -> page.addText(10, 60, "W", aFont, 40, "no colour"));
		Bitmap aBitmap = render();
		// The baselines at 60 and 160 split the two texts into rows 0-99 and 100-199; the text
		// given an empty colour must come out black.
		assertTrue(countNear(aBitmap, Color.RED, 0, 100) > 100);
		assertEquals(0, countNear(aBitmap, Color.BLACK, 0, 100));
		assertTrue(countNear(aBitmap, Color.BLACK, 100, 200) > 100);
	}

	@Test
	public void textDrawsInThePassedFontsStyleAfterAnotherStyleOfThatName() throws Exception {
		// The regular serif font is made after the bold one of the same name, so the bold text
		// must keep its own style, not take the newest font named serif.
		IFont aBoldFont = image.getFont("serif", 40, true, false);
		IFont aRegularFont = image.getFont("serif", 40, false, false);
		page.addText(10, 60, "WWWW", aBoldFont, 40, null);
		page.addText(10, 160, "WWWW", aRegularFont, 40, null);
		Bitmap aBitmap = render();
		assertTrue(countNear(aBitmap, Color.BLACK, 0, 100) > countNear(aBitmap, Color.BLACK, 100, 200) + 100);
	}

	@Test
	public void rectangleBorderIsAnOutlineAndFillFillsInsideItOrTheWhole() throws Exception {
		page.addRectangle(10, 10, 50, 50, "#0000FF", null);
		page.addRectangle(110, 10, 50, 50, "#0000FF", "#00FF00");
		page.addRectangle(210, 10, 50, 50, null, "#00FF00");
		Bitmap aBitmap = render();
		// Border only: white inside and half blue on the edge at x 10. Border and fill: green
		// inside with a half-blue edge. Fill only: green at x 210 and half black at x 209.
		assertNear(Color.WHITE, aBitmap.getPixel(35, 35));
		assertNear(tint(Color.BLUE), aBitmap.getPixel(10, 35));
		assertNear(Color.GREEN, aBitmap.getPixel(135, 35));
		assertNear(tint(Color.BLUE), aBitmap.getPixel(110, 35));
		assertNear(Color.GREEN, aBitmap.getPixel(210, 35));
		assertNear(tint(Color.BLACK), aBitmap.getPixel(209, 35));
	}

	@Test
	public void lineDrawsInItsColourOrBlack() throws Exception {
		page.addLine(10, 50, 390, 50, "#00FF00");
		page.addLine(10, 150, 390, 150, null);
		Bitmap aBitmap = render();
		assertNear(tint(Color.GREEN), aBitmap.getPixel(200, 50));
		assertNear(tint(Color.BLACK), aBitmap.getPixel(200, 150));
	}

	@Test
	public void imageShrinksInTenPercentStepsAndIsNeverEnlarged() throws Exception {
		// 1000x500 into 300x300: the expected edges match shrinking by 0.9 per step. After 11
		// steps the image is still about 314 px wide, and 12 steps give 282x141, so the last red
		// pixel is at 281,140.
		page.addImage(5, 5, 300, 300, encode(1000, 500), null);
		// A 40x20 image already fits, so it keeps its size rather than growing.
		page.addImage(320, 160, 300, 300, encode(40, 20), null);
		// 1000x5 into 100x100: 22 steps of 0.9 give about 98 px, so column 97 is the last red one.
		page.addImage(5, 180, 100, 100, encode(1000, 5), null);
		Bitmap aBitmap = render();
		assertNear(Color.RED, aBitmap.getPixel(5, 5));
		assertNear(Color.RED, aBitmap.getPixel(5 + 281, 5 + 140));
		assertNear(Color.WHITE, aBitmap.getPixel(5 + 282, 5 + 70));
		assertNear(Color.WHITE, aBitmap.getPixel(5 + 140, 5 + 141));
		assertNear(Color.RED, aBitmap.getPixel(320 + 39, 160 + 19));
		assertNear(Color.WHITE, aBitmap.getPixel(320 + 40, 160 + 10));
		assertNear(Color.WHITE, aBitmap.getPixel(320 + 20, 160 + 20));
		assertNear(Color.RED, aBitmap.getPixel(5 + 97, 180));
	}

	//////////////////////////////////////////////////////////////////////
	// helpers
	//////////////////////////////////////////////////////////////////////

	private Bitmap render() throws Exception {
		// stop encodes everything drawn so far, so call render once, after all drawing.
		image.stop();
		return decode(output.toByteArray());
	}

	private static ImageData encode(int aWidth, int aHeight) {
		Bitmap aBitmap = Bitmap.createBitmap(aWidth, aHeight, Config.ARGB_8888);
		aBitmap.eraseColor(Color.RED);
		ByteArrayOutputStream aBytes = new ByteArrayOutputStream();
		aBitmap.compress(CompressFormat.PNG, 100, aBytes);
		return new ImageData(aBytes.toByteArray());
	}

	private static int countNear(Bitmap aBitmap, int aColor, int aFromY, int aToY) {
		int aCount = 0;
		for (int y = aFromY; y < aToY; y++) {
			for (int x = 0; x < aBitmap.getWidth(); x++) {
				aCount += isNear(aColor, aBitmap.getPixel(x, y)) ? 1 : 0;
			}
		}
		return aCount;
	}

	static Bitmap decode(byte[] aBytes) {
		return BitmapFactory.decodeByteArray(aBytes, 0, aBytes.length);
	}

	/** A 1-pixel stroke on whole coordinates is drawn half into each of two pixels. */
	static int tint(int aColor) {
		// Integer halfway blend with white: black becomes 127,127,127 and blue becomes
		// 127,127,255.
		return Color.rgb((Color.red(aColor) + 255) / 2, (Color.green(aColor) + 255) / 2, (Color.blue(aColor) + 255) / 2);
	}

	static boolean isNear(int anExpected, int anActual) {
		// Alpha is ignored, and each colour channel may be off by up to 24, so a grey of 127
		// matches values from 103 to 151.
		return Math.abs(Color.red(anExpected) - Color.red(anActual)) <= 24
				&& Math.abs(Color.green(anExpected) - Color.green(anActual)) <= 24
				&& Math.abs(Color.blue(anExpected) - Color.blue(anActual)) <= 24;
	}

	static void assertNear(int anExpected, int anActual) {
		assertTrue(String.format("expected #%06X, was #%06X", anExpected & 0xFFFFFF, anActual & 0xFFFFFF), isNear(anExpected, anActual));
	}

}
