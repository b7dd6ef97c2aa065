package com.taldevia.layoutimageandroid;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Color;

import com.taldevia.layout.model.document.font.IFont;
import com.taldevia.layout.model.document.page.IPage;
import com.taldevia.layout.model.format.Format;
import com.taldevia.layout.model.image.ImageData;
import com.taldevia.layoutimageandroid.model.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

/**
 * Example: renders two pages into target/example.png, as the layout engine would.
 * Run it with: mvn -B test -Dtest=ImageExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageExample {

	@Test
	public void run() throws Exception {

		// a document of 400x300 pixel pages
		Image anImage = new Image(CompressFormat.PNG, new Format(400, 300), "target/example.png");
		IFont aDefaultFont = anImage.getFont(anImage.getDefaultFontName(), anImage.getDefaultFontSize(), false, false);
		IFont aBoldFont = anImage.getFont("sans-serif", 24, true, false);

		// page 1: text, a framed rectangle, a filled one and a line
		IPage aPage = anImage.createPage();
		aPage.addText(20, 40, "Page 1 in the default font", aDefaultFont, 16, null);
		aPage.addText(20, 80, "Bold and red", aBoldFont, 24, "#CC0000");
		aPage.addRectangle(20, 110, 160, 80, "#0000FF", null);
		aPage.addRectangle(200, 110, 160, 80, "#006600", "#99EE99");
		aPage.addLine(20, 230, 380, 230, "#FF8800");

		// an image made in code: an orange square, 200x200
		Bitmap aBitmap = Bitmap.createBitmap(200, 200, Config.ARGB_8888);
		aBitmap.eraseColor(Color.rgb(255, 136, 0));
		ByteArrayOutputStream aBytes = new ByteArrayOutputStream();
		aBitmap.compress(CompressFormat.PNG, 100, aBytes);

		// page 2: the image shrunk into 150x150, a filled rectangle and text
		aPage = anImage.createPage();
		aPage.addText(20, 40, "Page 2", aBoldFont, 24, "navy");
		aPage.addImage(20, 60, 150, 150, new ImageData(aBytes.toByteArray()), null);
		aPage.addRectangle(200, 60, 160, 150, null, "#DDDDDD");
		aPage.addLine(200, 60, 360, 210, null);

		// write the image
		anImage.stop();
	}

}
