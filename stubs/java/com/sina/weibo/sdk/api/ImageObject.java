package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's image part of a message, given by the image's path.
 */
public class ImageObject {
	public String imagePath;
}
