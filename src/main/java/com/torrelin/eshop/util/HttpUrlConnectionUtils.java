/*
 * Uploads one bitmap as a multipart form POST to the address configured under image.uploadUrl and
 * reads back the server's reply as a JSON array of address strings. uploadImageBackUrlList
 * converts the bitmap to bytes, opens a connection from getHttpConnection and writes a single part
 * named file. It then parses the joined response lines with Gson, and uploadImageBackUrl returns
 * only the first address.
 */
package com.torrelin.eshop.util;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.torrelin.eshop.log.Configuration;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HttpUrlConnectionUtils {

	/**
	 * URL地址
	 */
	private static final String IMAGEUPLOADURL = "image.uploadUrl";

	/**
	 * 附件分隔符
	 */
	private static final String BOUNDARY = "---------------------------------------bizandroidsplit";

	/**
	 * 获取连接对象
	 * 
	 * @return
	 */
	private HttpURLConnection getHttpConnection() {
		URL url = null;
		HttpURLConnection conn = null;
		try {
			url = new URL(Configuration.get(IMAGEUPLOADURL));
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestMethod("POST");
			conn.setRequestProperty("accept", "*/*");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + BOUNDARY);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return conn;
	}

	/**
	 * 上传图片的方法(先转换后上传)
	 * 
	 * @param filePath
	 *            本地图片地址
	 * @return
	 * @throws IOException
	 */

	public List<String> uploadImageBackUrlList(String filePath, Bitmap bitmap) throws IOException {
		byte[] bytes = BitmapUtil.bitmapToBytes(bitmap);
		HttpURLConnection conn = this.getHttpConnection();
		List<String> backUploadUrls = null;
		if (conn != null) {
			OutputStream out = new DataOutputStream(conn.getOutputStream());
			try {
			StringBuilder strBuf = new StringBuilder();
			// 获取文件名
			String fileName = StringUtils.substringAfterLast(filePath, "/");
			// 获取文件类型
			String contentType = URLConnection.getFileNameMap().getContentTypeFor(
					fileName);
			String absoluteFileName = StringUtils.substringBeforeLast(fileName,
					".");
			// Part header; e.g. filePath /a/b/photo.png gives fileName photo.png and the filename
			// field photo, with the content type looked up from the extension. A path with no
			// slash gives an empty name, since substringAfterLast returns empty when the separator
			// is missing.
			strBuf.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
			strBuf.append(
					"Content-Disposition: form-data; name=\"" + "file"
							+ "\"; filename=\"" + absoluteFileName + "\"\r\n");
			strBuf.append("Content-Type:" + contentType + "\r\n\r\n");
			out.write(strBuf.toString().getBytes());
			DataInputStream ins = new DataInputStream(
					new ByteArrayInputStream(bytes));
			int bytes1 = 0;
			byte[] bufferOut = new byte[1024];
			while ((bytes1 = ins.read(bufferOut)) != -1) {
				out.write(bufferOut, 0, bytes1);
			}
			// Closing delimiter: the boundary followed by -- marks the end of the multipart body.
			byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
			out.write(endData);
			out.flush();
			out.close();
			if (ins != null) {
				ins.close();
			}
			} catch (IOException e) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
				conn.disconnect();
				throw e;
			}
			conn.connect();
			// 获取返回值
			String backUploadUrl = this.GetResponse(conn);
			// A blank reply leaves the result null rather than an empty list.
			if (StringUtils.isNotBlank(backUploadUrl)) {
				Gson gson = new Gson();
				backUploadUrls = gson.fromJson(backUploadUrl,
						new ArrayList<String>().getClass());
			}
			System.out.println(backUploadUrl);
		}
		return backUploadUrls;
	}
	public String uploadImageBackUrl(String filePath, Bitmap bitmap)throws IOException{
		List<String> backUrls = this.uploadImageBackUrlList(filePath, bitmap);
		if (backUrls != null && backUrls.size() > 0) {
			return backUrls.get(0);
		}
		return null;
	}
	/**
	 * Joins the reply lines without separators, so a JSON array split across lines is parsed as
	 * one string.
	 */
	private String GetResponse(HttpURLConnection conn) throws IOException {
		String rsp = "";
		BufferedReader br = new BufferedReader(new InputStreamReader(
				conn.getInputStream()));
		String line = null;
		while ((line = br.readLine()) != null) {
			rsp += line;
		}
		return rsp;
	}
}
