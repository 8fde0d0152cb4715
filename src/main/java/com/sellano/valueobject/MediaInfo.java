/*
 * Holds one media item's catalogue fields and turns them into summary text, a star caption and
 * file paths. The path and image helpers read the Globals singleton for the book data root, book
 * image path and server root, and test files through FileUtil. The resized-image methods also
 * write files through ImagesUtil, creating each scaled copy once and reusing it on later calls.
 * Several helpers depend on kind having enough characters: at least 1 for getRealFilePath, and 3
 * or 6 for the image fallback.
 */
package com.sellano.valueobject;

import com.sellano.core.Globals;
import com.sellano.util.FileUtil;
import com.sellano.util.ImagesUtil;

import java.util.Date;

public class MediaInfo{
	private String	id;
	private String	title;
	private String	author;
	private String	keyword;
	private String	kind;
	private int classicValue;
	private String	introduction;
	private int		size;
	private int		price;
	private Date	updateTime;
	private int		rank;
	private int		downAmount;
	private String	link;
	private String  url;
	private String  server_id; 
	private int     providerId;
	private int     range;
	private int     hideprv;
	

	/**
	 * Defaults used only by the no-argument constructor. The parameterized constructors skip it,
	 * so there hideprv stays 0 instead of 1, range stays 0 in the 15-argument form, and url stays
	 * null in the 15- and 16-argument forms.
	 */
	private void initial()
	{
		this.id = "0000";
		this.title = "title";
		this.author = "author";
		this.keyword = "";
		this.kind = "000000";
		this.introduction = "";
		this.size = 0;
		this.price = 0;
		this.updateTime = new Date(); // Current time
		this.rank = 3;
		this.downAmount = 0;
		this.link = "";
		this.url = "";
		this.classicValue = 0;
		this.server_id = "0";
		this.providerId = 0;
		this.hideprv = 1;
		
	}
	
	// Constructor
	public MediaInfo() {
		initial();
	}	
	
	// Constructor
	public MediaInfo(String id, String title, String author, String keyword,String kind, String introduction, int size, int price,
           Date updateTime, int rank, int downAmount, String link,int classicValue,String server_id,int providerId) {
		// Copies every argument with no validation; a null kind or introduction is accepted here
		// and only throws later in the path and summary helpers.
		this.id = id;
		this.title = title;
		this.author = author;
		this.keyword = keyword;
		this.kind = kind;
		this.introduction = introduction;
		this.size = size;
		this.price = price;
		this.updateTime = updateTime;
		this.rank = rank;
		this.downAmount = downAmount;
		this.link = link;
		this.classicValue = classicValue;
		this.server_id = server_id;
		this.providerId = providerId;
	}	
	
	// Constructor
	public MediaInfo(String id, String title, String author, String keyword,String kind, String introduction, int size, int price,
           Date updateTime, int rank, int downAmount, String link,int classicValue,String server_id,int providerId,int range) {
		this.id = id;
		this.title = title;
		this.author = author;
		this.keyword = keyword;
		this.kind = kind;
		this.introduction = introduction;
		this.size = size;
		this.price = price;
		this.updateTime = updateTime;
		this.rank = rank;
		this.downAmount = downAmount;
		this.link = link;
		this.classicValue = classicValue;
		this.server_id = server_id;
		this.providerId = providerId;
		// The only difference from the 15-argument form is that range is assigned; url is still
		// left null.
		this.range = range;
	}	
	
	// Constructor
	public MediaInfo(String id, String title, String author, String keyword,String kind, String introduction, int size, int price,
	           Date updateTime, int rank, int downAmount, String link,String url,int classicValue,String server_id,int providerId,int range) {
		this.id = id;
		this.title = title;
		this.author = author;
		this.keyword = keyword;
		this.kind = kind;
		this.introduction = introduction;
		this.size = size;
		this.price = price;
		this.updateTime = updateTime;
		this.rank = rank;
		this.downAmount = downAmount;
		this.link = link;
		// The 17-argument form is the only constructor that takes url, placed between link and
		// classicValue in the argument order.
		this.url = url;
		this.classicValue = classicValue;
		this.server_id = server_id;
		this.providerId = providerId;
		this.range = range;
	}

    public String getURL()
    {
        return url;
    }

    public void setURL(String tmpurl)
    {
        url = tmpurl;
    }

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String tmpauthor)
	{
		author = tmpauthor;
	}

	public String getId() {
		return id;
	}

	public void setId(String tmpid) {
		id = tmpid;
	}
        
	public int getClassicValue() {
		return classicValue;
	}

	public void setClassValue(int tmpclass) {
		classicValue = tmpclass;
	}

	public int getProviderId() {
		return providerId;
	}

	public void setProviderId(int pid) {
		providerId = pid;
	}



    public String getServer_id()
    {
        return server_id;
    }

    public void setServer_id(String tmpserver_id)
    {
        server_id = tmpserver_id;
    }

    public String getBriefIntro(int iNumber)
    {
        // Truncates to iNumber characters and appends two U+2026 ellipsis characters only when
        // longer; "abcdefg" with 4 gives "abcd" plus the two ellipses, while "abc" comes back
        // unchanged. A null introduction throws NullPointerException, and a negative iNumber makes
        // substring throw.
        String briefIntro = introduction;

        if (introduction.length() > iNumber)
        {
            briefIntro = introduction.substring(0, iNumber) + "\u2026\u2026";
        }
        return briefIntro;
    }

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getLink() {
		return link;
	}

	public void setPrice(int tmpprice) {
		price = tmpprice;
	}

	public void setLink(String tmplink) {
		link = tmplink;
	}

	public int getPrice() {
		return price;
	}

	public int getRank() {
		return rank;
	}

    public String getRankCaption()
    {
        // Appends one star per rank point, so rank 3 gives three stars and a rank of 0 or below
        // gives an empty string.
        String RankCaption = "";
        for(int i = 0 ; i < rank; i++)
        {
            RankCaption += "☆";
        }
        return RankCaption;
    }

	public void setRank(int tmprank) {
		rank = tmprank;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int tmpsize) {
		size = tmpsize;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public int getDownAmount() {
		return downAmount;
	}

	public void setDownAmount(int downAmount) {
		this.downAmount = downAmount;
	}

	// Kinds starting with "1" are stored under the book data root; others use the link as is
    public String getRealFilePath()
    {
        String realpath ="";
        // An empty kind makes substring throw. For example, kind "100200" with link "a/b.txt"
        // yields the book data root directly followed by "a/b.txt", and kind "200100" yields
        // "a/b.txt" alone. No separator is inserted between root and link.
        if (this.kind.substring(0,1).equals("1") )
        {
            realpath = Globals.getInstance().getBookDataRoot() + this.link;
        }
        else
        {
            realpath = this.link;
        }
        return realpath;
    }   
    
	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}
    public boolean isFileExist()
    {
    	String realpath;
    	// Tests the resolved path, so a kind starting with "1" is looked up under the book data
    	// root and any other kind tests link as is.
    	realpath = this.getRealFilePath();
		return FileUtil.isFileExist(realpath);
    }

    
    public String getImagePath()
    {
    	return this.getImagePath(false);
    }

    public String getImagePath(boolean isbook)
    {
        // Returned paths are relative to the server root: existence is tested on server root plus
        // path, but that prefix is left off the result. With id "77" the first candidate is the
        // book image path plus "77.gif".
        String FullPath = Globals.getInstance().getBookImagePath() + this.id + ".gif";

        if (FileUtil.isFileExist(Globals.getInstance().getServerRoot() + FullPath))
        {
            return FullPath;
        }

        // The fallback is named from the kind prefix without checking that it exists. Kind
        // "123456" gives "k_123456.gif" for books and "k_123.gif" otherwise, and a kind shorter
        // than 6 or 3 characters throws.
        if (isbook)
        {
            return Globals.getInstance().getBookImagePath() + "k_" + this.kind.substring(0, 6) + ".gif";
        }
        else
        {
            return Globals.getInstance().getBookImagePath() + "k_" + this.kind.substring(0, 3) + ".gif";
        }

    }
//Return the changed image file
     /// <param name="isbook">Whether it is the book's image</param>
    public String getImagePathEx(int iWidth, boolean isbook)
    {
           String sFullPath,sFullSmallPath;

           //Returns the original image name
           sFullPath = getImagePath(isbook);

           // Stays empty when the source image is missing; in that case no per-width name is
           // built, and the getImagePath fallback is what gets checked and returned.
           String OriImageFullName="";

           sFullSmallPath = sFullPath;
           if (FileUtil.isFileExist(Globals.getInstance().getServerRoot() + sFullPath))
           {
                OriImageFullName = Globals.getInstance().getServerRoot() + sFullPath;
                // Scaled copies are keyed by id and width, so id "77" at width 120 gives
                // "77_120.gif". Generation runs only when that file is absent, so a later change
                // to the original is not picked up.
                sFullSmallPath = Globals.getInstance().getBookImagePath() + this.id + "_" + iWidth + ".gif";
           }

           //If the image is not generated, generate it
                String newFileName=Globals.getInstance().getServerRoot() + sFullSmallPath;
                if (FileUtil.isFileExist(newFileName)== false){
                    try {
                        // Any resize exception is printed and swallowed, so the same path is
                        // returned whether or not the file was written.
                        ImagesUtil.JpgPressHeigh(OriImageFullName, newFileName, iWidth);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
         
            return sFullSmallPath;
    }

//Return the changed image file
     /// <param name="isbook">Whether it is the book's image</param>
    public String getImagePathEx(int iWidth, int iHeigth , boolean  isbook)
    {
           String sFullPath,sFullSmallPath;

           //Returns the original image name
           sFullPath = getImagePath(isbook);

           String OriImageFullName="";

           sFullSmallPath = sFullPath;
           if (FileUtil.isFileExist(Globals.getInstance().getServerRoot() + sFullPath))
           {
                OriImageFullName = Globals.getInstance().getServerRoot() + sFullPath;
                // Keyed by both dimensions, so id "77" at 120 by 160 gives "77_120_160.gif", kept
                // apart from the width-only copies.
                sFullSmallPath = Globals.getInstance().getBookImagePath() + this.id + "_" + iWidth + "_" + iHeigth + ".gif";
           }

           //If the image is not generated, generate it
            String newFileName=Globals.getInstance().getServerRoot() + sFullSmallPath;
            if(FileUtil.isFileExist(newFileName)==false){
                try {
                    ImagesUtil.JpgPress(OriImageFullName, newFileName, iWidth,iHeigth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
           
            return sFullSmallPath;
    }

	public int getHideprv() {
		return hideprv;
	}

	public void setHideprv(int hideprv) {
		this.hideprv = hideprv;
	}
}
