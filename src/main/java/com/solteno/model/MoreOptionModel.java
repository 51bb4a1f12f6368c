package com.solteno.model;

/**
 * One option row of the main screen: id, name, icon, whether the settings show it and whether the
 * user selected it.
 */
public class MoreOptionModel {
    private int id;
    private String optionName;
    private int optionIcon;
    private String visible;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public int getOptionIcon() {
        return optionIcon;
    }

    public void setOptionIcon(int optionIcon) {
        this.optionIcon = optionIcon;
    }

    /**
     * The setting's text, "true" or "false".
     */
    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
