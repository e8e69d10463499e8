/*
 * Carries one tool button's id, the drawable resource id drawn for it and the name that adapters
 * match on; icon and name are mutable so the raise button can switch state in place.
 */
package com.ixdetia.educationroom.room.viewtool;

public class LiveToolBean {

    private int id;
    private int iconNormal;
    // icon 名字
    private String iconName;

    public LiveToolBean(int id, int iconNormal, String iconName) {
        this.id = id;
        this.iconNormal = iconNormal;
        this.iconName = iconName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconNormal() {
        return iconNormal;
    }

    public void setIconNormal(int iconNormal) {
        this.iconNormal = iconNormal;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }


}
