package com.taldevia.layoutimageandroid.model;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.taldevia.layout.model.document.font.IFont;
import com.taldevia.layout.model.document.page.IPage;
import com.taldevia.layout.model.image.ImageData;
import com.taldevia.layoutimageandroid.model.font.ImageFont;
import com.taldevia.util.Util;

import java.io.ByteArrayInputStream;

/**
 * Owns one page-sized RGB_565 bitmap, and every add call draws onto its canvas.
 */
public class ImagePage implements IPage {

	//////////////////////////////////////////////////////////////////////
	// private static
	//////////////////////////////////////////////////////////////////////

	private static final double SCALE_ITERATOR = 0.9;

	//////////////////////////////////////////////////////////////////////
	// private
	//////////////////////////////////////////////////////////////////////

	private final Image parentImage;

	private final Bitmap image;

	private final Canvas canvas;

	//////////////////////////////////////////////////////////////////////
	// construction
	//////////////////////////////////////////////////////////////////////

	public ImagePage(Image aParentImage) {

		// store input
		parentImage = aParentImage;

		// create image
		image = Bitmap.createBitmap(parentImage.getFormat().getWidth(), parentImage.getFormat().getHeight(), Config.RGB_565);

		// create paint
		Paint aPaint = new Paint();
		aPaint.setColor(Color.WHITE);

		// set background to white
		canvas = new Canvas(image);
		// A new RGB_565 bitmap is all zero, which is black, so the page is painted white first.
		canvas.drawRect(0, 0, parentImage.getFormat().getWidth(), parentImage.getFormat().getHeight(), aPaint);

	}

	//////////////////////////////////////////////////////////////////////
	// methods
	//////////////////////////////////////////////////////////////////////

	@Override
	public void addText(int anX, int anY, String aText, IFont aFont, int aSize, String aColor) throws Exception {

		// create paint
		final Paint aPaint = new Paint();

		// check color
		if (!Util.isEmptyOrNull(aColor)) {
			// Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name and throws on anything
			// else. Empty or null means black.
			aPaint.setColor(Color.parseColor(aColor));
		} else {
			aPaint.setColor(Color.BLACK);
		}
		
		// set font size
		aPaint.setTextSize(aSize);

		// set font
		aPaint.setTypeface(((ImageFont) aFont).getFont());

		// draw text to canvas
		canvas.drawText(aText, anX, anY, aPaint);

	}

	@Override
	public void addRectangle(int anX, int aY, int aWidth, int aHeight, String aBorderColor, String aFillColor) throws Exception {

		// create paint
		Paint aPaint = new Paint();

		// check color
		if (!Util.isEmptyOrNull(aBorderColor)) {
			aPaint.setColor(Color.parseColor(aBorderColor));
		} else {
			aPaint.setColor(Color.BLACK);
		}

		// draw the border as an outline
		aPaint.setStyle(Paint.Style.STROKE);

		// set stroke width
		aPaint.setStrokeWidth(1);

		// draw rectangle
		canvas.drawRect(anX, aY, anX+aWidth, aY+aHeight, aPaint);

		// check if there is a fill color
		if (!Util.isEmptyOrNull(aFillColor)) {

			// create paint
			aPaint = new Paint();
			
			// set fill color
			aPaint.setColor(Color.parseColor(aFillColor));

			// check if border is set
			if (!Util.isEmptyOrNull(aBorderColor)) {
				// fill rectangle with bordered spacing
				canvas.drawRect(anX + 1, aY+1, anX+(aWidth-1), aY+(aHeight-1), aPaint);
			} else {
				// fill complete rectangle
				canvas.drawRect(anX, aY, anX+aWidth, aY+aHeight, aPaint);
			}

		}

	}

	@Override
	public void addLine(int anX1, int aY1, int anX2, int aY2, String aColor) throws Exception {

		// create paint
		final Paint aPaint = new Paint();

		// check color
		if (!Util.isEmptyOrNull(aColor)) {
			aPaint.setColor(Color.parseColor(aColor));
		} else {
			aPaint.setColor(Color.BLACK);
		}

		// set stroke width
		aPaint.setStrokeWidth(1);

		// draw line to canvas
		canvas.drawLine(anX1, aY1, anX2, aY2, aPaint);

	}

	@Override
	@SuppressWarnings("unused")
	public void addImage(int anX, int aY, int aWidth, int aHeight, ImageData aData, String[] aFilters) throws Exception {

		// create bitmap from stream
		Bitmap tempImage = BitmapFactory.decodeStream(new ByteArrayInputStream(aData.getImageData()));

		// scale image if needed
		tempImage = resizeImage(tempImage, aWidth, aHeight);

		// create paint
		Paint aPaint = new Paint();
		aPaint.setColor(Color.BLACK);

		// draw image to canvas
		canvas.drawBitmap(tempImage, anX, aY, aPaint);

	}

	/**
	 * Shrinks in 10% steps until both sides fit, keeping the aspect ratio. It never enlarges.
	 * Example: 1000x500 into 300x300 takes 12 steps and gives 282x141. The limits must be
	 * positive, since a negative limit is never reached.
	 */
	private static Bitmap resizeImage(Bitmap aBitmap, int aMaxWidth, int aMaxHeight) {

		// get sizes
		double aCurrentWidth = aBitmap.getWidth();
		double aCurrentHeight = aBitmap.getHeight();

		// as long as the sizes are to big
		while (aCurrentWidth > aMaxWidth || aCurrentHeight > aMaxHeight) {

			// make image smaller
			aCurrentWidth *= SCALE_ITERATOR;
			aCurrentHeight *= SCALE_ITERATOR;

		}

		// scale image if needed
		return Bitmap.createScaledBitmap(aBitmap, Math.max(1, (int) aCurrentWidth), Math.max(1, (int) aCurrentHeight), false);

	}

	public Bitmap getImage() {
		return image;
	}

}
