/*
 * Round-trips an XML file through DoXML. It creates the file with a root element, reopens it to
 * add two book nodes, and saves. It then reopens it to search by a piece of the text and by
 * position, changes a node's text, saves again and rereads it. JUnit's TemporaryFolder removes the
 * file after the test.
 */
package com.sellano.doxml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DoXMLTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void createLoadFindEditSave() throws Exception {
		// The path includes a sub directory that does not exist yet, so the exists check also
		// shows that newXmlFile creates the missing parent folder.
		String path = new File(tmp.getRoot(), "sub/list.xml").getPath();
		DoXML x = new DoXML();
		x.newXmlFile(path, "books");
		assertTrue(new File(path).exists());

		DoXML doc = new DoXML(path);
		Element root = doc.getRoot();
		assertEquals("books", root.getName());
		doc.newNode(root, "book", "id", "7001", "三国演义");
		doc.newNodePrev(root, new Element("book").setAttribute("id", "7002").setText("水浒传"));
		assertTrue(doc.savefile());

		DoXML again = new DoXML(path);
		// getNodeEx and getNodePos are given only part of the first book's text and still find its
		// node.
		Element found = again.getNodeEx(again.getRoot(), "三国");
		assertNotNull(found);
		assertEquals("7001", found.getAttributeValue("id"));
		assertEquals(1, again.getNodePos(again.getRoot(), "三国"));
		assertNull(again.getNode("红楼梦"));

		// modifyNode replaces only the node's text, so after saving and rereading, the node found
		// by its new text still carries id 7001.
		again.modifyNode(found, "红楼梦");
		assertTrue(again.savefile());
		assertEquals("7001", new DoXML(path).getNode("红楼梦").getAttributeValue("id"));
	}
}
