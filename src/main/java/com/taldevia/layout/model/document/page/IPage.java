/*
 * Interface for one page of a document: each call adds text, a rectangle, a line or an encoded
 * image at integer coordinates, with colours given as strings.
 */
package com.taldevia.layout.model.document.page;

import com.taldevia.layout.model.document.font.IFont;
import com.taldevia.layout.model.image.ImageData;

/**
 * One page of a document, drawn on by the layout engine.
 */
public interface IPage {

	public void addText(int anX, int anY, String aText, IFont aFont, int aSize, String aColor) throws Exception;

	public void addRectangle(int anX, int aY, int aWidth, int aHeight, String aBorderColor, String aFillColor) throws Exception;

	public void addLine(int anX1, int aY1, int anX2, int aY2, String aColor) throws Exception;

	/**
	 * aFilters may be passed as null, as the examples do.
	 */
	public void addImage(int anX, int aY, int aWidth, int aHeight, ImageData aData, String[] aFilters) throws Exception;

}
