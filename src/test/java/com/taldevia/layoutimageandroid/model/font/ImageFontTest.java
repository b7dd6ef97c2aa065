/*
 * Robolectric test for fonts made through Image: measured widths depend on the character and the
 * size, and the static lookup by name returns the font made last under that name.
 */
package com.taldevia.layoutimageandroid.model.font;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap.CompressFormat;

import com.taldevia.layout.model.document.font.IFont;
import com.taldevia.layout.model.format.Format;
import com.taldevia.layoutimageandroid.model.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFontTest {

	@Test
	public void widthGrowsWithCharacterAndSizeAndTheNewestFontIsFoundByName() throws Exception {
		Image anImage = new Image(CompressFormat.PNG, new Format(10, 10), new ByteArrayOutputStream());
		IFont aFont = anImage.getFont("serif", 20, false, false);
		assertTrue(aFont.getWidth('W', 20) > aFont.getWidth('i', 20));
		assertTrue(aFont.getWidth('W', 40) > aFont.getWidth('W', 20));

		// This bold font is made after the regular serif, so it is what the name lookup now finds.
		IFont aNewerFont = anImage.getFont("serif", 20, true, false);
		assertSame(aNewerFont, ImageFont.getFont("serif"));
		// A name no font was made under gives null.
		assertNull(ImageFont.getFont("never made"));
	}

}
