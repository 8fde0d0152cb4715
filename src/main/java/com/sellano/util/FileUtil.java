package com.sellano.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * File helpers. Text files of the site are kept in GBK.
 */
public class FileUtil {
	private static Log log = LogFactory.getLog(FileUtil.class);

	private static final String ENCODING = "GBK";

	public FileUtil() {
	}

	public static boolean isFileExist(String filename) {
		return filename != null && new File(filename).exists();
	}

	public static boolean isDirExist(String dir) {
		return dir != null && new File(dir).isDirectory();
	}

	public static boolean removeFile(String filename) {
		return new File(filename).delete();
	}

	/**
	 * Removes the folder with everything below it.
	 */
	public static boolean removeDir(String dir) {
		return removeTree(new File(dir));
	}

	private static boolean removeTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				removeTree(children[i]);
			}
		}
		return f.delete();
	}

	/**
	 * Creates the folders that the named file will sit in.
	 */
	public static boolean createPathByFileName(String filename) {
		File parent = new File(filename).getAbsoluteFile().getParentFile();
		if (parent == null || parent.isDirectory())
			return true;
		return parent.mkdirs();
	}

	/**
	 * Creates an empty file, and its folders, when it does not exist yet.
	 */
	public static boolean createFile(String filename) throws IOException {
		createPathByFileName(filename);
		return new File(filename).createNewFile();
	}

	public static Properties loadPropertyFile(String filename) throws IOException {
		Properties p = new Properties();
		InputStream in = new FileInputStream(filename);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	/**
	 * Whole file as text; "" when it cannot be read.
	 */
	public static String getStringFromFile(String filename) {
		try {
			InputStream in = new FileInputStream(filename);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(in, out);
				return new String(out.toByteArray(), ENCODING);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			log.error("getStringFromFile(" + filename + ") error:" + e.getMessage());
			return "";
		}
	}

	/**
	 * Writes the text over the file, creating its folders first.
	 */
	public static boolean saveStringToFile(String text, String filename) {
		try {
			createPathByFileName(filename);
			Writer w = new OutputStreamWriter(new FileOutputStream(filename), ENCODING);
			try {
				w.write(text);
			} finally {
				w.close();
			}
			return true;
		} catch (IOException e) {
			log.error("saveStringToFile(" + filename + ") error:" + e.getMessage());
			return false;
		}
	}

	/**
	 * Extension of a file's name without the dot ("a.html" gives "html"); "" when there is none.
	 */
	public static String getExtension(File file) {
		String name = file.getName();
		int i = name.lastIndexOf('.');
		return i < 0 ? "" : name.substring(i + 1);
	}

	/**
	 * Extension of the last path part of a name or URL with its dot ("http://h/a/b.jpg?x=1" gives
	 * ".jpg"), so it can be appended to a new name; "" when there is none.
	 */
	public static String getExtension(String name) {
		if (name == null)
			return "";
		int q = name.indexOf('?');
		if (q >= 0)
			name = name.substring(0, q);
		int i = name.lastIndexOf('.');
		if (i < 0 || i < name.lastIndexOf('/'))
			return "";
		return name.substring(i);
	}

	/**
	 * Downloads the URL into the file.
	 */
	public static void get(String url, String filename) throws IOException {
		InputStream in = new BufferedInputStream(new URL(url).openStream());
		try {
			OutputStream out = new FileOutputStream(filename);
			try {
				copy(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Runs the command and returns what it printed ("" when it cannot run). Its error output
	 * goes to the server's, so a full pipe never stops it.
	 */
	public static String execCmd(String cmd) {
		StringBuffer sb = new StringBuffer();
		try {
			Process p = new ProcessBuilder(cmd.trim().split("\\s+")).redirectError(ProcessBuilder.Redirect.INHERIT).start();
			BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = r.readLine()) != null) {
				if (sb.length() > 0)
					sb.append("\n");
				sb.append(line);
			}
			r.close();
			p.waitFor();
		} catch (Exception e) {
			log.error("execCmd(" + cmd + ") error:" + e.getMessage());
		}
		return sb.toString();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buff = new byte[4096];
		int n;
		while ((n = in.read(buff)) != -1)
			out.write(buff, 0, n);
	}
}
