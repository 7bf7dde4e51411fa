package com.biz.http;

/**
 * How Request sends: GET puts the body pairs in the query string and signs no body; REST_POST
 * posts the body as JSON and signs it.
 */
public enum RestMethodEnum {
	GET,
	REST_POST
}
