/*
 * Lazily created singleton that reads site settings once, in its constructor, from
 * sellano_com.properties: local and remote database, debug and URL-decode flags, support mail,
 * server and file paths, and three book numbers. Field initializers are the values kept when the
 * file cannot be opened. When the file loads, every field listed in loadProperties is overwritten,
 * taking the getProperty fallback for absent keys, and some of those fallbacks differ from the
 * initializers. There are no setters, so values are fixed after the first getInstance call, and
 * the merchant id, MD5 key and pay ratio never come from the file.
 */
package com.sellano.core;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Globals {

	private static Log log = LogFactory.getLog(Globals.class);


	/**
	 * A relative name, so FileInputStream resolves it against the process working directory, not
	 * the classpath.
	 */
	private final String CONFIG_FILE = "sellano_com.properties";

	/**
	 * These initial values apply only when the file cannot be opened or read. A loaded file
	 * replaces them even when their keys are absent.
	 */
	private String dbHost = "localhost";
	private String dbUser = "root";
	private String dbPassword = "PASSWORD_PLACEHOLDER";
	
	private String dbRemoteHost = "localhost";
	private String dbRemoteUser = "root";
	private String dbRemotePassword = "PASSWORD_PLACEHOLDER";

	private String bookDataRoot = "";
	private boolean bDebugging = true;
	/**
	 * Starts true, but a loaded file without com.sellano.need.urldecode sets it to false.
	 */
	private boolean bUrlDecode = true;

	/**
	 * final and never read from the file; getPaymentMID returns it as is.
	 */
	private final String payment_mid = "MERCHANT_ID"; // 商户ID号
	private String supportEmail = "support@books.example";
	private String supportEmailPass = "PASSWORD_PLACEHOLDER";
	private String supportSmtp ="smtp.gmail.com";
	private String supportEmailHost = "203.0.113.2";
	
	private String serverRoot = "/home/webuser/www/elibrary/";
    private String clubFilePath = "/data2/www2/upload/club/";
	private String bookImagePath = "book_img/";
	
	private String mp3Path="/data/mp3/"; 
	private String docPath="/data/book/"; 
	private String tabLoidPath="/data/tabloid/";//报纸文件存放的路径
	private String webPagePath="/data/webpage/";//网页文件存放的路径
	private String userDataPath = "/data/member/";//用户文件存放的路径
	private String fileServer="www.books.example";
	private String fileServer1="www.books.example";
	private String webServer="www.books.example";

	/**
	 * Example: with no file, book_visit stays 21, but a file lacking com.sellano.bookvisit sets it
	 * to 1. book_sanctum behaves the same way, 41 versus 1.
	 */
	private int book_city = 1;
	private int book_visit = 21;
	private int book_sanctum = 41;

	private static Globals instance = null;

	/**
	 * as singleton
	 */
	private Globals() {
		loadProperties();
	}

	/**
	 * synchronized so that concurrent first calls build and load only one instance. Later calls
	 * return it without reloading.
	 */
	public static synchronized Globals getInstance() {
		if (instance == null) {
			instance = new Globals();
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
			log.info("config file path:" + propin.toString());

			// A read failure makes load throw IOException, which is handled below before any field
			// is assigned, so a failed read never leaves fields half loaded.
			configProperties.load(propin);

			if (configProperties == null) {
				log.error("config file " + CONFIG_FILE + " not loaded!");
			} else {
				dbHost = configProperties.getProperty("com.sellano.db.host",
						"localhost");
				dbUser = configProperties.getProperty("com.sellano.db.user",
						"root");
				dbPassword = configProperties.getProperty(
						"com.sellano.db.password", "PASSWORD_PLACEHOLDER");
				
				dbRemoteHost = configProperties.getProperty("com.sellano.db.remotehost",
                        "localhost");
				dbRemoteUser = configProperties.getProperty("com.sellano.db.remoteuser",
                        "root");
				dbRemotePassword = configProperties.getProperty(
				        "com.sellano.db.remotepassword", "PASSWORD_PLACEHOLDER");
				
				bookDataRoot = configProperties.getProperty(
						"com.sellano.path.bookdataroot", "");
				
				// Boolean.valueOf gives true only for "true" in any letter case. Any other text,
				// such as "yes", gives false.
				bDebugging = Boolean.valueOf(
						configProperties.getProperty("com.sellano.debug",
								"true")).booleanValue();
				bUrlDecode = Boolean.valueOf(
						configProperties.getProperty(
								"com.sellano.need.urldecode", "false"))
						.booleanValue();

				supportEmail = configProperties
						.getProperty("com.sellano.support.email.address",
								"booksupport");
				supportEmailPass = configProperties
						.getProperty("com.sellano.support.email.password",
								"EMAIL_PASSWORD_PLACEHOLDER");
				
				supportSmtp=configProperties.getProperty("com.sellano.support.email.smtp", "smtp.gmail.com");
				supportEmailHost=configProperties.getProperty("com.sellano.support.email.host", "203.0.113.2");
				
				serverRoot = configProperties.getProperty(
						"com.sellano.path.serverroot",
						"/home/webuser/www/books.example/");
				bookImagePath = configProperties.getProperty(
						"com.sellano.path.bookimage", "book_img/");

				fileServer = configProperties.getProperty(
						"com.sellano.fileserver", "www.books.example");

				fileServer1 = configProperties.getProperty(
						"com.sellano.fileserver1", "www.books.example");

				webServer = configProperties.getProperty(
						"com.sellano.webserver", "www.books.example");

				// Each value must parse as an int. NumberFormatException is not caught by the
				// IOException handler, so it leaves getInstance, instance stays null, and the next
				// call tries loading again.
				book_city = Integer.parseInt(configProperties.getProperty(
						"com.sellano.bookcity", "1"));
				book_visit = Integer.parseInt(configProperties.getProperty(
						"com.sellano.bookvisit", "1"));
				book_sanctum = Integer.parseInt(configProperties.getProperty(
						"com.sellano.booksanctum", "1"));

				clubFilePath = configProperties.getProperty("com.sellano.path.club", "/data2/www2/upload/club/");
				
				mp3Path=configProperties.getProperty("com.sellano.path.mp3","/data/mp3/");
				docPath=configProperties.getProperty("com.sellano.path.doc","/data/book/");
				webPagePath=configProperties.getProperty("com.sellano.path.webpage","/data/webpage/");
				tabLoidPath=configProperties.getProperty("com.sellano.path.tabloid","/data/tabloid/");
				userDataPath = configProperties.getProperty("com.sellano.path.userdata","/data/member/");
			}

		} catch (IOException e) {
			// Also reached when the file is missing, since FileNotFoundException is an
			// IOException. The fields keep their initial values.
			log.error("Could not find \"" + CONFIG_FILE + "\"!");
		} finally {
			// Closes the stream whatever happened; an error while closing is ignored.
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

	public String getDbRemoteHost() {
        return dbRemoteHost;
    }

    public String getDbRemoteUser() {
        return dbRemoteUser;
    }

    public String getDbRemotePassword() {
        return dbRemotePassword;
    }

    public String getBookDataRoot() {
		return bookDataRoot;
	}

	public String getPaymentMID() {
		return this.payment_mid;
	}

	public String getMd5key() {
		// Constant rather than configured. Payment uses it as its default signing key.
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
	
	public String getSupportSmtp() {
		return supportSmtp;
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
	public String getFileServer1() {
		return fileServer1;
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

	public String getClubFilePath() {
		return this.clubFilePath;
	}
	public String getMp3FilePath(){
		return this.mp3Path;
	}
	public String getDocFilePath(){
		return this.docPath;
	}
	public String getWebPageFilePath(){
		return this.webPagePath;
	}
	public String getTabLoidFilePath(){
		return this.tabLoidPath;
	}
	public String getUserDataFilePath(){
		return this.userDataPath;
	}
}
