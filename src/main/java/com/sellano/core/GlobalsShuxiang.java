/*
 * Holds one lazily created instance whose constructor fills the database, flag, support mail,
 * path, server and book number fields from a properties file; the getters only read them
 * afterward. The initial field values are what remain when the file cannot be opened. A loaded
 * file replaces every listed field, using the getProperty fallback when a key is absent. Unlike
 * Globals, it logs nothing about the file on a successful load.
 */
package com.sellano.core;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Same loading scheme as Globals, but it reads shuxiang_com.properties under the same
 * com.sellano.* keys. The two singletons load separately, so each file affects only its own
 * class. This class has no remote database, SMTP, club or media path settings.
 */
public class GlobalsShuxiang {

	private static Log log = LogFactory.getLog(GlobalsShuxiang.class);

	/**
	 * Resolved against the process working directory, since the name has no directory part.
	 */
	private final String CONFIG_FILE = "shuxiang_com.properties";

	/**
	 * These initial values hold only if the file cannot be opened; a loaded file overwrites each
	 * of them.
	 */
	private String dbHost = "203.0.113.6";
	private String dbUser = "root";
	private String dbPassword = "DB_PASSWORD_PLACEHOLDER";

	private String bookDataRoot = "";
	private boolean bDebugging = true;
	/**
	 * Starts true, but becomes false when the file loads without com.sellano.need.urldecode.
	 */
	private boolean bUrlDecode = true;

	private final String payment_mid = "MERCHANT_ID"; // 商户ID号
	/**
	 * If the file loads but has no address key, the getProperty fallback is used instead of this
	 * initial value, and the two differ.
	 */
	private String supportEmail = "support@books.example";
	private String supportEmailPass = "PASSWORD_PLACEHOLDER";
	private String supportEmailHost = "203.0.113.2";
	private String serverRoot = "/home/webuser/www/elibrary/";
	private String bookImagePath = "book_img/";
	private String fileServer="203.0.113.6";
	private String webServer="www.books.example";

	/**
	 * With no file, book_visit is 21 and book_sanctum is 41. A file lacking those keys sets both
	 * to 1.
	 */
	private int book_city = 1;
	private int book_visit = 21;
	private int book_sanctum = 41;

	private static GlobalsShuxiang instance = null;

	/**
	 * as singleton
	 */
	private GlobalsShuxiang() {
		loadProperties();
	}

	/**
	 * synchronized so that concurrent first calls construct and load the settings only once.
	 */
	public static synchronized GlobalsShuxiang getInstance() {
		if (instance == null) {
			instance = new GlobalsShuxiang();
		}
		return instance;
	}

	/**
	 * load values from config file
	 */
	private void loadProperties() {
		FileInputStream propin = null;
		Properties configProperties = new Properties();

		try {
			propin = new FileInputStream(CONFIG_FILE);

			// A read failure throws IOException before any field is assigned, so no field is
			// partly updated.
			configProperties.load(propin);

			if (configProperties == null) {
				log.error("config file " + CONFIG_FILE + " not loaded!");
			} else {
				dbHost = configProperties.getProperty("com.sellano.db.host",
						"203.0.113.6");
				dbUser = configProperties.getProperty("com.sellano.db.user",
						"root");
				dbPassword = configProperties.getProperty(
						"com.sellano.db.password", "DB_PASSWORD_PLACEHOLDER");
				bookDataRoot = configProperties.getProperty(
						"com.sellano.path.bookdataroot", "");
				bDebugging = Boolean.valueOf(
						configProperties.getProperty("com.sellano.debug",
								"true")).booleanValue();
				bUrlDecode = Boolean.valueOf(
						configProperties.getProperty(
								"com.sellano.need.urldecode", "false"))
						.booleanValue();

				supportEmail = configProperties
						.getProperty("com.sellano.support.email.address",
								"support@company.example");
				supportEmailPass = configProperties
						.getProperty("com.sellano.support.email.password",
								"PASSWORD_PLACEHOLDER");
				supportEmailHost = configProperties
						.getProperty("com.sellano.support.email.host",
								"203.0.113.2");
				serverRoot = configProperties.getProperty(
						"com.sellano.path.serverroot",
						"/home/webuser/www/books.example/");
				bookImagePath = configProperties.getProperty(
						"com.sellano.path.bookimage", "book_img/");

				fileServer = configProperties.getProperty(
						"com.sellano.fileserver", "203.0.113.6");

				webServer = configProperties.getProperty(
						"com.sellano.webserver", "www.books.example");

				// A non-integer value throws NumberFormatException past the IOException handler
				// and out of getInstance, leaving instance null so a later call retries.
				book_city = Integer.parseInt(configProperties.getProperty(
						"com.sellano.bookcity", "1"));
				book_visit = Integer.parseInt(configProperties.getProperty(
						"com.sellano.bookvisit", "1"));
				book_sanctum = Integer.parseInt(configProperties.getProperty(
						"com.sellano.booksanctum", "1"));

			}

		} catch (IOException e) {
			// Also reached when the file does not exist; the fields keep their initial values.
			log.error("Could not find \"" + CONFIG_FILE + "\"!");
		} finally {
			try {
				if (propin != null)
					propin.close();
				propin = null;
			} catch (IOException e) {
			}
		}
	}

	// -------Getters-------
	
	public boolean isDebugging() {
		return bDebugging;
	}

	public boolean needUrlDecode() {
		return bUrlDecode;
	}

	public String getDbHost() {
		return dbHost;
	}

	public String getDbUser() {
		return dbUser;
	}

	public String getDbPassword() {
		return dbPassword;
	}

	public String getBookDataRoot() {
		return bookDataRoot;
	}

	public String getPaymentMID() {
		return this.payment_mid;
	}

	public String getMd5key() {
		// A fixed constant, not read from the file, as is getPayRatio below.
		return "MD5_KEY_PLACEHOLDER";
	}

	public double getPayRatio() {
		return 5.0;
	}

	public String getSupportEmail() {
		return supportEmail;
	}

	public String getSupportEmailPass() {
		return supportEmailPass;
	}

	public String getSupportEmailHost() {
		return supportEmailHost;
	}

	public String getServerRoot() {
		return serverRoot;
	}

	public String getBookImagePath() {
		return bookImagePath;
	}

	public String getFileServer() {
		return fileServer;
	}

	public String getWebServer() {
		return webServer;
	}

	public int getBookCity() {
		return book_city;
	}

	public int getBookVisit() {
		return book_visit;
	}

	public int getBookSanctum() {
		return book_sanctum;
	}

	
}
