/*
 * Holds one book's catalogue fields and turns some of them into display text and file-system
 * paths. The no-argument constructor fills every field with placeholders through initial(). The
 * two field-taking constructors copy their arguments and leave each field they do not take at
 * Java's default. Path methods join roots from the Globals singleton with link, id and kind. The
 * image methods use the book's own .gif when it exists under the server root, and otherwise fall
 * back to a per-kind image. getImagePathEx also writes a resized copy to disk when none exists.
 */
package com.sellano.valueobject;

import com.sellano.core.Globals;
import com.sellano.util.FileUtil;
import com.sellano.util.ImagesUtil;

import java.util.Date;

public class BookInfo
{
    private String id;
    private String title;
    private String alias;
    private String author;
    private String keyword;
    private String kind;
    private String introduction;
    private int price;
    private int size;
    private Date createTime;
    private Date updateTime;
    private int rank;
    private int downAmount;
    private String link;
    private int copyright;
    private int range;
    private long providerid;
    private int hideprv;

    /**
     * The placeholder kind "000000" has six characters, so the 3- and 6-character kind substrings
     * in the image methods both work on a default instance. The two dates are created separately,
     * each at the time of construction.
     */
    private void initial()
    {
        id = "0000";
        title = "title";
        alias = "";
        author = "author";
        keyword = "";
        kind = "000000";
        introduction = "";
        size = 0;
        price = 0;
        createTime = new Date();
        updateTime = new Date();
        rank = 3;
        downAmount = 0;
        link = "";
        copyright = 1;
        range = 1;
        providerid = 0;
        hideprv = 1;
    }

    /**
     * Joins id, title, author, kind and alias with "_". Defaults give "0000_title_author_000000_"
     * because alias is empty. After the shorter constructor, alias is null, and StringBuffer
     * appends the text "null".
     */
    public String toString()
    {
        StringBuffer output = new StringBuffer();
        output.append( id );
        output.append( "_" );
        output.append( title );
        output.append( "_" );
        output.append( author );
        output.append( "_" );
        output.append( kind );
        output.append( "_" );
        output.append( alias );
        return output.toString();
    }

    public BookInfo( String id, String title, String author, String keyword, String kind,
                     String introduction, int size, int price, Date createTime,
                     Date updateTime, int rank, int downAmount, String link, int range)
    {
        this.id = id;
        this.title = title;
        this.author = author;
        this.keyword = keyword;
        this.kind = kind;
        this.introduction = introduction;
        this.size = size;
        this.price = price;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.rank = rank;
        this.downAmount = downAmount;
        this.link = link;
        this.range = range;
    }

 /**
  * Sets every field, so nothing is left at a Java default.
  */
 public BookInfo( String id, String title, String alias, String author, String keyword, String kind,
            String introduction, int size, int price, Date createTime,
            Date updateTime, int rank, int downAmount, String link, int copyright, int range, long providerid, int hideprv)
    {
        this.id = id;
        this.title = title;
        this.alias = alias;
        this.author = author;
        this.keyword = keyword;
        this.kind = kind;
        this.introduction = introduction;
        this.size = size;
        this.price = price;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.rank = rank;
        this.downAmount = downAmount;
        this.link = link;
        this.copyright = copyright;
        this.range = range;
        this.providerid=providerid;
        this.hideprv= hideprv;
    }

    /**
     * Uses the placeholder values from initial().
     */
    public BookInfo()
    {
        initial();
    }

    public String getAuthor()
    {
        return this.author;
    }

    public void setAuthor( String author )
    {
        this.author = author;
    }

    public String getId()
    {
        return id;
    }

    public int getRange()
    {
        return range;
    }

    public void setRange(int range)
    {
        this.range = range;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    /**
     * Cuts the introduction to its first nums characters and appends "……" only when it is longer.
     * For example, nums 3 on "abcdef" gives "abc……". A null introduction throws
     * NullPointerException, and a negative nums on non-empty text makes substring throw.
     */
    public String getBriefIntro( int nums )
    {
        String ret = this.introduction;
        if ( ret.length() > nums )
            ret = ret.substring( 0, nums ) + "……";
        return ret;
    }

    public String getIntroduction()
    {
        return introduction;
    }

    public void setIntroduction( String introduction )
    {
        this.introduction = introduction;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public void setKeyword( String keyword )
    {
        this.keyword = keyword;
    }

    public String getKind()
    {
        return kind;
    }

    public void setKind( String kind )
    {
        this.kind = kind;
    }

    public String getLink()
    {
        return link;
    }

    public void setPrice( int price )
    {
        this.price = price;
    }

    public void setLink( String link )
    {
        this.link = link;
    }

    public int getPrice()
    {
        return price;
    }

    public int getRank()
    {
        return rank;
    }

    /**
     * Repeats "☆" rank times. For example, rank 3 gives "☆☆☆", and any rank of 0 or less gives "".
     */
    public String getRankCaption()
    {
        String ret = "";
        for( int i = 0; i < rank; i++ )
            ret += "☆";
        return ret;
    }

    public void setRank( int rank )
    {
        this.rank = rank;
    }

    public int getSize()
    {
        return size;
    }

    public void setSize( int size )
    {
        this.size = size;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime( Date createTime )
    {
        this.createTime = createTime;
    }

    public Date getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime( Date updateTime )
    {
        this.updateTime = updateTime;
    }

    public int getDownAmount()
    {
        return downAmount;
    }

    public void setDownAmount( int downAmount )
    {
        this.downAmount = downAmount;
    }

    /**
     * Plain string concatenation with no separator added, so the link must fit onto the end of the
     * data root as is.
     */
    public String getRealFilePath()
    {
        String ret = Globals.getInstance().getBookDataRoot() + link;
        return ret;
    }

    /**
     * Checks the path built by getRealFilePath and returns FileUtil's answer.
     */
    public boolean isFileExist()
    {
        return FileUtil.isFileExist( getRealFilePath() );
    }

    /**
     * Looks for <bookImagePath><id>.gif under the server root. If it is present, that path is
     * used. Otherwise the method falls back to "k_" plus the first three characters of kind, so
     * kind "000000" gives k_000.gif. The result is returned with a "./" prefix. A kind shorter
     * than three characters makes substring throw StringIndexOutOfBoundsException.
     */
    public String getImagePath()
    {
        String ret = Globals.getInstance().getBookImagePath();

        String imagePath = ret + this.id + ".gif";
        String fsImagePath = Globals.getInstance().getServerRoot() + imagePath;
        if ( FileUtil.isFileExist( fsImagePath ) )
            ret = imagePath;
        else
            ret = ret + "k_" + this.kind.substring( 0, 3 ) + ".gif";

        return "./" + ret;
    }

    /**
     * Picks the image the same way as getImagePath, except that typeLong selects six kind
     * characters instead of three, and the returned path has no "./" prefix. It then makes sure a
     * copy scaled to the given height exists. The copy is created only when the target file is
     * absent, so later calls reuse it.
     */
    public String getImagePathEx( int height, boolean typeLong )
    {
        String ret = Globals.getInstance().getBookImagePath();

        String imagePath = ret + this.id + ".gif";
        String fsImagePath = Globals.getInstance().getServerRoot() + imagePath;
        if ( FileUtil.isFileExist( fsImagePath ) )
            ret = imagePath;
        else
            ret = ret + "k_" + this.kind.substring( 0, typeLong ? 6 : 3 ) + ".gif";

        String fsImageSource = "", fsImageTarget = ret;

        // If the chosen image is not on disk, the source stays empty and the target stays the
        // chosen path itself, so no height-specific name is built.
        if ( FileUtil.isFileExist( Globals.getInstance().getServerRoot() + ret ) )
        {
            fsImageSource = Globals.getInstance().getServerRoot() + ret;
            // For example, id "0042" and height 120 give <bookImagePath>0042_120.gif. The name
            // uses id even when the source is the kind image, so that copy is stored under this
            // book's id.
            fsImageTarget = Globals.getInstance().getBookImagePath() + this.id + "_" + height + ".gif";
        }

        // Existence is checked under the server root, while the value returned stays relative to
        // it.
        String fsImageFile = Globals.getInstance().getServerRoot() + fsImageTarget;
        //如果图片文件不存在
        if ( !FileUtil.isFileExist( fsImageFile ) )
        {
            //生成图片文件
            try
            {
                // Any exception from resizing is printed and swallowed, so the target path below
                // is returned whether or not the file was written.
                ImagesUtil.JpgPressHeigh( fsImageSource, fsImageFile, height );
            }
            catch ( Exception ex )
            {
                ex.printStackTrace();
            }
        }
        
        return fsImageTarget;
    }
    
    /**
     * Follows the same flow as the height-only overload, but the copy is sized by width and height
     * and named <bookImagePath><id>_<width>_<height>.gif, so each size pair gets its own file. For
     * example, 80 by 120 for id "0042" gives 0042_80_120.gif.
     */
    public String getImagePathEx( int width, int height, boolean typeLong )
    {
        String ret = Globals.getInstance().getBookImagePath();

        String imagePath = ret + this.id + ".gif";
        String fsImagePath = Globals.getInstance().getServerRoot() + imagePath;
        if ( FileUtil.isFileExist( fsImagePath ) )
            ret = imagePath;
        else
            ret = ret + "k_" + this.kind.substring( 0, typeLong ? 6 : 3 ) + ".gif";

        String fsImageSource = "", fsImageTarget = ret;

        if ( FileUtil.isFileExist( Globals.getInstance().getServerRoot() + ret ) )
        {
            fsImageSource = Globals.getInstance().getServerRoot() + ret;
            fsImageTarget = Globals.getInstance().getBookImagePath() + this.id + "_" + width + "_" + height + ".gif";
        }

        String fsImageFile = Globals.getInstance().getServerRoot() + fsImageTarget;
        //如果图片文件不存在
        if ( !FileUtil.isFileExist( fsImageFile ) )
        {
            //生成图片文件
            try
            {
                ImagesUtil.JpgPress( fsImageSource, fsImageFile, width, height );
            }
            catch ( Exception ex )
            {
                ex.printStackTrace();
            }
        }
        
        return fsImageTarget;
    }

    public String getAlias() 
    {
        return this.alias;
    }

    public void setAlias( String alias ) 
    {
        this.alias = alias;
    }


    public int getCopyright()
    {
        return copyright;
    }

    public void setCopyright( int copyright )
    {
        this.copyright = copyright;
    }

    public int getHideprv()
    {
        return hideprv;
    }

    public void setHideprv( int hideprv )
    {
        this.hideprv = hideprv;
    }

    public long getProviderid()
    {
        return providerid;
    }

    public void setProviderid( long providerid )
    {
        this.providerid = providerid;
    }
}
