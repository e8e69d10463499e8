/*
 * Describes one whiteboard tool entry. The id, label, tool value and two icons are fixed at
 * construction, and the selected flag is the only field that can change afterwards.
 */
package com.ixdetia.educationroom.room.viewtool;

/**
 * One whiteboard tool: its label (name), the value boardSetTool takes (toolName) and its icons.
 */
public class WebViewToolBean {

    private int id;
    private String name;
    /**
     * This value, not the displayed name, is what boardSetTool takes.
     */
    private String toolName;
    private int iconNormal;
    private int iconHover;
    /**
     * False at construction, so no tool starts out selected until setSelected is called.
     */
    private boolean selected;

    public WebViewToolBean(int id, String name, String toolName, int iconNormal, int iconHover) {
        this.id = id;
        this.name = name;
        this.toolName = toolName;
        this.iconNormal = iconNormal;
        this.iconHover = iconHover;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getToolName() {
        return toolName;
    }

    public int getIconNormal() {
        return iconNormal;
    }

    public int getIconHover() {
        return iconHover;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
