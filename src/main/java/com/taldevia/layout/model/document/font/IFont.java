package com.taldevia.layout.model.document.font;

/**
 * A font of a document, measured by the layout engine.
 */
public interface IFont {

	public String getFontName();

	public String getFontIdentifier();

	public double getHeight(int aSize) throws Exception;

	public double getWidth(char aCharacter, int aSize) throws Exception;

}
