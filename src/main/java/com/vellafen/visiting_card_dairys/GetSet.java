/*
 * Process-wide holder for an int, the path of the book page CurlActivity drew last, and a resume
 * string. getInstance creates the object on its first call and returns that same object
 * afterwards. The instance field stays public and can be reassigned.
 */
package com.vellafen.visiting_card_dairys;

public class GetSet {
	
	 int get;
	 String lastPagePath;
	 
	 public static GetSet instance;

	 String resumeValue = null;

	 
	  public String getResumeValue() {
	    return resumeValue;
	  }
	  
	  public void setResumeValue(String value) {
	    this.resumeValue = value;
	  }

	 public static GetSet getInstance(){

	        if(instance == null){

	            instance = new GetSet();

	        } 

	         

	        return instance;

	        }


	public void setGetInt(int g) {
		
		this.get = g;
	}
	public int getGetInt() {

		return get;
	}

	public void setLastPagePath(String s) {

		this.lastPagePath = s;
	}
	public String getLastPagePath() {

		return lastPagePath;

	}
	 
}
