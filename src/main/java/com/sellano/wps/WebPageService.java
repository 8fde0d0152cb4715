/*
 * Contract for article page handling: saving HTML to a file, listing absolute image links,
 * fetching a URL to a file, MD5-based image file names, and rewriting image or link attributes in
 * HTML.
 */
package com.sellano.wps;

import java.util.List;

public interface WebPageService {	
	/**
	 *  保存文章
	 */
	public boolean save(String html, String filepath);

	/**
	 * 获取图片列表.
	 */
	public List<String> getImgList(String html);

	/**
	 * 下载网络文件
	 */
	public boolean wget(String hmlurl, String filepath);

	/**
	 * 获取MD5
	 */
	public String getMd5(String strSrc);

	/**
	 * 获取带扩展名的MD5文件名
	 */
	public String getNewMd5Link(String strSrc);

	/**
	 * 替换图片链接
	 */
	public String replaceImgLink(String html, String user_wid2name);

	/**
	 * 修复图片链接
	 */
	public String repairImgLink(String html, String user_wid2name);

}
