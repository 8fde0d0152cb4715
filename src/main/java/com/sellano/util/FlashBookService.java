/*
 * Writes a book's chapters into one UTF-8 text file made of "contentN=" pages separated by "&".
 * Title pages of 14 titles come first, then the chapter text split into pages, then "chapterI=N"
 * entries pointing to each chapter's first page. The pageId field is the running page counter
 * shared by both writers, so makeChapterFile resets it before each run.
 */
package com.sellano.util;

import com.sellano.impl.OnlineReadImpl;
import com.sellano.valueobject.OnlineChapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class FlashBookService {
	private int pageId = 1;// 当前内容页
	
	/**
	 * 生成章节简单信息文件
	 * @param path  生成路径
	 */
	public void makeChapterFile(String path, String book_local_gid) throws Exception{
		pageId = 1;// 内容页从1开始
		String encode = "UTF-8";
		int line = 14;// 每页行数
		int line_length = 25;// 行长
		// The first three characters of book_local_gid are skipped and the rest is converted to
		// the book id.
		OnlineChapter[] chapters = OnlineReadImpl.getAllChaptersEx(Convert.strToInt(book_local_gid.substring(3),0));	//所有章节信息
		// An empty book returns before any file is created.
		if( chapters.length<=0 ) return;
		List<String> list = new ArrayList<String>();
		String filename = path + book_local_gid + ".txt";
		FileUtil.createPathByFileName(filename);
		File file = new File(filename);
		FileOutputStream out = new FileOutputStream(file);
		try {
		//1、章节名索引，每页输出line条章节名
		String info;
		for (int i = 1; i <= chapters.length; i++) {
			info = chapters[i-1].getTitle();
	    	if( info.length()>line_length ){
				info = info.substring(0,line_length);
			}
	    	list.add( info );
			// For example, 30 chapters give title pages of 14, 14 and 2: i=14 and i=28 write full
			// pages, and i=30 takes the last-page branch.
			if (i % line == 0) {
				// 输出
				out.write( ("content" + pageId + "=").getBytes(encode) );
				for (String s : list) {
					out.write((s + "\r\n").getBytes(encode));
				}
				//分页符
				out.write( "&".getBytes(encode) );
				pageId++;
				list.clear();
			}else if( i == chapters.length ){
				//如果是最后一页也输出
				out.write( ("content" + pageId + "=").getBytes(encode) );
				for (String s : list) {
					out.write((s + "\r\n").getBytes(encode));
				}
				//分页符
				out.write( "&".getBytes(encode) );
				pageId++;
				list.clear();
			}
		}
		
		//2、章节内容
		List chapter = new ArrayList();	//记录各章节首页
		for (int i = 0; i < chapters.length; i++) {
			// The page number is recorded before writing, so each chapter entry points to that
			// chapter's first page.
			chapter.add( pageId );	//记录当前章节首页
			String s = chapters[i].getContent().replaceAll("\r\n\r\n", "\r\n").replaceAll("<br>", "\r\n");
			out.write( ("content" + pageId + "=").getBytes(encode) );
			makeContentFile( out, s );
			pageId++;
			out.write( "&".getBytes(encode) );
		}
		//3、章节页码索引
		for (int i = 1; i <= chapter.size(); i++) {
			info = "chapter"+i+"="+chapter.get(i-1)+"";
			out.write(info.getBytes(encode));
			out.write( "&".getBytes(encode) );
		}
		out.flush();
		} finally {
			out.close(); // 关闭输出流
		}
		//删除最后一个&号
		update( filename );
	}
	
	/**
	 * 根据内容生成页，每页28行，每行25字
	 */
	private void makeContentFile( FileOutputStream out, String s ) throws Exception {
		int line_count = 0, line_length = 0, line = 28;
		char c;
		for (int i = 0; i < s.length(); i++) {
			c = s.charAt(i);
			// A carriage return counts as two lines and restarts the line width, so blank-line
			// gaps use extra page space.
			if( (int)c==13 ){	//换行符
				line_count++;
				line_count++;
				line_length = 0;
			}
			if( (int)c==10 || (int)c==13 ){	//换行符
			}else{
				line_length++;
			}
			// Every 25 visible characters wrap onto a new line.
			if (line_length >= 25) {
				line_count++;
				line_length = 0;
			}
			// At 28 lines a new page header is written before the current character, which
			// advances the shared pageId.
			if( line_count >= line ){
				pageId++;
				out.write( ("&content" + pageId + "=").getBytes("UTF-8") );
				line_count = 0;
			}
			out.write( (""+c).getBytes("UTF-8") );
			out.flush();
		}
	}
	
	private void update( String filename ) throws Exception{
		RandomAccessFile file = new RandomAccessFile(filename, "rw");
		// Only the final "&" is dropped, the separator written after the last chapter entry.
		file.setLength(file.length()-1);
		file.close();
	}
	
	public static void main( String args[] ) throws Exception{
	}
}
