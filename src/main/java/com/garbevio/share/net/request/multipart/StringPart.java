/*
 * Wraps a string value for MultipartHttpEntity, and a new StringBody is built on each getBody
 * call.
 */
package com.garbevio.share.net.request.multipart;

import org.apache.http.Consts;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

/** A text field, sent as UTF-8 text/plain. */
public class StringPart extends Part {

	private final String value;

	public StringPart(String name, String value) {
		super(name);
		this.value = value;
	}

	@Override
	ContentBody getBody() {
		// Naming UTF-8 explicitly keeps non-ASCII text intact whatever the platform's default
		// charset is.
		return new StringBody(value, ContentType.create("text/plain", Consts.UTF_8));
	}
}
