package com.zalnobex.successcds.DB;

/**
 * Holds one row of an RSS table. The DbUtils readers fill only the four text fields, so id stays 0
 * unless set explicitly.
 */
public class SuccessCdsRssItem {
	 
    int id;
    public  String PubDate;
    public  String Link;
    public  String Description;
    public  String Title;
 
    public SuccessCdsRssItem(){	}
 
    public SuccessCdsRssItem(int _id){
        this.id = _id;
    }
 
    // getting ID
    public int get_id(){
        return this.id;
    }
 
 
    // setting id
    public void set_id(int _id){
        this.id = _id;
    }
 
    // getting title
    public String getTitle(){
        return Title;
    }
 
    // setting title
    public void setTitle(String data){
    	Title = data;
    }
 
    // getting description
    public String getDescription(){
        return this.Description;
    }
 
    // setting description
    public void setDescription(String data){
    	Description = data;
    }
    
 // getting link
    public String getLink(){
        return this.Link;
    }
 
    // setting link
    public void setLink(String data){
    	Link = data;
    }
    
 // getting publication date
    public String getPubDate(){
        return this.PubDate;
    }
 
    // setting publication date
    public void setPubDate(String data){
    	PubDate = data;
    }
    

}
