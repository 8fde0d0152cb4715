/*
 * Holds one page of a paged VolumeSet result together with its total record count, start offset
 * and page size, and works out the page count from those numbers. Every value is stored as passed
 * to the constructor or a setter, with no checks between fields, and getPageSum is the only method
 * that computes anything.
 */
package com.sellano.valueobject;

public class VolumeSetList implements java.io.Serializable{
	
	   private long id;
	   private String title;
	   private VolumeSet items;
	   private int recordSum;
	   private int startIndex;
	   private int defaultNumsPerPage;
	   public VolumeSetList(
	            long pid,
	            String ptitle,
	            VolumeSet pitems,
	            int pRecordSum,
	            int pstartIndex,
	            int pdefaultNumsPerPage){
	        this.id = pid;
	        this.title=ptitle;
	        this.items=pitems;
	        this.recordSum=pRecordSum;
	        this.startIndex=pstartIndex;
	        this.defaultNumsPerPage=pdefaultNumsPerPage;
	      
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


		public VolumeSet getItems() {
			return items;
		}


		public void setItems(VolumeSet items) {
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
		/**
		 * Ceiling division with a floor of one: 25 records at 10 per page gives 2, plus 1 for the
		 * remainder of 5, so 3, and 0 records gives 0, which is raised to 1. A page size of 0
		 * makes the integer division throw ArithmeticException.
		 */
		public int getPageSum() {
			int mm = recordSum / defaultNumsPerPage;
	         if ((recordSum % defaultNumsPerPage) != 0){
	         	mm++;
	         }

	         if (mm == 0){
	         	mm = 1;
	         }
	         return mm;
		
		}
  
}
