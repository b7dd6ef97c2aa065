package com.taldevia.layout.model.document.info;

import java.util.Date;

/**
 * The descriptive information of a document.
 */
public interface IInfo {

	public void setAuthor(String anAuthor);

	public void setCreated(Date aCreated);

	public void setCreator(String aCreator);

	public void setTitle(String aTitle);

}
