/*
 * Serves point and bonus numbers per key from a properties file held in a static cache. init loads
 * root + "/agent/pointset.db", creating the file if it is absent. It reloads when nothing is
 * cached or the last load is more than 600000 ms old, and get, getPoint and getBonus all pass
 * through it. get splits a stored value into a point/bonus map, and the other two parse one entry
 * of that map as an int.
 */
package com.sellano.core;

import com.sellano.util.FileUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PropSetImpl {
	private static final Log log = LogFactory.getLog(PropSetImpl.class);	
	
	private static long LAST_LOAD_TIME = 0;
    private static Properties propSet = null;
    
    /**
     * Synchronized so that two loads never overlap. Until the next reload, a call with a different
     * root still gets the properties loaded for the earlier root.
     */
    private static synchronized Properties init(String root) throws IOException {
        if (propSet == null || (System.currentTimeMillis() - LAST_LOAD_TIME > 600000) ) {
            log.info("init properties");
            String filename = root + "/agent/pointset.db";
            log.info(filename);
            if (!FileUtil.isFileExist(filename))
              	FileUtil.createFile(filename);
            propSet = FileUtil.loadPropertyFile(filename);
    		LAST_LOAD_TIME = System.currentTimeMillis();
        }
        return propSet;
    }
    
    
    public static Map<String, String> get(String root, String key) throws IOException {
    	
    	Map<String, String> hm =  null;
    	propSet = init(root);
    	if (propSet == null)
    		return hm;
    	if (key == null || key.trim().equals(""))
    		return hm;
    	String value = propSet.getProperty(key);
    	if (value !=null && value.trim().length() > 0) {
    		// "5_10" gives point 5 and bonus 10; "5", or any other count of parts, uses the first
    		// part for both.
    		String[] ss = value.split("_");
    		if (ss != null) {
    			hm = new HashMap<String, String> ();
    			if (ss.length == 2) {
    				hm.put("key", key);
    				hm.put("point", ss[0]);
    				hm.put("bonus", ss[1]);
    			} else {
        			hm.put("key", key);
    				hm.put("point", ss[0]);
    				hm.put("bonus", ss[0]);
    			}
    		}
    		
    	}
    	return hm; 
    }
    
    /**
     * A missing or blank key gives 0, and a stored part that is not an integer makes
     * Integer.parseInt throw NumberFormatException out of here.
     */
    public static int getPoint(String root, String key) throws IOException {
    	int point = 0;
    	Map<String, String> hm = get(root, key);
    	if (hm != null) {
    		String str = hm.get("point");
    		if (str != null)
    			point = Integer.parseInt(str);
    	}
    	return point;
    }
    
    public static int getBonus(String root, String key) throws IOException {
    	int bonus = 0;
    	Map<String, String> hm = get(root, key);
    	if (hm != null) {
    		String str = hm.get("bonus");
    		if (str != null)
    			bonus = Integer.parseInt(str);
    	}
    	return bonus;
    }
    public static void main(String[] args) throws IOException {
    	
    }
}
