package com.biz.image.upload;

/**
 * 上传图片信息文件
 */
public class ImageCompressEntity {
	public String src;
	public int degree;
	/**
	 * Both flags default to false when never set.
	 */
	public boolean isDisCache; // default false
	public boolean DeleteFile; // del localFile
}
