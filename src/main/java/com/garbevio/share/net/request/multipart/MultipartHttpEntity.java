package com.garbevio.share.net.request.multipart;

import org.apache.http.Consts;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * A multipart/form-data body of the given parts, in their order. Its content type carries the
 * boundary. httpmime does the encoding.
 */
public class MultipartHttpEntity extends HttpEntityWrapper {

	public MultipartHttpEntity(Part[] parts) {
		super(build(parts));
	}

	private static org.apache.http.HttpEntity build(Part[] parts) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(Consts.UTF_8);
		for (Part part : parts) {
			builder.addPart(part.getName(), part.getBody());
		}
		return builder.build();
	}
}
