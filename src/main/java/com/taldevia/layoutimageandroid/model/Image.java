package com.taldevia.layoutimageandroid.model;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.taldevia.layout.model.document.IDocument;
import com.taldevia.layout.model.document.font.IFont;
import com.taldevia.layout.model.document.info.IInfo;
import com.taldevia.layout.model.document.page.IPage;
import com.taldevia.layout.model.format.Format;
import com.taldevia.layoutimageandroid.model.font.ImageFont;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * Document that renders each page into its own bitmap and, on stop(), stacks all pages top to
 * bottom into one image written to the stream.
 */
public class Image implements IDocument, IInfo {

	//////////////////////////////////////////////////////////////////////
	// private
	//////////////////////////////////////////////////////////////////////

	private final CompressFormat compressFormat;

	private final Format format;

	private final OutputStream writer;

	private final ArrayList<ImagePage> pageList = new ArrayList<ImagePage>();

	private ImagePage currentPage = null;

	private boolean closeWriter = false;

	//////////////////////////////////////////////////////////////////////
	// construction
	//////////////////////////////////////////////////////////////////////

	public Image(CompressFormat aCompressFormat, Format aFormat, String aFilePath) throws Exception {
		this(aCompressFormat, aFormat, new File(aFilePath));
	}

	public Image(CompressFormat aCompressFormat, Format aFormat, File aFile) throws Exception {
		// FileOutputStream creates or truncates the file here, at construction, not when stop()
		// writes the image; stop() closes it.
		this(aCompressFormat, aFormat, new FileOutputStream(aFile));
		closeWriter = true;
	}

	public Image(CompressFormat aCompressFormat, Format aFormat, OutputStream aWriter) throws Exception {

		// store input
		compressFormat = aCompressFormat;
		format = aFormat;
		writer = aWriter;
	}

	//////////////////////////////////////////////////////////////////////
	// methods
	//////////////////////////////////////////////////////////////////////

	/* (non-Javadoc)
	 * @see com.taldevia.layout.model.document.IDocument#getDefaultFontName()
	 */
	@Override
	public String getDefaultFontName() {
		return "TimesRoman";
	}
	
	@Override
	public int getDefaultFontSize() {
		return 8;
	}

	@Override
	public IFont getFont(String aName, int aSize, boolean aBold, boolean anItalic) throws Exception {
		// Each call builds a new ImageFont, which replaces any font of the same name in
		// ImageFont's shared map, whatever its style.
		return new ImageFont(aName, aSize, aBold, anItalic);
	}

	@Override
	public final Format getFormat() {
		return format;
	}

	@Override
	public final IInfo getInfo() {
		return this;
	}

	@Override
	public final IPage createPage() throws Exception {
			
		// create page
		final ImagePage aPage = new ImagePage(this);

		// add page to list
		pageList.add(aPage);

		// remember page
		currentPage = aPage;
		
		// done
		return aPage;
	}

	@Override
	public final IPage getCurrentPage() {
		// Null until createPage() has been called once.
		return currentPage;
	}

	@Override
	public void setAuthor(String anAuthor) {
		//Not supported
	}

	@Override
	public void setCreated(Date aCreated) {
		//Not supported
	}

	@Override
	public void setCreator(String aCreator) {
		//Not supported
	}

	@Override
	public void setTitle(String aTitle) {
		//Not supported
	}

	@Override
	public final void start() throws Exception {
		//Not supported
	}

	@Override
	public final void stop() throws Exception {
		
		// create full image
		Bitmap anImage = Bitmap.createBitmap(format.getWidth(), format.getHeight() * pageList.size(), Config.RGB_565);
		
		// create canvas
		Canvas aCanvas = new Canvas(anImage);
		
		// set start position
		int x = 0;
		int y = 0;

		// draw the pages one below the other
		for(ImagePage aPage : pageList) {
			
			// create paint
			Paint aPaint = new Paint();
			aPaint.setColor(Color.BLACK);
			
			// draw page to image
			aCanvas.drawBitmap(aPage.getImage(), x, y, aPaint);
			
			// increment y
			y += format.getHeight();

			// draw line
			aCanvas.drawLine(0, y, format.getWidth(), y,  aPaint);
			
			// recycle image
			aPage.getImage().recycle();
		}

		// compress image
		anImage.compress(compressFormat, 100, writer);

		// close the file opened at construction
		if (closeWriter) {
			writer.close();
		}
	}

}
