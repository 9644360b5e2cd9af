/*
 * Plain holder for one category row, its cat_id and the title_english and title_french values,
 * filled by DBHelper.getAllCategory through the setters.
 */
package com.garrorex.mimikalar.kitob.model;

public class Category {

    public int cat_id;
    public String title_eng,title_french;

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getTitle_eng() {
        return title_eng;
    }

    public void setTitle_eng(String title_eng) {
        this.title_eng = title_eng;
    }

    public String getTitle_french() {
        return title_french;
    }

    public void setTitle_french(String title_french) {
        this.title_french = title_french;
    }
}
