/*
 * Collects reading-log lines in a static batch of 30, writes each full batch to a dated file under
 * PATH and keeps a copy for touch to return. Both add methods append to lastread and advance
 * count; at 30 entries they call save, which appends every line to the day's file, then save2str,
 * which copies the batch into lastout, and count returns to 0. The first call to touch fills
 * lastout from touchfile, which runs the external tail command on the day's file. A static lock
 * flag makes most methods return early while another holds it.
 */
package com.sellano.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
	/**
	 * Batch being filled; slots 0 to count-1 are current, and later slots may still hold lines
	 * from the previous batch because a flush never clears them.
	 */
	private static String[] lastread = null;
	/**
	 * Lines handed out by touch: either the last flushed batch or lines read back from the log
	 * file.
	 */
	private static String[] lastout = null;
	private static int DEF_COUNT = 30;
	private static int count = 0;
	
	private static String PATH = "/data/log/readbook/";
	/**
	 * Held between a method's start and end; any method that finds it set returns at once, so one
	 * method must release it before calling another that checks it.
	 */
	private static boolean lock = false;

	public static void init(){	
		count = 0;
		lock = true;
		if (lastread == null)
		{
			lastread = new String[DEF_COUNT];
			for(int i = 0 ; i < DEF_COUNT; i++)
			{
				lastread[i] = null;
			}
		}
		
		if (lastout == null)
		{
			lastout = new String[DEF_COUNT];
			for(int i = 0 ; i < DEF_COUNT; i++)
			{
				lastout[i] = null;
			}
		}
		
		lock = false;
	}
	
	public static void reset(){
		count = 0;
		lock = true;
		if (lastread == null)
		{
			lastread = new String[DEF_COUNT];
		}
		
		for(int i = 0 ; i < DEF_COUNT; i++)
		{
			lastread[i] = null;
		}
		
		if (lastout == null)
		{
			lastout = new String[DEF_COUNT];
		}
		
		for(int i = 0 ; i < DEF_COUNT; i++)
		{
			lastout[i] = null;
		}
		
		lock = false;
	}

	public static String[] touch(){
		if (lock)
			return null;
		
		lock = true;
		
		if (lastout == null)
		{
			// Released before the call because touchfile returns null while the flag is set.
			lock = false;
			lastout = touchfile();
			return lastout;
		}
		
		// A null slot at the write position means the batch has not filled this far, so the
		// current batch is copied over; save2str again needs the flag clear.
		if (lastout[count] == null)
		{
			if (count >= DEF_COUNT)
			{
				return lastout;
			}
			lock = false;
			save2str();
		}
		
		lock = false;
		//返回保存在文件中的内容
		return lastout;
	}
	
	/**
	 * Rebuilds recent entries from today's file, newest first, keeping at most DEF_COUNT lines
	 * that differ in the segment starting at character 30.
	 */
	public static String[] touchfile(){	
		if (lock)
			return null;
		
		lock = true;
		
		String file = allocfile();
		String[] ret = new String[DEF_COUNT];
		String sub = "";
		int p = 0;
		int i = 0;
		
		for(i = 0 ; i < DEF_COUNT; i++)
		{
			ret[i] = null;
		}
		
		try{			
			// Asks for 90 lines; the slots after the last line read stay null.
			String[] lines = tail(PATH + file, DEF_COUNT * 3);
			
			// Leaves i at the number of lines actually read.
			for(i = 0; i < lines.length; i++)
			{
				if (lines[i] == null)
					break;
			}
			
			p = 0;
			boolean find = false;
			// Walks backwards, because tail lists the oldest line first.
			for(i = i - 1; i >= 0; i--)
			{
				find = false;
				for(int j = 0; j < p; j++)
				{
					sub = "";
					// A line of 30 characters or fewer, or one with no ']' after index 30, gives
					// an empty key that matches every kept line, so it is kept only when nothing
					// has been kept yet.
					if (lines[i].length() > 30)
					{
						sub = lines[i].substring(30);
						sub = sub.substring(0, sub.indexOf("]") + 1);
					}
					
					if ( ret[j].indexOf(sub) >= 0)
					{
						find = true;
						break;
					}
				}		
				
				if (find != true)
				{
					ret[p] = lines[i];
					p ++;
					if (p >= ret.length)
					{
						break;
					}
				}
			}
		}
		catch(IOException e) {
			e.printStackTrace();
		}	
		
		lock = false;
		
		return ret;
	}
	
	public static String allocfile(){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");  
		String file = "";
		// One file per day, for example lastread.log.20240131 style names from the yyyyMMdd
		// pattern.
		file = "lastread.log." + format.format(new Date());
		return file;
	}
	
	/**
	 * Appends content to dir + file, so dir must end with a separator, as PATH does.
	 */
	public static void output(String dir, String file, String content){
		File d = new File(dir);
		if (!d.exists())
		{
			d.mkdirs();
		}
		
		String file_path = dir + file;
		FileWriter fw = null;
		try{	
			File w = new File(file_path);
			if (!w.exists())
			{
				w.createNewFile();
			}
			fw = new FileWriter(file_path, true);
			fw.write(content);
		}
		catch(Exception e) {
			e.printStackTrace();
		} finally { 
			try { 
				if(fw!=null){ 
					fw.close(); 
					} 
			} 
			catch (Exception e) { 
				e.printStackTrace(); 
			} 				
		}
	}

	public static void save()
	{	
		if (lock)
			return;	
		
		lock = true;
		
		// Writes only a full batch; the add methods call this before they reset count, so the
		// check passes at that point.
		if (lastread == null || count < DEF_COUNT)
		{
			lock = false;
			return;
		}
		
		String file = allocfile();
		for(int i = 0; i < lastread.length; i++)
		{
			output(PATH, file, lastread[i]);
		}
		lock = false;
	}
	
	public static void save2str(){		
		if (lock)
			return;
		
		lock = true;
		
		if (lastread == null)
		{
			lock = false;
			return;
		}
			
		for(int i = 0; i < lastread.length; i++)
		{
			lastout[i] = lastread[i];
		}
		
		lock = false;
	}
	
	/**
	 * Skips a title already present in the current batch; the match is on the bracketed title, so
	 * "[abc]" does not match "abc" inside a longer title.
	 */
	public static synchronized void add(long uid, String title, int type, String remark){
		if (lock){
			return;
		}
		
		lock = true;
		
		if (count >= DEF_COUNT)
		{
			lock = false;
			return;
		}
		
		if (lastread == null)
		{
			init();
		}
		
		boolean find = false;
		for(int i = 0; i < count; i++)
		{
			if (lastread[i].indexOf("[" + title + "]") >= 0)
			{
				find = true;
				break;
			}
		}
		if (find)
		{
			lock = false;
			return;
		}
		
		Date now = new Date();
		String buffer = "";
		buffer += "[" + uid + "] ";		
		buffer += "[" + title + "] ";
		buffer += "[" + type + "] ";
		buffer += "[" + remark + "] ";
		// Produces a line such as "[24-01-31 10:05:00] [42] [title] [1] [note] " followed by CRLF.
		buffer = "[" + Convert.formatDate(now, "yy-MM-dd HH:mm:ss") + "] " + buffer + "\r\n";
		
		lastread[count++] = buffer;
		
		// Released before the flush because save and save2str return early while the flag is set.
		lock = false;
		
		if (count >= DEF_COUNT)
		{
			save();
			save2str();
			// Reset only after both flush steps, since save refuses a batch whose count is below
			// DEF_COUNT.
			count = 0;
		}
	}
	
	public static synchronized void add(String buffer)
	{
		if (lock)
			return;
		
		lock = true;
		
		if (count >= DEF_COUNT)
		{
			lock = false;
			return;
		}
		
		if (lastread == null)
		{
			init();
		}
		
		lastread[count++] = buffer;
		
		lock = false;
		
		if (count >= DEF_COUNT)
		{
			save();
			save2str();
			count = 0;
		}
	}

	/**
	 * Runs the same duplicate-title check as the other add and builds the same line format, then
	 * passes the finished line to add(String), which does no title check of its own.
	 */
	public static void addLastReadLog(String page, long uid, String title, int type, String remark){		
		boolean find = false;
		for(int i = 0; i < count; i++)
		{
			if (lastread[i].indexOf("[" + title + "]") >= 0)
			{
				find = true;
				break;
			}
		}
		
		if (find)
		{
			return;
		}
		
		Date now = new Date();
		String buffer = "";
		buffer += "[" + uid + "] ";		
		buffer += "[" + title + "] ";
		buffer += "[" + type + "] ";
		buffer += "[" + remark + "] ";
		buffer = "[" + Convert.formatDate(now, "yy-MM-dd HH:mm:ss") + "] " + buffer + "\r\n";
		LogUtil.add(buffer);
	}
	
	public static void addLastReadLogEx(String dir, long uid, String title, int type, String remark){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");  
		String file = "";
		// uid 0 or negative goes to a separate noname.log file for the same day.
		if (uid > 0)
		{
			file = "lastread.log." + format.format(new Date());
		}
		else
		{
			file = "noname.log." + format.format(new Date());
		}
		
		String buffer = "";
		buffer += "[" + uid + "] ";		
		buffer += "[" + title + "] ";
		buffer += "[" + type + "] ";
		buffer += "[" + remark + "] ";
		
		writelog(dir, file, buffer);
	}
	
	public static void writelog(String dir, String file, String msg){
		File d = new File(dir);
		if (!d.exists())
		{
			d.mkdirs();
		}
		
		String file_path = dir + file;
		FileWriter fw = null;
		
		Date now = new Date();
		try{	
			File w = new File(file_path);
			if (!w.exists())
			{
				w.createNewFile();
			}
			fw = new FileWriter(file_path, true);
			
			String log = "";
			log += msg;
			// The timestamp and CRLF are added here, not by the caller.
			log = "[" + Convert.formatDate(now, "yy-MM-dd HH:mm:ss") + "] " + log + "\r\n";
			fw.write(log);
		}
		catch(Exception e) {
			e.printStackTrace();
		} finally { 
			try { 
				if(fw!=null){ 
					fw.close(); 
					} 
			} 
			catch (Exception e) { 
				e.printStackTrace(); 
			} 				
		}
	}
	
	/**
	 * Returns null if dir had to be created. Otherwise it returns linecount slots holding the
	 * file's lines decoded as GBK, with null after the last line. A missing file gives all nulls,
	 * and a file longer than linecount stops at the slot limit, keeping its first linecount lines.
	 */
	public static String[] readlog(String dir, String file, int linecount){
		File d = new File(dir);
		if (!d.exists())
		{
			d.mkdirs();
			return null;
		}
		
		String file_path = dir + file;
		String content = "";
		String[] ret = new String[linecount];
		int i = 0;
		
		for(i = 0 ; i < linecount; i++)
		{
			ret[i] = null;
		}
		
		BufferedReader d_BR = null; 
		try{			
			File r = new File(file_path);
			if (r.exists())
			{
				d_BR = new BufferedReader(new InputStreamReader(new FileInputStream(r), "GBK"));
				i = 0;
				while((content = d_BR.readLine()) != null)
				{
					ret[i++] = content;
				}
			}			
		}
		catch(Exception e) {
		}finally { 
			try { 
				d_BR.close(); 
			} 
			catch (Exception e) { 
			} 
		}
		
		return ret;
	}
	
	/**
	  *功能类似UNIX下的tail命令
	  */
	  public static String[] tail( String file , int line ) throws IOException {
	  // The command string is split on whitespace by exec, with the file path passed as its own
	  // argument.
	  String cmd = "tail "+ file + " -n "+ line ;
	  Process process = Runtime.getRuntime().exec(cmd);
	  BufferedReader d_BR = new BufferedReader( new InputStreamReader(process.getInputStream())); 
	  String[] ret = new String[line];
	  String newStr = "";
	  int i = 0;
	  
	  for(i = 0 ; i < line; i++)
	  {
		ret[i] = null;
	  }
	  
	  i = 0;
	  try {
	  // Reads standard output until the process closes it; any output past line lines runs past
	  // the array.
	  while((newStr=d_BR.readLine()) != null ) {
		  ret[i++] = newStr;
	  }
	  
	  } finally {
	  d_BR.close(); 
	  process.getOutputStream().close();
	  process.getErrorStream().close();
	  try {
		  // Waits so the child exits before returning; an interrupt sets the thread's flag again
		  // instead of being lost.
		  process.waitFor();
	  } catch (InterruptedException e) {
		  Thread.currentThread().interrupt();
	  }
	  }
	  return ret;
	}	
}
