package com.sellano.valueobject;

/**
 * One page of media items with pager totals; the fields are stored as passed and never
 * cross-checked.
 */
public class MediaInfoSetList {
	private long id;
	private String title;
	private MediaInfoSet items;
	private int recordSum;//the sum of records
	private int startIndex;
	private int defaultNumsPerPage;//Number of records per page

	public MediaInfoSetList(long id,String title,MediaInfoSet items,int recordSum,int startIndex,int defaultNumsPerPage) {
		this.id = id;
		this.title=title;
		this.items = items;
		this.recordSum = recordSum;
		this.startIndex = startIndex;
		this.defaultNumsPerPage = defaultNumsPerPage;
	}
	public long getID() {
		return id;
	}
	public void setID(long id) {
		this.id = id;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public MediaInfoSet getItems() {
		return items;
	}
	public void setItems(MediaInfoSet items) {
		this.items = items;
	}
	public int getRecordSum() {
		return recordSum;
	}
	public void setRecordSum(int recordSum) {
		this.recordSum = recordSum;
	}

	public int getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	public int getDefaultNumsPerPage() {
		return defaultNumsPerPage;
	}
	public void setDefaultNumsPerPage(int defaultNumsPerPage) {
		this.defaultNumsPerPage = defaultNumsPerPage;
	}

        // Recalculate the number of pages
        public int getPageSum()
        {        	
            // defaultNumsPerPage must be positive; zero throws ArithmeticException.
            int pagenum=0;
            
            // Integer division rounds down, e.g. 25 records at 10 per page gives 2 here and 3
            // after the remainder check.
            pagenum=this.recordSum / this.defaultNumsPerPage;   //Calculate the total number of pages          
            
            //If the total number of records is not an integer multiple of the number of records on each page, then the total number of pages should be added another page
            if ((this.recordSum % this.defaultNumsPerPage) != 0)
            {
                pagenum = pagenum + 1;
            }

            // No records still yields 1, so a pager always has one page to show.
            if (pagenum == 0) {
                pagenum = 1;
            }
            
            return pagenum;
        }

}
