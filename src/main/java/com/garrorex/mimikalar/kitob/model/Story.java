/*
 * Holds one story row, from either the story table or the Bookmark table, with its id, category id
 * and four text fields; both helpers fill it through the no-argument constructor and setters.
 * Being Serializable, a Story can be written with Java object serialization.
 */
package com.garrorex.mimikalar.kitob.model;

import java.io.Serializable;

public class Story implements Serializable{
    private int id;
    private int Category_Id;
    /**
     * Neither helper sets title or detail, so they stay null unless a caller fills them.
     */
    private String title,English, French, des_eng, des_french,detail;

    public Story() {
    }

    public Story(int id) {
        this.id = id;
    }

    /**
     * Leaves des_eng, des_french and title null.
     */
    public Story(int id, int Category_Id, String English, String French) {
        this.Category_Id = Category_Id;
        this.id = id;
        this.English = English;
        this.French = French;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public int getCategoryId() {
        return Category_Id;
    }

    public void setCategoryId(int id) {
        this.Category_Id = id;
    }

    public void setEnglish(String English) {
        this.English = English;
    }

    public String getEnglish() {
        return this.English;
    }

    public void setFrench(String French) {
        this.French = French;
    }

    public String getFrench() {
        return this.French;
    }

    public String getDes_eng() {
        return des_eng;
    }

    public void setDes_eng(String des_eng) {
        this.des_eng = des_eng;
    }


    public String getDes_french() {
        return des_french;
    }

    public void setDes_french(String des_french) {
        this.des_french = des_french;
    }
}
