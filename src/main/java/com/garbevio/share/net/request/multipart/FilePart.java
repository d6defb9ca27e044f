/*
 * Wraps a ByteArrayPartSource so that MultipartHttpEntity can add it to the form as a binary body.
 */
package com.garbevio.share.net.request.multipart;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;

/** A file field, sent as application/octet-stream with the source's file name. */
public class FilePart extends Part {

	private final ByteArrayPartSource source;

	public FilePart(String name, ByteArrayPartSource source) {
		super(name);
		this.source = source;
	}

	@Override
	ContentBody getBody() {
		// The content type is fixed whatever the bytes hold. The file name becomes the filename of
		// the part's Content-Disposition.
		return new ByteArrayBody(source.getBytes(), ContentType.APPLICATION_OCTET_STREAM, source.getFileName());
	}
}
