/*
 * Holds one JDOM document read from a file and offers lookups by child name, by text substring or
 * by attribute value, in-place edits, and saving back out as GBK-encoded XML. The path constructor
 * and loadfile set both the held document and fname, which the no-argument savefile later writes
 * to. When nothing is loaded, getRoot returns null and both savefile variants return false. The
 * root-based lookups call getRoot() directly, so they expect a loaded document. Changes made
 * through the node methods live only in memory until a savefile call writes them.
 */
package com.sellano.doxml;

import com.sellano.util.FileUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class DoXML {
	private Document xdoc =null;
	private String fname="";

	/**
	 * Starts with no document; loadfile or newXmlFile must run before any root-based lookup.
	 */
	public DoXML(){
		xdoc = null;
		fname = "";
	}
	
	/**
	 * 创建处理文件 
	 * @param a_fname 文件路径
	 */
	public DoXML(String a_fname) {
		this.fname = a_fname;
		// xdoc is always null for a new instance, so this branch always loads the file.
		if( xdoc==null ) {//XML缓存中没有该文档
			xdoc = loadfile(a_fname);//加载XML文件
		}
	}
	
	/**
	 * 加载文档
	 * @param a_fname 文件路径
	 */
	public Document loadfile(String a_fname)
	{
		Document doc = null;
		SAXBuilder builder = new SAXBuilder();
		// 不解析外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		this.fname = a_fname;
		
		try {
			// try-with-resources closes the stream even when build throws. The catches below print
			// the error, and the method then returns null.
			try (FileInputStream in = new FileInputStream(a_fname)) {
				doc = builder.build(in);
			}
			// xdoc is replaced only after a successful parse, so a failed load keeps the previous
			// document, although fname already holds the new path.
			xdoc = doc;
		}catch(FileNotFoundException  e2){
			e2.printStackTrace();
		}catch(JDOMException  e3){
			e3.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		
		return doc;
	}
	
	public Document getDocHandle()
	{
	    return xdoc;
	}
	
	/**
	 * 取得根元素
	 * @return 根元素，文档未加载时为null
	 */
	public Element getRoot() {
		if (xdoc == null) {
			return null;
		}
		Element root = xdoc.getRootElement();
		return root;
	}
	/**
	 * 移出该节点下某个子节点
	 * @param p_elem
	 * @param c_elem
	 */
	public void delNode(Element p_elem,Element c_elem) {
		p_elem.removeContent(c_elem);
	}
	/**
	 * 取得元素下的子元素数组
	 * @param parElem
	 */
	public List getNodes(Element parElem) {
		return parElem.getChildren();
	}
	/**
	 * 取得元素下指定名称子元素的子元素数组
	 * @param parElem
	 * @param name
	 */
	public List getNodes(Element parElem,String name) {
		// Returns null when parElem has no child called name, but an empty list when that child
		// exists and has no children.
		Element node = parElem.getChild(name);
		if(node==null) return null;
		return node.getChildren();
	}

	/**
	*获取指定名称的子节点
	*@param parElem
	*@param name
	*/
	public Element getNode(Element parElem,String name) {
		return parElem.getChild(name);
	}

	/**
	*获取文本包含指定字符的节点(丛根节点查找)
	*@param name
	*/
	public Element getNode(String name) {
		// Searches only the root's direct children and returns the first whose own text contains
		// name. getText covers the element's direct text, not its descendants' text.
		Element curNode = null;
		List<Element> nodes = getRoot().getChildren();
		for(int i=0;nodes!=null && i<nodes.size();i++) {
			curNode = (Element)nodes.get(i);
			if(curNode.getText().indexOf(name)>=0) {
				return curNode;
			}
		}
		return null;
	}
	/**
	 * 获取文本包含指定值的子节点
	 * @param pelem
	 * @param value 文本值
	 */
	public Element getNodeEx(Element pelem,String value) {
		List<Element> nodes = pelem.getChildren();
		Element curNode = null;
		for(int i=0;nodes!=null && i<nodes.size();i++) {
			curNode = (Element)nodes.get(i);
			if(curNode!=null) {
				if(curNode.getText().indexOf(value)>=0) {
					return curNode;
				}
			}
		}
		return null;
	}
	/**
	 * 获取根节点下文本包含指定值的子节点
	 * @param name  父节点名（未使用）
	 * @param value 文本值
	 */
	public Element getNodeEx(String name,String value) {
		Element pnode = getRoot();
		List<Element> nodes = getNodes(pnode);
		Element curNode = null;
		for(int i=0;nodes!=null && i<nodes.size();i++) {
			curNode = (Element)nodes.get(i);
			if(curNode==null) continue;
			if(curNode.getText().indexOf(value)>=0)
				return curNode;
		}
		return null;
	}
	/**
	 * 获取文本包含指定值的子节点位置
	 * @param pelem
	 * @param value 文本值
	 * @return 位置，未找到为-1
	 */
	public int getNodePos(Element pelem,String value) {
		// The result counts element children only, so the third child element gives 2, whatever
		// text nodes sit between the elements.
		List<Element> nodes = getNodes(pelem);
		Element curNode = null;
		for(int i=0;nodes!=null && i<nodes.size();i++) {
			curNode = (Element)nodes.get(i);
			if(curNode!=null) {
				if(curNode.getText().indexOf(value)>=0) {
					return i;
				}
			}
		}
		return -1;
	}
	/**
	 * 获取属性值相同的子节点
	 * @param name 父节点名
	 * @param attrName 属性名
	 * @param value 属性值
	 */
	public Element getAttribute(String name,String attrName,String value) {
		// Expects the root to have a child called name, and each of that child's children to carry
		// attrName. The first exact match of the attribute value wins.
		List<Element> nodes = this.getRoot().getChild(name).getChildren();
		Element curNode = null;
		for(int i=0;nodes!=null && i<nodes.size();i++) {
			curNode = (Element)nodes.get(i);
			if(curNode==null) continue;
			if(curNode.getAttributeValue(attrName).equals(value))//属性比较
				return curNode;
		}
		return null;
	}

	/**
	 * 修改结点
	 * @param node
	 * @param valStr
	 */
	public void modifyNode(Element node , String valStr) {
		node.setText(valStr);
	}
	
	/**
	 * 保存文档，当前默认文档
	 * @return 是否保存成功
	 */
	public boolean savefile() {
		if( xdoc==null ) return false;
		// The compact format trims whitespace, and the one-space indent then puts each nesting
		// level on its own line. GBK is both declared in the XML header and used to write the
		// bytes.
		Format format = Format.getCompactFormat();
		format.setEncoding("GBK");
		format.setIndent(" ");		
		XMLOutputter xmlout = new XMLOutputter(format);
		try {			
			// fname is set only by the path constructor and loadfile. newXmlFile leaves it as it
			// was, and the file at fname is overwritten.
			try (FileOutputStream out = new FileOutputStream(this.fname)) {
				xmlout.output(xdoc, out);
			}
			
		}catch (FileNotFoundException e) {			
			e.printStackTrace();
			return false;
		}catch (IOException e) {			
			e.printStackTrace();
			return false;
		}
		
		return true;		
	}
	
	/**
	 * 保存文档
	 * @param a_path
	 * @return 是否保存成功
	 */
	public boolean savefile(String a_path) {
		if( xdoc==null ) return false;
		Format format = Format.getCompactFormat();
		format.setEncoding("GBK");
		format.setIndent(" ");		
		XMLOutputter xmlout = new XMLOutputter(format);
		try {			
			try (FileOutputStream out = new FileOutputStream(a_path)) {
				xmlout.output(xdoc, out);
			}
			
		}catch (FileNotFoundException e) {			
			e.printStackTrace();
			return false;
		}catch (IOException e) {			
			e.printStackTrace();
			return false;
		}
		
		return true;		
	}
	/**
	 * Acts only when path does not exist yet: it builds an empty document with a single root
	 * element, makes it the held document and writes it out. For an existing file it does nothing
	 * and loads nothing. The save result is ignored.
	 */
	public void newXmlFile(String path,String rootName){
		if(FileUtil.isFileExist(path)==false){
			FileUtil.createPathByFileName(path);
			Element root = new Element(rootName);
			this.xdoc = new Document(root);
			savefile(path);
		}
	}
	
	/**
	 * 将元素插入父元素末尾
	 * @param pelem 
	 * @param newElement 
	 */
	public void newNode(Element pelem,Element newElement) {		
		pelem.addContent(newElement);
	}
	/**
	 * 将元素插入父元素首位置
	 * @param pelem 
	 * @param newElement 
	 */
	public void newNodePrev(Element pelem,Element newElement) {		
		// Index 0 is in the full content list, so the element goes before any leading text as well
		// as before other elements.
		pelem.addContent(0, newElement);
	}
	/**
	 * 建立新元素，并插入父元素中，返回newElement对象
	 * @param pelem 
	 * @param newName 
	 * @param keyName
	 * @param keyVal
	 * @param value 
	 * @return 新元素
	 */
	public Element newNode(Element pelem,String newName,String keyName,String keyVal,String value) {		
		// With newName "item", keyName "id", keyVal "7" and value "x", this appends <item
		// id="7">x</item> as pelem's last child.
		Element newElement = new Element(newName);
		newElement.setAttribute(keyName,keyVal);
		newElement.setText(value);
		pelem.addContent(newElement);
		return newElement;
	}
	
}
