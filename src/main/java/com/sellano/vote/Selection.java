/*
 * Plain data holder for one answer option, tied to a question through questionid and grouped in
 * SelectionSet.
 */
package com.sellano.vote;

public class Selection {
	
	private int id;// id
	private int questionid;//问题id
	private String description;//选项描述
	
	/**
	 * The defaults give id and questionid the value 0 and the description empty text rather than
	 * null.
	 */
	public Selection() {
		this.id = 0;
		this.questionid = 0;
		this.description = "";
	}

	public Selection(int id, int questionid,String description) {
		this.id = id;
		this.questionid = questionid;
		this.description = description;
	}
	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setQuestionid(int questionid) {
		this.questionid = questionid;
	}

	public int getquestionid() {
		return this.questionid;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

}
