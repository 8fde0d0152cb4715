/*
 * Handles an AJAX call through which a logged-in member keeps one carried item, and reports that
 * item as XML. process reads the member from the session and builds a key from the MD5 of the
 * member id, stored password and client IP. It then runs the action: cancel deletes resource slot
 * 1050, take stores "type:id" there, and get, the default, reads it back. getType infers the media
 * kind from the id prefix, and getTakeStr looks the item up and builds the link text, which is
 * escaped and wrapped in a result element.
 */
package com.sellano.web.servlet;

import com.sellano.impl.AlbumImpl;
import com.sellano.impl.CartoonImpl;
import com.sellano.impl.MediaInfoImpl;
import com.sellano.impl.SanctumImpl;
import com.sellano.util.Convert;
import com.sellano.util.MD5Algorithm;
import com.sellano.valueobject.Album;
import com.sellano.valueobject.MediaInfo;
import com.sellano.valueobject.Member;
import com.sellano.valueobject.SanctumRecs;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * @Description: 会员携带图书
 */
public class TakeBookProcessor implements AjaxProcessor {

    public static String POINT = "/ajax/takeBookProcessor.ajax";
    
    public void process(HttpServletRequest request, HttpServletResponse response) throws IOException {
        
        response.setContentType("text/xml");
        response.setHeader("Cache-Control", "no-cache");
        
        ServletOutputStream output = response.getOutputStream();
        
        // The XML header and opening tag are written before any checks, so a request without a
        // session member still receives an empty result element.
        output.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".getBytes("UTF-8"));
        output.write(("<result>").getBytes("UTF-8"));
        
        Member mem = null;
        HttpSession session = request.getSession();
        
        String xml = "";
        if(session != null){
        	mem = (Member)session.getAttribute("member");        	
        	if (mem != null){         		
        		String ip = getIp(request);
        		String uid = mem.getId()+"";
        		String epwd = "";
        		if (mem != null) {
        			epwd = mem.getPassword();
        		}
        		
        		// The key is the MD5 of the concatenated member id, stored password and client IP,
        		// so it changes when the member's IP changes. Only album links carry it.
        		String key = new MD5Algorithm().getMD5ofStr(uid + epwd + ip);
        		
        		String ac = request.getParameter("action");
        		if(ac == null){
        			ac = "get";
        		}
        		// A take request without an id is treated as get, which also keeps getType from
        		// being called with null.
        		if(ac.equals("take") && request.getParameter("id") == null){
        			ac = "get";
        		}
        		
        		if(ac.equals("cancel")){
        			SanctumImpl.delResource(mem.getId(), 1050);
        			xml = "没有携带";
        		}
        		if(ac.equals("take")){        			
        			String bookid = request.getParameter("id"); 
        			int type = getType(bookid);
        			// The item is stored as type:id; for example 00112345 is stored as 0:00112345,
        			// and get later splits this on the colon.
        			String book = type+":"+bookid;
        			 
        			// Deleting first clears whatever the member carried before the new item is
        			// added to slot 1050.
        			SanctumImpl.delResource(mem.getId(), 1050);        			
        			SanctumImpl.addResource(mem.getId(), "", book, 1050);        			
        			xml = getTakeStr(type, bookid, mem.getId(), key);
        			
        		}
        
        		if(ac.equals("get")){
        			int type = -1;
        			String bookid = "";
        			SanctumRecs res = SanctumImpl.getResource(mem.getId(), 1050);
            		if(res != null){
            			// A stored value that does not split into exactly two parts, or has a
            			// non-numeric type, leaves type -1. getTakeStr reports that as nothing
            			// carried.
            			String[] bk = res.getBookId().split(":");
            			if(bk != null && bk.length == 2){
            				type = Convert.strToInt(bk[0], -1);
            				bookid = bk[1];
            			}           			
            		}
	            	xml = getTakeStr(type, bookid, mem.getId(), key);
        		}
        	}
        }
        
        //防止XSS
        xml = xml.replace("&","&amp;")
			.replaceAll("<", "&lt;")
			.replaceAll(">", "&gt;");		
        
        output.write(xml.getBytes("UTF-8"));
        
        output.write(("</result>").getBytes("UTF-8"));
	}
	
	/**
	 * Classifies an id by its prefix: 001 gives 0 (text), 1 gives 1 (mp3), 2 gives 2 (doc), and
	 * anything else, including other ids starting with 0, gives 4 (photo). The id must not be
	 * null.
	 */
	public static int getType(String bookid){
		int type = 0; 		

		if(bookid.startsWith("001")){ //txt
			type = 0;       			
		}else if(bookid.startsWith("1")){ //mp3
			type = 1;       			
		}else if(bookid.startsWith("2")){ //doc
			type = 2;      			  			 
		}else{ //photo
			type = 4;   		 
		}		
		return type;
	}
	
	public static String getIp(HttpServletRequest req){
		req.getRemoteHost();
		// Takes the client address from the first of x-forwarded-for, Proxy-Client-IP and
		// WL-Proxy-Client-IP that is present, not empty and not "unknown". If none qualifies it
		// falls back to the socket's remote address. A forwarded header may hold several
		// comma-separated addresses, and the value is returned as is.
		String ip = req.getHeader( "x-forwarded-for" );
		if ( ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase( ip ) ) {
			ip = req.getHeader( "Proxy-Client-IP" );
		}
		if ( ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase( ip ) ) {
			ip = req.getHeader( "WL-Proxy-Client-IP" );
		}

		if ( ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase( ip ) ) {
			ip = req.getRemoteAddr();
		}
		return ip;
	}
	
	public static String getTakeStr(int type, String bookid, long uid, String key){
		
		String xml = null; 
		String title = "";
		String url = "";
		boolean isOk = true;
		 		  	 
		// Each media type is looked up under its own kind code: 100 for text, 200 for mp3 and 300
		// for doc. A hit sets the title and a media.jsp link that carries the member id as vid.
		if(type == 0){
			MediaInfo mi = MediaInfoImpl.getMediaInfo(bookid, "100");
        	if(mi != null){ 
        		title = mi.getTitle();
        		url = "../media.jsp?id="+mi.getId() + "&kind="+ mi.getKind()
            	   	+ "&vid=" + uid; 
            			}
        	}else if(type == 1){
            	// For mp3 and doc, a leading 001 is removed before the lookup, while text ids keep
            	// it.
            	if(bookid.startsWith("001")){
            		bookid = bookid.substring(3,bookid.length());
            	}
            	
            	MediaInfo mi = MediaInfoImpl.getMediaInfo(bookid, "200");
            	if(mi != null){
            		title = mi.getTitle();
            	 	url = "../media.jsp?id="+mi.getId() + "&kind="+ mi.getKind()
            	   	+ "&vid=" + uid; 
            	}            	
            }else if(type == 2){
            	if(bookid.startsWith("001")){
            		bookid = bookid.substring(3,bookid.length());
            	}
            	MediaInfo mi = MediaInfoImpl.getMediaInfo(bookid, "300");
            	if(mi != null){
            		title = mi.getTitle();
            		url = "../media.jsp?id="+mi.getId() + "&kind="+ mi.getKind()
            	   	+ "&vid=" + uid;            		
            	}
            }else if(type == 4){
            	// Photo ids may carry a kind before @; for example bj05@123 selects cartoon album
            	// 123, and an id without @ defaults to bj01. Kinds other than bj01 and bj05 leave
            	// the title and url empty.
            	String kid = null;
            	int n = bookid.indexOf("@");
            	//id带有"类别@"前缀时取出类别
				if(n >= 0){
					kid = bookid.substring(0,n);
					bookid = bookid.substring(n+1,bookid.length());
				}else{
					kid = "bj01";
				}
				if(kid.equals("bj01")){
					Album ma = AlbumImpl.getAlbum(bookid);
	            	if(ma != null){
	            		title = ma.getTitle();
	            		url = "http://www.album.example/viewPhotoAction.do?method=listMiniature&albumId="
	            			+ma.getId()+"&uid="+uid+"&key="+key;
	            	}
				}
            	if(kid.equals("bj05")){
            		Album pa = CartoonImpl.getAlbum(bookid);
	            	if(pa != null){
	            		title = pa.getTitle();
	            		url = "http://cartoon.site.example/viewPhotoAction.do?method=listMiniature&albumId="
	            			+pa.getId()+"&uid="+uid+"&key="+key;
	            	}
            	}
            	
            }else{
            	isOk = false;
            }
            
            // Only a type other than 0, 1, 2 and 4, such as the -1 from an empty get, gives the
            // not-carried text. A failed lookup for a known type still produces an anchor with an
            // empty href and empty text.
            if(!isOk){
            	xml = "没有携带";
            }else{
            	xml = "<a href="+url+" target='_blank'>"+title+"</a>";
            }
		return xml;
	}
	
}
