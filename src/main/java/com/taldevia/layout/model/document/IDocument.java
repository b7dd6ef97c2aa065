/*
 * Interface for a paged document: it hands out fonts by name, size and style, makes pages one at a
 * time, and brackets the work between start and stop.
 */
package com.taldevia.layout.model.document;

import com.taldevia.layout.model.document.font.IFont;
import com.taldevia.layout.model.document.info.IInfo;
import com.taldevia.layout.model.document.page.IPage;
import com.taldevia.layout.model.format.Format;

/**
 * A document that the layout engine fills page by page.
 */
public interface IDocument {

	public String getDefaultFontName();

	public int getDefaultFontSize();

	/**
	 * The style is picked by the two flags, bold first, then italic.
	 */
	public IFont getFont(String aName, int aSize, boolean aBold, boolean anItalic) throws Exception;

	public Format getFormat();

	public IInfo getInfo();

	public IPage createPage() throws Exception;

	public IPage getCurrentPage();

	public void start() throws Exception;

	public void stop() throws Exception;

}
