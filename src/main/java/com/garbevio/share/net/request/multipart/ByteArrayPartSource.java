package com.garbevio.share.net.request.multipart;

/** The file name and bytes of a file part. */
public class ByteArrayPartSource {

	private final String fileName;
	private final byte[] bytes;

	public ByteArrayPartSource(String fileName, byte[] bytes) {
		this.fileName = fileName;
		this.bytes = bytes;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getBytes() {
		return bytes;
	}
}
