/*
 * Parses HTML fragments with the NekoHTML DOM fragment parser and walks the tree to list or
 * rewrite attributes; wget runs an external process to fetch a file. getImgList collects absolute
 * IMG src values. replaceImgLink points those values at MD5 file names under a given base, and
 * repairImgLink prefixes relative A href and IMG src values with a base. Each walk skips head,
 * script, style and select subtrees and comment nodes. It changes at most the first matching
 * attribute per element.
 */
package com.sellano.wps.impl;

import com.sellano.util.FileUtil;
import com.sellano.util.MD5Algorithm;
import com.sellano.wps.WebPageService;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.html.dom.HTMLDocumentImpl;
import org.cyberneko.html.parsers.DOMFragmentParser;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 网页服务，网页相关操作以此类为准
 */
public class WebPageServiceImpl implements WebPageService {
	/**
	 * 保存内容到文件
	 */
	public boolean save(String content, String filepath) {
		return FileUtil.saveStringToFile(content, filepath);
	}

	/*
	 * 获取图片列表.
	 */
	public List<String> getImgList(String html) {
		List<String> imgList = new ArrayList<String>();
		HTMLDocumentImpl doc = new HTMLDocumentImpl();
		doc.setErrorChecking(false);
		DocumentFragment df = doc.createDocumentFragment();
		InputSource in = new InputSource(new StringReader(html));
		in.setEncoding("GBK");
		DOMFragmentParser parser = new DOMFragmentParser();

		// A parse error is only printed; whatever the fragment holds is still walked, so bad
		// markup gives a partial result rather than an exception.
		try {
			parser.parse(in, df);
		} catch (SAXException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} 
		traverse(df, imgList);

		return imgList;
	}

	private void traverse(Node n, List<String> imgList) { 
		if ("head".equalsIgnoreCase(n.getNodeName())) {
			return;
		}
		if ("script".equalsIgnoreCase(n.getNodeName())) {
			return;
		}
		if ("style".equalsIgnoreCase(n.getNodeName())) {
			return;
		}
		if ("select".equalsIgnoreCase(n.getNodeName())) { 
			return;
		}

		if (n.getNodeType() == n.COMMENT_NODE) { 
			return;
		}
 
		if (("IMG".equalsIgnoreCase(n.getNodeName()))) { 
			NamedNodeMap nnm = n.getAttributes();
			for (int i = 0; i < nnm.getLength(); i++) {
				String name = nnm.item(i).getNodeName().trim();
				String value = nnm.item(i).getNodeValue().trim();
				// Only values with "://" after the first character count as absolute, so relative
				// paths are skipped.
				if ("SRC".equalsIgnoreCase(name) && value != null
						&& value.indexOf("://") > 0) {
					imgList.add(value);
					break;
				}
			}
		}

		NodeList nl = n.getChildNodes();

		if (nl != null) { 
			int len = nl.getLength();
			for (int i = 0; i < len; i++) {
				traverse(nl.item(i), imgList);
			}
		}
	}

	/**
	 * Same walk as the list variant, but each absolute IMG src is rewritten in place to wid2name
	 * followed by its MD5 file name.
	 */
	private void traverse(Node n, String wid2name) { 
		if ("head".equalsIgnoreCase(n.getNodeName())) {
			return;
		}
		if ("script".equalsIgnoreCase(n.getNodeName())) {
			return;
		}

		if ("style".equalsIgnoreCase(n.getNodeName())) {
			return;
		}

		if ("select".equalsIgnoreCase(n.getNodeName())) {
			return;
		}

		if (n.getNodeType() == n.COMMENT_NODE) {
			return;
		}

		if (("IMG".equalsIgnoreCase(n.getNodeName()))) { 
			NamedNodeMap nnm = n.getAttributes();
			for (int i = 0; i < nnm.getLength(); i++) {
				String name = nnm.item(i).getNodeName().trim();
				String value = nnm.item(i).getNodeValue().trim();
				if ("SRC".equalsIgnoreCase(name) && value != null
						&& value.indexOf("://") > 0) {
					value = wid2name + getNewMd5Link(value);
					nnm.item(i).setNodeValue(value);
					break;
				}
			}
		}

		NodeList nl = n.getChildNodes();

		if (nl != null) { 
			int len = nl.getLength();
			for (int i = 0; i < len; i++) {
				traverse(nl.item(i), wid2name);
			}
		}

	}

	/*
	 * 下载网络图片.
	 */
	public boolean wget(String hmlurl, String filepath) { 
		String host = "";
		String host2[] = hmlurl.split("://");
		if (host2.length > 1) {
			host = host2[0] + "://"
					+ host2[1].substring(0, host2[1].indexOf("/") + 1);
		}
		// The "--" ends wget's options, so a URL beginning with a dash is read as a URL.
		String[] cmd = new String[] {
				"wget",
				"-U",
				"Mozilla/5.0 (X11; U; Linux i686; zh-CN; rv:1.8) "
						+ "Gecko/20060117 Firefox RAYS/3:1.5.0-1.rays13 Firefox"
						+ "/1.5",
				"--referer=" + host,
				"-O",
				filepath,
				"-S",
				"--",
				hmlurl };

		try {
			ProcessBuilder pb = new ProcessBuilder(cmd);
			pb.redirectErrorStream(true);
			Process p = pb.start();
			try {
				// Stdin is closed and the merged output drained so wget cannot block on a full
				// pipe; success means exit status 0.
				p.getOutputStream().close();
				InputStream is = p.getInputStream();
				byte[] buf = new byte[4096];
				while (is.read(buf) != -1) {
				}
				is.close();
				return p.waitFor() == 0;
			} finally {
				// destroy runs in finally, both after waitFor and when an exception escapes.
				p.destroy();
			}
		} catch (IOException err) {
			err.printStackTrace();
		} catch (InterruptedException err) {
			// Restores the interrupt flag and reports failure.
			Thread.currentThread().interrupt();
		}
		return false;

	}

	

	/*
	 * 获取字符串的MD5值
	 */
	public String getMd5(String strSrc) {
		return new MD5Algorithm().getMD5ofStr(strSrc);
	}

	/*
	 * 获取图像的新的MD5链接地址.
	 */
	public String getNewMd5Link(String strSrc) {
		
		// The name depends only on the source string, so the same URL always maps to the same
		// file; the suffix is whatever FileUtil.getExtension returns.
		String md5link = FileUtil.getExtension(strSrc);
		return getMd5(strSrc) + md5link; 
	}

	/**
	 * 替换html中图片链接
	 */
	public String replaceImgLink(String html, String user_wid2name) {
		HTMLDocumentImpl doc = new HTMLDocumentImpl();
		doc.setErrorChecking(false);
		DocumentFragment df = doc.createDocumentFragment();
		InputSource in = new InputSource(new StringReader(html));
		in.setEncoding("GBK");
		DOMFragmentParser parser = new DOMFragmentParser();
		try {
			parser.parse(in, df);
		} catch (SAXException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		 
		traverse(df, user_wid2name);
		// Serializes the changed fragment, then drops its first 22 characters when the output is
		// at least that long.
		html = doc.saveXML(df); 
		if(html.length() >= 22){
			html = html.substring(22);
		}
		 
		return html;
	}

	/**
	 * 修复html中图片链接
	 */
	public String repairImgLink(String html, String user_wid2name) {
		Object obj = null;
		
		HTMLDocumentImpl doc = new HTMLDocumentImpl();
		doc.setErrorChecking(false);
		DocumentFragment df = doc.createDocumentFragment();
		InputSource in = new InputSource(new StringReader(html));
		in.setEncoding("GBK");
		DOMFragmentParser parser = new DOMFragmentParser();
		try {
			parser.parse(in, df);
		} catch (SAXException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		traverseImg(df, user_wid2name);
		html = doc.saveXML(df); 
		if(html.length() >= 22){
			html = html.substring(22);
		}

		return html;
	}
	
	private void traverseImg(Node n, String wid2name) { 
		if ("head".equalsIgnoreCase(n.getNodeName())) {
			return;
		}
		if ("script".equalsIgnoreCase(n.getNodeName())) {
			return;
		}

		if ("style".equalsIgnoreCase(n.getNodeName())) {
			return;
		}

		if ("select".equalsIgnoreCase(n.getNodeName())) {
			return;
		}

		if (n.getNodeType() == n.COMMENT_NODE) {
			return;
		}
		// Unlike the other walks, relative A href values are rewritten as well as IMG src.
		if (("A".equalsIgnoreCase(n.getNodeName()))) { 
			NamedNodeMap nnm = n.getAttributes();
			for (int i = 0; i < nnm.getLength(); i++) {
				String name = nnm.item(i).getNodeName().trim();
				String value = nnm.item(i).getNodeValue().trim(); 
				if ("HREF".equalsIgnoreCase(name) && value != null
						&& value.indexOf("://") < 0) {
					value = wid2name + value;
					nnm.item(i).setNodeValue(value);
					break;
				}
			}
		}
		if (("IMG".equalsIgnoreCase(n.getNodeName()))) { 
			NamedNodeMap nnm = n.getAttributes();
			for (int i = 0; i < nnm.getLength(); i++) {
				String name = nnm.item(i).getNodeName().trim();
				String value = nnm.item(i).getNodeValue().trim(); 
				if ("SRC".equalsIgnoreCase(name) && value != null
						&& value.indexOf("://") < 0) {
					value = wid2name + value;
					nnm.item(i).setNodeValue(value);
					break;
				}
			}
		}

		NodeList nl = n.getChildNodes();

		if (nl != null) { 
			int len = nl.getLength();
			for (int i = 0; i < len; i++) {
				traverseImg(nl.item(i), wid2name);
			}
		}

	}
}
