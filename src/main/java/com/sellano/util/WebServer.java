/*
 * Wraps one servlet request/response pair to read form fields and send a reply. On construction it
 * reads the request body. A url-encoded body is kept as a string with every field name
 * upper-cased. A multipart/form-data body is read whole into a byte buffer, split at its boundary
 * and parsed into per-part records of name, file name, content type and bytes. The read methods
 * then look values up by name ignoring case and percent-decode them, readParam does the same for
 * the query string, and readBinary and saveAsFile serve uploaded parts. Output gathered by write
 * is sent, with the chosen content type and charset, only when flush is called.
 */
package com.sellano.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Vector;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class WebServer {
	public HttpServletRequest request;
	public HttpServletResponse response;

	/**
	 * Chosen in attach from the request content type; when true the string readers return null and
	 * values come from the parsed multipart parts instead.
	 */
	private boolean bIsUploadMode = false;
	/**
	 * Text gathered by write(String) until flush sends it and empty clears it.
	 */
	private String strOutput = new String( "" );
	/**
	 * Raw url-encoded body with field names upper-cased by attach, e.g. body name=Bob&age=3 is
	 * stored as NAME=Bob&age=3 becoming NAME=Bob&AGE=3; values stay encoded until decode runs on
	 * them.
	 */
	private String strInput = "";
	/**
	 * Cursor for readNext: position in strInput to search from, or -1 once the last match has been
	 * returned.
	 */
	private int    searchIndex=0;
	private String contentType="text/html";
	/**
	 * Set by write(String,String); when non-null flush adds it to the content type and encodes the
	 * output with it.
	 */
	private String charSet = null;//编码
	/**
	 * One record per multipart part, indexed the same way as segOffset and segCount.
	 */
	private RecSeg[] recSegs;
	/**
	 * Start of each part just after its boundary, and its length up to the two dashes before the
	 * next boundary.
	 */
	int[] segOffset;
	int[] segCount;
	/**
	 * Whole multipart body as read by getAll; every offset in segOffset indexes into it.
	 */
	byte[] buffer;
	
	/**
	 * Cap on parts recorded by getSegments; parts beyond it are ignored.
	 */
	private int    MAXSEGS  = 256;

	/**
	 * Parses the request body at once, so the request stream is consumed here and the readers work
	 * from the stored copy.
	 */
	public WebServer(HttpServletRequest req,HttpServletResponse resp) {
		request=req;
		response=resp;
		attach();
	}

	public void attach()
	{
		int iContentLen;

		// 检查客户浏览器的提交文件格式
		String contentType = request.getContentType();
		// Lower-casing lets the multipart check match any capitalisation of the media type.
		if (contentType != null)
			contentType = contentType.toLowerCase();
		if ( (contentType != null) && (contentType.startsWith("multipart/form-data;")) )
		{
			// 多项分割数据格式
			bIsUploadMode = true;

			// 重新构建接收数据
			if ( !attachUpload() )
				return;
		}
		else
			bIsUploadMode = false;

		// 检查接收内容长度
		ServletInputStream sis = null;
		try{
			sis = request.getInputStream();
			iContentLen = request.getContentLength();
		}
		catch(IOException e){
			iContentLen = 0;
		}

		if( iContentLen > 0 )
		{
			StringBuffer buf = new StringBuffer( "" );
			// Upper-cases a-z only inside a name: the flag is on at the start and after each '&',
			// and off after '=', so values keep their case; read and readNext upper-case the
			// requested name to match.
			boolean bFirstLetter = true;
			char ch;
			try{
				while( iContentLen > 0 )
				{
					// Reads Content-Length bytes one at a time and casts each to a char, so no
					// charset decoding happens; multi-byte text reaches decode still
					// percent-escaped.
					ch = (char)sis.read();
					if( bFirstLetter && (ch<='z') && (ch>='a') )
						buf.append( (char)(ch + 'A' - 'a') );
					else
						buf.append( ch );
					bFirstLetter = ( ch=='&' ) ? true : (
					( ch=='=' ) ? false : bFirstLetter );
					iContentLen--;
				}// while

				sis.close();
			} // try
			catch(IOException e) {
			}
			strInput = buf.toString();
		}
		else
			strInput = "";

		// Clears any pending output so each instance starts with an empty reply.
		empty();
	} // attach

	public void detach()
	{
		// Frees the multipart buffers; a url-encoded request holds none.
		if( bIsUploadMode )
			detachUpload();
	} // detach


	////////////////////////////////////////////////////////////////
//to upper the case of params in decode mode.

	public String read( String strName )
	{
		try
		{
			// In multipart mode returns the first matching part's bytes as ISO-8859-1 text, which
			// maps each byte to one char; otherwise the first occurrence from the body. Any
			// exception, such as a bad percent escape, yields null.
			if( bIsUploadMode )
			{
				byte[] bData = readBinary( strName );
				if( bData == null )
					return null;
				return new String( bData, "ISO-8859-1" );
			}
			else
				return read( strName, 1 );
		}
		catch ( Exception e )
		{
			return null;
		}
	} // read


	/**
	 * Returns the iOccurs-th value (counting from 1), percent-decoded, or null if there are fewer
	 * occurrences, iOccurs is not positive, or the request is multipart. Example: with body
	 * A=1&B=2&A=3, read("a",2) takes 1 from the leading A=, cuts the input to &B=2&A=3, then finds
	 * &A= and takes 3 up to the end.
	 */
	public String read( String strName, int iOccurs )
	{
		if( bIsUploadMode )
			return null;

		String s = new String( "" );
		String strRemain = strInput;
		int iCount = 0;
		if( iOccurs <= 0 )
			return null;
		// Matching on name plus '=' stops a name from matching a longer one, e.g. A= does not
		// match AB=.
		strName = (strName+"=").toUpperCase();

		for(;;)
		{
			// 解析每项数据
			if( strRemain.startsWith( strName ) )
			{
				int iLength = 0;
				int index = strRemain.indexOf( "&", strName.length() );
				if( index == -1 )
				{
					s = strRemain.substring(strName.length());
					iLength = strRemain.length();
				}
				else
				{
					s = strRemain.substring(strName.length(), index);
					iLength = index;
				}
				if( ++iCount >= iOccurs )
					break;
				if( iLength != -1 )
					strRemain = strRemain.substring( iLength );
				else
					strRemain = "";
			}
			else
			{
				// Every field after the first is preceded by '&', so searching for &NAME= finds
				// the next occurrence.
				int index = strRemain.indexOf( ("&"+strName) );
				if( index == -1 )
					return null;
				index += ("&"+strName).length();
				int iLength = 0;
				int idx  = strRemain.indexOf( "&", index );
				if( idx == -1 )
				{
					s = strRemain.substring( index );
					iLength = strRemain.length();
				}
				else
				{
					s = strRemain.substring( index, idx );
					iLength = idx;
				}
				if( ++iCount >= iOccurs )
					break;
				if( iLength != -1 )
					strRemain = strRemain.substring( iLength );
				else
					strRemain = "";
			}
		}// for
		return decode( s );
	}// read


	// 查找下一个条件
	public String readNext( String strName, boolean bContinue )
	{
		// bContinue false restarts at the beginning, true resumes after the previous match;
		// searchIndex is left on the '&' that ends the value, so the next &NAME= search starts
		// there.
		if( bIsUploadMode )
			return null;
		String s = new String( "" );

		if( !bContinue )
			searchIndex = 0;
		if( searchIndex == -1 )
			return null;
		String strRemain = strInput;
		strName = (strName+"=").toUpperCase();

    	// 解析下一项数据
			int index;
			if( strRemain.startsWith( strName, searchIndex ) )
			{
				index  = strRemain.indexOf( "&", strName.length() );
				if( index == -1 ){
					s = strRemain.substring(strName.length());
				}else{
					s = strRemain.substring(strName.length(), index);
				}
			}
			else
			{
				int start = strRemain.indexOf( ("&"+strName), searchIndex );
				if( start == -1 )
				{
					searchIndex = -1;
					return null;
				}
				start += ("&"+strName).length();
				index = strRemain.indexOf( "&", start );
				if( index == -1 )
				{
					s = strRemain.substring( start );
				}
				else
				{
					s = strRemain.substring( start, index );
				}
			}
			// A value that runs to the end of the input ends the iteration, so the next call
			// returns null.
			if( index == -1 )
			{
				searchIndex = -1;
			}
			else
			{
				searchIndex = index;
			}
			return decode( s );
	}

	/**
	 * Percent-decodes a value. %XX below 0x80, or 0xFF, becomes that char; a byte from 0x80 to
	 * 0xFE is paired with the next byte, taken from a following %XX or as a literal char, and the
	 * pair is decoded as one GBK character, e.g. %D6%D0 gives bytes 0xD6,0xD0. %uXXXX gives the
	 * UTF-16 unit XXXX, '+' gives a space, and a '%' without enough following characters is copied
	 * as is. Non-hex digits make Integer.parseInt throw NumberFormatException.
	 */
	static public String decode( String s )
	{
		String s1 = new String();
		int i = 0;
		byte abyte[] ={0,0};
		StringBuffer stringbuffer = new StringBuffer(4);
		boolean flag = false;
		if( s == null )return null;
		for(; i < s.length(); i++)
		{
			if( s.charAt(i) == '%' && i + 2 < s.length() && s.charAt(i + 1) != 'u' )
			{
				int j = Integer.parseInt(String.valueOf(s.charAt(i + 1))
						+ String.valueOf( s.charAt(i + 2) ), 16);
				// A high byte needs a character after its two hex digits to pair with; otherwise
				// it is kept as a single char.
				if( j >= 0x80 && j <= 0xfe && i + 3 < s.length() )
				{
					abyte[0] = (byte)j;
					i += 3;
					int k;
					if( s.charAt(i) == '%' && i + 2 < s.length() )
					{
						k = Integer.parseInt( String.valueOf(s.charAt(i + 1))
								+ String.valueOf( s.charAt(i + 2) ), 16 );
						i += 2;
					}
					else
						k = s.charAt( i );
					abyte[1] = (byte)k;
					s1 = s1 + String.valueOf( new String(abyte, Charset.forName("GBK")) );
				}
				else
				{
					s1 = s1 + String.valueOf((char)j);
					i += 2;
				}
			}
			else if (s.charAt(i) == '%' && i + 5 < s.length() && s.charAt(i + 1) == 'u')
			{
				stringbuffer.setLength(0);
				stringbuffer.append(s.charAt(i+2));
				stringbuffer.append(s.charAt(i+3));
				stringbuffer.append(s.charAt(i+4));
				stringbuffer.append(s.charAt(i+5));
				int j = Integer.parseInt( stringbuffer.toString(), 16);
				s1 = s1 + String.valueOf((char)j);
				i += 5;
			}
			else if (s.charAt(i) == '+')
				s1 = s1 + " ";
			else
				s1 = s1 + s.charAt( i );
		}
		return s1;

	}


	/**
	 * Missing or empty fields read as 0; any other non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int readInt( String strName )
	{
		String s = read( strName );
		if( (s == null) || ( s.length() == 0 ) )
			return 0;
		return Integer.parseInt(s);
	}// readInt


	public int readInt( String strName, int iOccurs )
	{
		String s = read( strName, iOccurs );
		if( (s == null) || ( s.length() == 0 ) )
			return 0;
		return Integer.parseInt(s);
	}// readInt


	/**
	 * Turns a missing field into an empty string, so callers need no null check.
	 */
	public String readString( String strName )
	{
		String s = read( strName );
		if( s == null )
			return "";
		return s;
	}// readString


	public String readString( String strName, int iOccurs )
	{
		String s = read( strName, iOccurs );
		if( s == null )
			return "";
		return s;
	}// readString


	/**
	 * Same rule as readInt: missing or empty gives 0.0 and malformed text throws
	 * NumberFormatException from Double.valueOf.
	 */
	public double readDouble( String strName )
	{
		String s = read( strName );
		if( (s == null) || (s.length()==0) )
			return 0.0;
		return Double.valueOf(s).doubleValue();
	}// readDouble


	public double readDouble( String strName, int iOccurs )
	{
		String s = read( strName, iOccurs );
		if( (s == null) || (s.length()==0) )
			return 0.0;
		return Double.valueOf(s).doubleValue();
	}// readDouble


	public float readFloat( String strName )
	{
		String s = read( strName );
		if( (s == null) || (s.length()==0) )
			return (float)0.0;
		return Float.valueOf(s).floatValue();
	}// readFloat


	public float readFloat( String strName, int iOccurs )
	{
		String s = read( strName, iOccurs );
		if( (s == null) || (s.length()==0) )
			return (float)0.0;
		return Float.valueOf(s).floatValue();
	}// readFloat


	/**
	 * Collects every occurrence in order by driving readNext from the start; returns null rather
	 * than an empty array when there are none.
	 */
	public String [] readStrings( String strName ) {
		String s;
		Vector vec; // Stores data during collection
		String st[]; // "str" to transfer data from Vector to Array
		int count=0;
				vec = new Vector( 50 );
				s = readNext( strName, false );
				while( s != null ) {
					vec.addElement( s );
					count++;
					s = readNext( strName, true );
				}
		if( vec.size()==0 )
			return null;
		st = new String[ vec.size() ];
		vec.copyInto( st );
		vec = null;
		return st;
	}


	/**
	 * Empty entries become 0; all others must parse as integers.
	 */
	public int [] readInts( String strName ) {
		String s[];
		int i[], ic;
		s = readStrings( strName );
		if( s == null )
			return null;
		i = new int [ s.length ];
		for( ic=0; ic<s.length; ic++ ) {
			if( s[ic].length() == 0 )
				i[ic] = 0;
			else
				i[ic] = (int) Integer.parseInt( s[ ic ] );
		}
		return i;
	}


	public float [] readFloats( String strName ) {
		String s[];
		float f[];
		int ix;
		s = readStrings( strName );
		if( s == null )
			return null;
		f = new float[ s.length ];
		for( ix=0; ix<s.length; ix++ ) {
			if( s[ix].length() == 0 )
				f[ix] = 0;
			else
				f[ix] = Float.valueOf( s[ ix ] ).floatValue();
		}
		return f;
	}

	////////////////////////////////////////////////////////////////
	// for parse "GET /servlet/ServletInfo?A=B&C=D HTTP/1.0"
	////////////////////////////////////////////////////////////////

	public String readParam( String strName )
	{
		// Matches the name ignoring case by searching an upper-cased copy, but cuts the value from
		// the original query so its case is kept. Example: query id=5&Mode=x with name mode finds
		// &MODE= at 4, so the value starts at 4+5+1=10 and, with no later '&', is x.
		int index;
		String query = request.getQueryString();
		if( query==null )
			return null;
		String strQuery = query.toUpperCase();
		strName = strName.toUpperCase();
		if( strQuery.startsWith( strName+"=" ) )
			index = (strName + "=").length();
		else
		{
			index = strQuery.indexOf( "&"+strName+"=" );
			if( index<=0 )
				return null;
			index += (strName + "=").length() + 1;
		}

		int i = strQuery.indexOf( "&", index );
		if( i<=0 )
			i = -1;

		String s;
		if( i>0 )
			s = query.substring( index, i );
		else
			s = query.substring( index );

		return decode( s );
	}//readParam


	public int readParamInt( String strName )
	{
		// Any failure, including a missing parameter passed as null to parseInt, gives 0.
		String s = readParam( strName );
		try{
			return (int) Integer.parseInt( s );
		}
		catch( Exception e ){
			return 0;
		}
	}// readParamInt


	public boolean paramEqual( String strName, String strValue )
	{
		// Compares ignoring case; a missing parameter never counts as equal.
		String s = readParam( strName );
		if( s==null )
			return false;
		if( s.equalsIgnoreCase( strValue ) )
			return true;
		else
			return false;
	}// end paramEqual


	public void setContentType( String strContentType )
	{
		contentType = strContentType;
	}// end setContentType

	
	public void write( String str ){
		strOutput += str;
	}// write
	
	
	/**
	 * The charset applies to all buffered output, not just this piece, and the last one given
	 * wins.
	 */
	public void write( String str ,String strCharSet){
		strOutput += str;
		charSet = strCharSet;
	}// write
	
	public void write( InputStream is ){
		// Copies the stream straight to the response, bypassing strOutput; an IOException ends the
		// copy silently and the input stream is not closed here.
		try{
			response.setContentType(contentType);
			ServletOutputStream sos = response.getOutputStream();
			byte[] buffer = new byte[1024];
        	int count=0;
        	while( (count=is.read(buffer)) >0 )
        		sos.write(buffer,0,count);
        	sos.flush();
		}
		catch( IOException e ){
		}
	}// write


	public void flush() {
		// The content type is set before getOutputStream so it reaches the headers. With a charset
		// the text is encoded in it and ends with CRLF; without one println writes it. The buffer
		// is cleared afterwards, so a second flush sends only newer text.
		if(charSet!=null){
			response.setContentType(contentType+";charset="+charSet);
		}else{
			response.setContentType(contentType);
		}
		try{
			ServletOutputStream os = response.getOutputStream();
			if(charSet!=null){
				os.write( (strOutput + "\r\n").getBytes( charSet ) );
			}else{
				os.println( strOutput );
			}
			os.flush();
		}
		catch( IOException e ){}
		empty();
	}// flush

	public void empty() {
		strOutput = "";
	}// empty


	//////////////////////////////////////////////////////////////////////
	// 以下为接收文件的函数
	 //

	public byte[] readBinary( String varName )
	{
		// Returns the bytes of the first part whose name matches ignoring case, or null if none
		// matches or the request is not multipart; a part with an empty body also gives null.
		for( int i = 0; recSegs != null && i < recSegs.length; i++ )
		{
			RecSeg recseg = recSegs[i];
			if( recseg.fieldName.equalsIgnoreCase(varName) )
				return recseg.content;
		}

		return null;
	}

	public String readBinaryContentType( String varName ) {
		for( int i = 0; recSegs != null && i < recSegs.length; i++ ) {
			RecSeg recseg = recSegs[i];
			if( recseg.fieldName.equalsIgnoreCase(varName) ) {
				return recseg.contentType;
			}
		}
		return null;
	}

	public String readFileName( String varName ) {
		// The file name is the header value as written, each byte read as ISO-8859-1.
		for( int i = 0; recSegs != null && i < recSegs.length; i++ ) {
			RecSeg recseg = recSegs[i];
			if( recseg.fieldName.equalsIgnoreCase(varName) ) {
				return recseg.fileName;
			}
		}
		return null;
	}


	public boolean saveAsFile(String varName, String strFilename)
	{
		// Writes the first matching part to the file, replacing any existing file; a part with no
		// bytes leaves an empty file. Returns false when no part matches or an IOException occurs.
		for( int i = 0; recSegs != null && i < recSegs.length; i++ )
		{
			try{Thread.sleep(1);}
			catch(InterruptedException e){
				e.printStackTrace();
			}
			RecSeg recseg = recSegs[i];
			if( recseg.fieldName.equalsIgnoreCase(varName) )
			{
				try {
					File file = new File(strFilename);
					if ( file.isFile() && file.exists() )
						file.delete();
					RandomAccessFile oSavedFile = new RandomAccessFile(file, "rw");
					try {
						if ( recseg.content!= null )
							oSavedFile.write( recseg.content );
					} finally {
						oSavedFile.close();
					}
					return true;
				}
				catch ( IOException exception )
				{
					return false;
				}
			}
		}

		return false;
	}

	public boolean isFileLoad(String varName)
	{
		byte[] bContent = readBinary( varName );
		// Counts a part as uploaded only when it holds at least 4 bytes.
		if ( (bContent == null) || (bContent.length < 4) )
			return false;
		else
			return true;
	}

	public boolean saveAsFile( byte bContent[], String strFilename )
	{
		try {
			// 检查文件存在性，如果存在，将其删除
			File file = new File(strFilename);
			if ( file.isFile() && file.exists() )
				file.delete();
			RandomAccessFile oSavedFile = new RandomAccessFile(file, "rw");
			try {
				if ( bContent != null )
					oSavedFile.write( bContent );
			} finally {
				oSavedFile.close();
			}
			return true;
		}
		catch ( IOException exception )
		{
			return false;
		}
	}


	private byte [] getBoundary() {
	    // Takes the boundary parameter from the Content-Type header, up to the next ';' or the
	    // end, as bytes in the platform charset.
	    String marker = "multipart/form-data;";
		String ct = request.getContentType();
		if( ct == null )
			return null;
		if( ct.indexOf( marker ) >= 0 )
		{
			String key = "boundary=";
			int beginIndex = ct.indexOf( key );
			int endIndex = ct.indexOf( ";", beginIndex );
			if( endIndex < 0 )
				endIndex = ct.length();
			return ( ct.substring( beginIndex+key.length(), endIndex ) ).
					getBytes();
		}
		return null;
	}


	// 接收上传文件
	private void getAll(){
	   // Reads up to Content-Length bytes in 4096-byte chunks into buffer, stopping early at end
	   // of stream; buffer stays null when the length is zero or unknown.
	   ServletInputStream sis = null;
	   int count = 0;
	   byte []data=null;
		try{
			sis = request.getInputStream();
			count = request.getContentLength();
		}catch(IOException e){}
		if( count >0 ){
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			try{
			while( count > 0 && (n = sis.read( chunk, 0, Math.min( chunk.length, count ) )) > 0 ){
				bos.write( chunk, 0, n );
				count -= n;
			}
			}
			catch(IOException e){}
			data = bos.toByteArray();
		}
		try{sis.close();}
		catch(Exception e){}

		buffer = data;
	}


	// 计算分隔边界函数
	private int[] getNext( byte[] partten ){
	   // Builds the resume table for index: after j pattern bytes have matched and the next byte
	   // differs, index goes on from pos[j] instead of rescanning the input. The table has at
	   // least 80 and at least len+1 slots; slots never filled stay -1.
	   int i,j;
	   int len = partten.length;
	   int pos[] = new int [ Math.max( 80, len + 1 ) ];

	   for(i=0;i<pos.length;i++) pos[i] = -1;
	   i = 0;
	   j = 0;

	   pos[0] = 0;
	   do{
		if( (j==0) || (partten[i] == partten[j-1]) ){
		   if( (i==0) || (partten[i] != partten[0]) || (j!=0) ) i++;
		   else { j++; i++; }
		   pos[i] = j++;
		}
		else j = pos[j];
	   } while( i < len-1 );
	   return pos;
	}


	// 查找分隔边界函数
	private int index(byte[] s, int ofs,int len,byte[] t,int[] pos ){
	   // Finds the first occurrence of t within s from ofs for len bytes and returns where it
	   // starts, or -1. j counts matched pattern bytes; on a mismatch it falls back through pos,
	   // and -1 means nothing matched, so the next input byte is tried against the pattern start.
	   // len must be positive, since one byte is read before the loop test.
	   int i,j;
	   int fromIndex = ofs;
	   int last = fromIndex + len;
	   int total = t.length;

	   i = fromIndex;
	   j = 0;

	   do{
		if( ( j==-1 ) || ( s[i] == t[j] ) ){
			i++;
			j++;
		}
		else{
			if( j == 0 ) j = -1;
			else j = pos[j];
		}
	   } while( ( i < last ) && ( j < total ) );
	   if( j >= total )
		return i-total;
	   else
		return -1;
	}


	// 分割段落函数
	private int getSegments( byte[] boundary, int[] pos ){
	   // Each boundary match starts a part just after it, running to the next match minus 2, which
	   // drops the two dashes before that boundary. Example: body --B CRLF headers CRLF CRLF data
	   // CRLF --B-- gives one part at offset 3 of length 15, ending with the CRLF before --B--.
	   // The last boundary has no later match, so it starts no part.
	   segOffset = new int[ MAXSEGS ];
	   segCount = new int[ MAXSEGS ];
	   int count = 0;
	   int offset = 0;
	   int iCount = 0;
	   if( buffer == null )
		return 0;
	   int index = index( buffer, offset, buffer.length, boundary, pos );
	   while( index >= 0 && count < MAXSEGS ){
			offset = index + boundary.length;
			segOffset[ count ] = offset;
			index = index( buffer,offset, buffer.length - offset, boundary, pos );
		segCount[ count ] = index - offset - 2;
		if( index >=0 )
			count++;
	   }

	   if( count <= 0 )
		return 0;
	   byte[] cha_content = null ;
		return count;
	}


	// 分析分段格式
	private void analyseSegment( int i ){
	   // Scans the part for the blank line ending its headers: a LF, an optional CR, then LF. j
	   // ends just past it, so j is the header length and the body is the rest minus its trailing
	   // line break, 1 byte, or 2 when a CR was seen. In the getSegments example j reaches 9 with
	   // add 2, giving 15-9-2=4, the four data bytes.
	   int k = 0;
	   int j = 0;
	   boolean state = false;
	   int count = segCount[ i ];
	   int offset = segOffset[i];
	   RecSeg recseg;
	   int add = 1; //0x0A

	   int k1 = segOffset[i];
	   while( j < count ){
		if( !state ){
			if( buffer[k1+j] == 0x0A ) state = true;
			j++;
			continue;
		}
		if( buffer[k1+j] == 0x0D ){
			j++;
			add = 2;
			continue;
		}
		if( buffer[k1+j] == 0x0A ){
			j++;
			k=j;
			break;
		}
		else{
			state = false;
			j++;
			continue;
		}
	   }

	   // 记录数据区
	   k = k1+k;
	   recseg = new RecSeg();
	   if ( (segCount[i]-j-add) > 0 )
	   {
	       recseg.content = new byte[segCount[i]-j-add];
		   System.arraycopy( buffer, k, recseg.content, 0, segCount[i]-j-add );
	   }
	   else
	       recseg.content = null;

	   // 记录变量名和启动文件名
	   count = j;
	   String s1 = "name=\"";
		byte[] temp = s1.getBytes();
		int push[]=getNext( temp );
	   // The name, filename and Content-Type searches stay within the headers, offset to
	   // offset+count, each later one starting where the previous value ended.
	   int pos = index( buffer, offset, count,  temp, push );
	   int pos1, pos2, posn;

	   if( pos >= 0 )
	   {
	   	posn = pos + s1.length();
		for( pos1=posn; (pos1<buffer.length) && (buffer[pos1] != '\"'); pos1++ );
		recseg.fieldName = new String( buffer, posn, pos1-posn );

		s1="filename=\"";
		temp = s1.getBytes();
		push = getNext( temp );
		pos = index( buffer, pos1, count-pos1+offset, temp, push );

		if( pos >= 0 )
		{
			pos2 = pos + s1.length();
			for(posn=pos2; (posn<buffer.length) && (buffer[posn] != '\"'); posn++);
			try {
				recseg.fileName = new String( buffer, pos2, posn-pos2, "ISO-8859-1");
			}
			catch( Exception e ){
				recseg.fileName = null;
			}
			// 分析文件类型
			s1 = "Content-Type: ";
			temp = s1.getBytes();
			push = getNext( temp );
			pos = index( buffer, posn, count-posn+offset, temp, push );
			if( pos >= 0 )
			{
				pos2 = pos + s1.length();
				for(posn=pos2; (posn<buffer.length) && (buffer[posn] != 0X0A); posn++);
				// Drops the line ending: for Content-Type: text/plain CRLF the scan stops at LF 11
				// bytes after the value start, and 11-2+1=10 keeps text/plain.
				recseg.contentType =
					new String( buffer, pos2, Math.max( 0, posn - pos2 - add + 1 ) );
			}
			else
				recseg.contentType = null;
		}
		else{
			recseg.fileName = null;
			recseg.contentType = null;
		}
	   }
	   else{
		recseg.fieldName = null;
		recseg.fileName = null;
		recseg.contentType = null;
	   }
	   recSegs[ i ] = recseg;
	}


	// 重建客户端上传的实体数据
	private boolean attachUpload(){
	   int i;

	   // The boundary and its table are needed before the body is read and split, and recSegs must
	   // be sized from the part count before analyseSegment fills it.
	   byte[] boundary = getBoundary();
	   int[] push = getNext( boundary );

	   // 获取上传数据
	   getAll();

	   int count = getSegments( boundary, push );

	   recSegs = new RecSeg[count];

	   // 逐段分析上传数据
	   for(i=0;i<count;i++){
		analyseSegment( i );
	   }
	   return true;
	}


	// 清除所有缓冲区
	private void detachUpload(){
		// With recSegs null, readBinary, readFileName and readBinaryContentType return null.
		recSegs = null;
		segOffset = null;
		segCount = null;
		buffer = null;
	}

	@Override
	public void finalize() throws Throwable {
		// Frees upload buffers and pending output when the garbage collector finalizes the object.
		detach();
		empty();
	}	//finalize

    /**
     * One multipart part; fieldName, fileName and contentType are null when the matching header is
     * absent, and content is null when the body is empty.
     */
    class RecSeg {
	public String fieldName;        // 域名
	public String fileName;        // 文件名
	public String contentType;     // 文件类型
        public byte[] content;         // 数据内容
    }


		/**
		 * 文件删除，只删除实际的文件和目标文件，对其对应目录如果没有空文件的话不作任何操作
		 */
		public boolean deleteFile( String strFilename )
		{
			 // Returns true whenever no exception is thrown, whether or not a file was there to
			 // delete; directories are left alone.
			 try
			 {
				 File file = new File(strFilename);
				 if ( file.isFile() && file.exists() )
						file.delete();
				 return true;
			 }
			 catch(Exception err)
			 {
				 return false;
			 }
		}

	public boolean isFileContent( String fieldName,int flag )
	{
		// Returns false only when the part exists with more than flag bytes; a missing or smaller
		// part gives true.
		byte[] content = readBinary(fieldName);
		if (content != null && content.length > flag)
		{
			return false;
		}
		else
		{
			return true;
		}

	}

	public String getPhysicalPath( String strFilename ) throws IOException
	{
				 String strFolderName = new String();
				 // Rejects a null or empty name with IllegalArgumentException; any other name is
				 // returned unchanged.
				 if (strFilename == null)
						throw new java.lang.IllegalArgumentException("There is no specified destination file (1140).");
				 else if (strFilename.equals(""))
						throw new java.lang.IllegalArgumentException("There is no specified destination file (1140).");
				 else
				 {
						if (strFilename.lastIndexOf("\\") >= 0)
							 strFolderName = strFilename.substring(0,strFilename.lastIndexOf("\\"));
						if (strFilename.lastIndexOf("/") >= 0)
							 strFolderName = strFilename.substring(0,strFilename.lastIndexOf("/"));
						if (strFolderName.length() == 0)
							 strFolderName = "/";

				 }
				 return strFilename;
	}

	}//WebServer
