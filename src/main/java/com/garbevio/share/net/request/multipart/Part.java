package com.garbevio.share.net.request.multipart;

import org.apache.http.entity.mime.content.ContentBody;

/** One named part of a multipart form; MultipartHttpEntity encodes it. */
public abstract class Part {

	private final String name;

	protected Part(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	abstract ContentBody getBody();
}
