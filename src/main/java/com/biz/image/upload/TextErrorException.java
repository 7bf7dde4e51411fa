package com.biz.image.upload;

/**
 * An error whose message is meant for the user as it stands (e.g. the server's msg).
 */
public class TextErrorException extends RuntimeException {
	public TextErrorException(String message) {
		super(message);
	}
}
