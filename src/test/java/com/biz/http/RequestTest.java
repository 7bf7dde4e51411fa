/*
 * Runs a request builder against an in-process HTTP server on a free loopback port. The server
 * records the method, path, decoded query and body of the last call and answers with whatever
 * status and reply the test set. The request helper points an anonymous Request at that server by
 * overriding only its base URL. Each test sets reply and status first, then blocks on the
 * observable for one parsed ResponseJson.
 */
package com.biz.http;

import com.biz.http.application.HttpApplication;
import com.biz.util.MD5;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = HttpApplication.class)
public class RequestTest {
	private HttpServer server;
	/**
	 * A TreeMap keeps the query keys sorted, which the sign check relies on to rebuild the signed
	 * text in key order.
	 */
	private final Map<String, String> query = new TreeMap<>();
	private String method;
	private String path;
	private String body;
	/**
	 * Stays 200 unless a test sets it before sending.
	 */
	private int status = 200;
	private String reply;

	@Before
	public void startServer() throws Exception {
		// Port 0 asks the system for any free port; server.getAddress() later reports the one
		// chosen.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			path = exchange.getRequestURI().getPath();
			// The handler expects a query string of key=value pairs. The limit of 2 on the split
			// keeps any further "=" inside the value.
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
			ByteArrayOutputStream in = new ByteArrayOutputStream();
			try (InputStream is = exchange.getRequestBody()) {
				byte[] buf = new byte[1024];
				// Reads the body in 1 KB chunks until read returns no more bytes.
				for (int n; (n = is.read(buf)) > 0; ) {
					in.write(buf, 0, n);
				}
			}
			body = in.toString("UTF-8");
			byte[] out = reply.getBytes("UTF-8");
			// The length sent is the UTF-8 byte count, not the character count, because each
			// Chinese character in the reply takes three bytes.
			exchange.sendResponseHeaders(status, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private <T> Request<T> request() {
		return new Request<T>() {
			@Override
			protected String baseUrl() {
				// The path comes from the url resource, which the assertions show resolves to
				// /upload/image.
				return "http://127.0.0.1:" + server.getAddress().getPort();
			}
		};
	}

	@Test
	public void bodySignAndUserIdReachTheServerAndTheReplyIsParsed() {
		reply = "{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"红酒\",\"count\":3}}";
		ResponseJson<Map<String, Object>> json = this.<ResponseJson<Map<String, Object>>>request()
				.url(R.string.api_upload_image)
				.addBody("productId", 7)
				.userId(42)
				.restMethod(RestMethodEnum.REST_POST)
				.setToJsonType(new TypeToken<ResponseJson<Map<String, Object>>>() {}.getType())
				.requestPI().toBlocking().single();

		assertTrue(json.isOk());
		assertEquals("红酒", json.data.get("name"));
		assertEquals("POST", method);
		assertEquals("/upload/image", path);
		assertEquals("{\"productId\":7}", body);
		assertEquals("42", query.get("userId"));
		// Removing sign leaves exactly the signed pairs. For example, if only userId=42 remained,
		// the MD5 input would be "userId=42", then the token, then {"productId":7}.
		String sign = query.remove("sign");
		// With the isSiner flag off, no sign parameter may be sent at all.
		if (HttpApplication.getAppContext().getResources().getBoolean(R.bool.isSiner)) {
			StringBuilder signed = new StringBuilder();
			for (Map.Entry<String, String> e : query.entrySet()) {
				signed.append(signed.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
			}
			String token = HttpApplication.getAppContext().getString(R.string.biz_sign_token);
			assertEquals(MD5.toMD5(signed + token + body), sign);
		} else {
			assertNull(sign);
		}
	}

	@Test
	public void aFailedCallIsTheNetworkErrorReply() {
		// A 500 with a non-JSON body still yields a ResponseJson, carrying the network-error code,
		// rather than an error from toBlocking().single().
		status = 500;
		reply = "oops";
		ResponseJson<Object> json = this.<ResponseJson<Object>>request()
				.url(R.string.api_upload_image)
				.setToJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
				.requestPI().toBlocking().single();

		assertFalse(json.isOk());
		assertEquals(ResponseJson.CODE_NETWORK_ERROR, json.code);
	}
}
