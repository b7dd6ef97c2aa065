/*
 * Turns a font name and bold/italic flags into an Android Typeface for drawing and measuring text.
 * Each construction also stores the instance in one static map shared by all instances, keyed by
 * name alone, so a later font with the same name replaces the earlier one whatever its style. Size
 * is not kept; each measuring call takes it.
 */
package com.taldevia.layoutimageandroid.model.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.taldevia.layout.model.document.font.IFont;

import java.util.HashMap;

public class ImageFont implements IFont {

	//////////////////////////////////////////////////////////////////////
	// private static
	//////////////////////////////////////////////////////////////////////

	private static final HashMap<String, ImageFont> fontMap = new HashMap<String, ImageFont>();

	//////////////////////////////////////////////////////////////////////
	// private
	//////////////////////////////////////////////////////////////////////

	private final String name;

	private final Typeface font;

	//////////////////////////////////////////////////////////////////////
	// construction
	//////////////////////////////////////////////////////////////////////

	public ImageFont(String aFontName, int aSize, boolean aBold, boolean anItalic) {

		// store font name
		name = aFontName;

		// select bold/italic style
		if (aBold && anItalic) {
			// Both flags are tested before either alone, so bold plus italic reaches BOLD_ITALIC.
			font = Typeface.create(aFontName, Typeface.BOLD_ITALIC);
		} else if (aBold) {
			font = Typeface.create(aFontName, Typeface.BOLD);
		} else if (anItalic) {
			font = Typeface.create(aFontName, Typeface.ITALIC);
		} else {
			font = Typeface.create(aFontName, Typeface.NORMAL);
		}

		// store font
		fontMap.put(name, this);
	}

	//////////////////////////////////////////////////////////////////////
	// methods
	//////////////////////////////////////////////////////////////////////

	public Typeface getFont() {
		return font;
	}
	
	@Override
	public String getFontName() {
		return name;
	}

	@Override
	public String getFontIdentifier() {
		return getFontName();
	}

	@Override
	public double getHeight(int aSize) throws Exception {
		// Height is the size itself, with no ascent or descent read from the typeface.
		return aSize;
	}

	@Override
	public double getWidth(char aCharacter, int aSize) throws Exception {
		// A fresh Paint with this typeface and size matches how ImagePage.addText sets up its
		// Paint.
		final Paint aPaint = new Paint();
		aPaint.setTextSize(aSize);
		aPaint.setTypeface(font);
		return aPaint.measureText(Character.toString(aCharacter));
	}

	//////////////////////////////////////////////////////////////////////
	// static methods
	//////////////////////////////////////////////////////////////////////

	public static ImageFont getFont(String aName) {
		// Null when no font of this name has been constructed.
		return fontMap.get(aName);
	}

}
