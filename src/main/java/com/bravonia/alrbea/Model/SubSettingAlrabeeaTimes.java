/*
 * Describes one sub-setting row: a title, a ViewsAlrabeeaTimes kind and whichever data that kind
 * uses. That data may be a plain description, a label list with a value list, a default given as a
 * position, string, integer or PrayerSystemsSchools, or a list of objects, plus several flags.
 * Each constructor fills one of these combinations. Most of them set the defaults they do not take
 * to null and the positions they do not take to -1. The list getters return a new empty list when
 * unset, except getObjectList, which returns the raw field.
 */
package com.bravonia.alrbea.Model;

import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Utils;

import java.util.ArrayList;
import java.util.List;

public class SubSettingAlrabeeaTimes {
    private String title;
    private String description;
    private ViewsAlrabeeaTimes viewsAlrabeeaTimes;
    private List<String> descriptionList;
    private List<Integer> descriptionIntegerList;
    private List<Integer> valueList;
    /**
     * -1 from the constructors that take no default position. The int-default, list-default and
     * object-list constructors store the caller's value. The String-default constructor never
     * assigns it, so it stays 0 there.
     */
    private int positionDefaultValue;
    /**
     * Only the first constructor stores a caller value. The object-list constructor leaves it at
     * 0, and the rest set -1.
     */
    private int positionCheck;
    private String defaultValueString;
    private Integer defaultValueInteger;
    private PrayerSystemsSchools defaultValuePrayerSystemsSchools;
    private List<PrayerSystemsSchools> typeSystemPray;
    /**
     * Forced true by the int-default and String-default constructors. The five-argument overload
     * takes it from the caller, and the other constructors leave it false.
     */
    private boolean isMinus;
    /**
     * isEnable and isEnabled are two separate flags with their own accessors, so setting one never
     * changes the other.
     */
    private boolean isEnable;
    private boolean isEnabled;
    private boolean isShowEnableButton;
    private boolean isSpace;
    private boolean isChecked;
    private boolean isPray;
    /**
     * Set only by the four-argument description constructor or by setEnableCallback; otherwise
     * false.
     */
    private boolean isEnableCallback;
    /**
     * Any object the caller attaches, returned unchanged by getTag.
     */
    private Object tag;
    private String  positionDefaultValueString;
    /**
     * Assigned only by the object-list constructor; there is no setter.
     */
    private List<Object> objectList;
    private int from;

    /**
     * Row with labels, values and an already checked position, e.g. positionCheck 2 with no
     * default position (-1).
     */
    public SubSettingAlrabeeaTimes(String title, ViewsAlrabeeaTimes viewsAlrabeeaTimes, List<String> descriptionList, int positionCheck, List<Integer> valueList) {
        this.title = title;
        this.descriptionList = descriptionList;
        this.valueList = valueList;
        this.viewsAlrabeeaTimes = viewsAlrabeeaTimes;
        this.positionCheck = positionCheck;
        positionDefaultValue = -1;
        defaultValueString = null;
        defaultValueInteger = null;
        defaultValuePrayerSystemsSchools = null;
    }

    /**
     * Plain text row; both positions are -1 and every default is null.
     */
    public SubSettingAlrabeeaTimes(String title, ViewsAlrabeeaTimes viewsAlrabeeaTimes, String description) {
        this.title = title;
        this.description = description;
        this.viewsAlrabeeaTimes = viewsAlrabeeaTimes;
        positionDefaultValue = -1;
        positionCheck = -1;
        defaultValueString = null;
        defaultValueInteger = null;
        defaultValuePrayerSystemsSchools = null;
    }

    /**
     * Same as the plain text row, plus the callback flag taken from the caller.
     */
    public SubSettingAlrabeeaTimes(String title, ViewsAlrabeeaTimes viewsAlrabeeaTimes, String description, boolean isEnableCallback) {
        this.title = title;
        this.description = description;
        this.viewsAlrabeeaTimes = viewsAlrabeeaTimes;
        positionDefaultValue = -1;
        positionCheck = -1;
        defaultValueString = null;
        defaultValueInteger = null;
        defaultValuePrayerSystemsSchools = null;
        this.isEnableCallback = isEnableCallback;
    }


    /**
     * Default given as a position, with isMinus forced true. For example, 5 gives
     * getPositionDefaultValue() == 5 and isMinus() == true.
     */
    public SubSettingAlrabeeaTimes(String title, ViewsAlrabeeaTimes viewsAlrabeeaTimes, String description, int positionDefaultValue) {
        this.title = title;
        this.description = description;
        this.viewsAlrabeeaTimes = viewsAlrabeeaTimes;
        this.positionDefaultValue = positionDefaultValue;
        positionCheck = -1;
        defaultValueString = null;
        defaultValueInteger = null;
        defaultValuePrayerSystemsSchools = null;
        isMinus=true;
    }

    /**
     * Default kept as text in positionDefaultValueString. positionDefaultValue is not assigned
     * here, so it reads 0, not -1.
     */
    public SubSettingAlrabeeaTimes(String title, ViewsAlrabeeaTimes viewsAlrabeeaTimes, String description, String positionDefaultValueString) {
        this.title = title;
        this.description = description;
        this.viewsAlrabeeaTimes = viewsAlrabeeaTimes;
        this.positionDefaultValueString = positionDefaultValueString;
        positionCheck = -1;
        defaultValueString = null;
        defaultValueInteger = null;
        defaultValuePrayerSystemsSchools = null;
        isMinus=true;
    }
    /**
     * Like the int-default constructor, but isMinus comes from the caller instead of being forced
     * true.
     */
    public SubSettingAlrabeeaTimes(String title, ViewsAlrabeeaTimes viewsAlrabeeaTimes, String description, int positionDefaultValue, boolean isMinus) {
        this.title = title;
        this.description = description;
        this.viewsAlrabeeaTimes = viewsAlrabeeaTimes;
        this.positionDefaultValue = positionDefaultValue;
        positionCheck = -1;
        defaultValueString = null;
        defaultValueInteger = null;
        defaultValuePrayerSystemsSchools = null;
        this.isMinus = isMinus;
    }

    /**
     * Labels and values with a default given as a position into them; positionCheck is -1.
     */
    public SubSettingAlrabeeaTimes(String title, ViewsAlrabeeaTimes viewsAlrabeeaTimes, List<String> descriptionList, List<Integer> valueList, int positionDefaultValue) {
        this.title = title;
        this.descriptionList = descriptionList;
        this.valueList = valueList;
        this.viewsAlrabeeaTimes = viewsAlrabeeaTimes;
        this.positionDefaultValue = positionDefaultValue;
        defaultValueString = null;
        defaultValueInteger = null;
        defaultValuePrayerSystemsSchools = null;
        positionCheck = -1;
    }

    /**
     * Labels and values with a default given as a string and/or an Integer instead of a position,
     * so positionDefaultValue is -1.
     */
    public SubSettingAlrabeeaTimes(String title, ViewsAlrabeeaTimes viewsAlrabeeaTimes, List<String> descriptionList, List<Integer> valueList, String defaultValueString, Integer defaultValueInteger) {
        this.title = title;
        this.descriptionList = descriptionList;
        this.valueList = valueList;
        this.viewsAlrabeeaTimes = viewsAlrabeeaTimes;
        positionDefaultValue = -1;
        this.defaultValueString = defaultValueString;
        this.defaultValueInteger = defaultValueInteger;
        defaultValuePrayerSystemsSchools = null;
        positionCheck = -1;
    }

    /**
     * Assigns only title, objectList, view kind and default position. positionCheck stays 0, the
     * three defaults stay null and every flag stays false.
     */
    public SubSettingAlrabeeaTimes(String title, ViewsAlrabeeaTimes viewsAlrabeeaTimes,List<Object> objectList,int positionDefaultValue) {
        this.title = title;
        this.objectList = objectList;
        this.viewsAlrabeeaTimes = viewsAlrabeeaTimes;
        this.positionDefaultValue=positionDefaultValue;
    }

    /**
     * Row offering PrayerSystemsSchools choices with one preselected school; both positions are
     * -1.
     */
    public SubSettingAlrabeeaTimes(String title, ViewsAlrabeeaTimes viewsAlrabeeaTimes, List<PrayerSystemsSchools> typeSystemPray, PrayerSystemsSchools defaultValuePrayerSystemsSchools) {
        this.title = title;
        this.viewsAlrabeeaTimes = viewsAlrabeeaTimes;
        this.typeSystemPray = typeSystemPray;
        positionDefaultValue = -1;
        defaultValueString = null;
        defaultValueInteger = null;
        this.defaultValuePrayerSystemsSchools = defaultValuePrayerSystemsSchools;
        positionCheck = -1;
    }

    public String getTitle() {
        return Utils.getValueWithoutNull(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return Utils.getValueWithoutNull(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * When unset, a new empty list is made on every call, so adding to the returned list does not
     * store anything.
     */
    public List<String> getDescriptionList() {
        return descriptionList == null ? new ArrayList<>() : descriptionList;
    }

    public void setDescriptionList(List<String> descriptionList) {
        this.descriptionList = descriptionList;
    }

    public List<Integer> getValueList() {
        return valueList == null ? new ArrayList<>() : valueList;
    }

    public void setValueList(List<Integer> valueList) {
        this.valueList = valueList;
    }

    public ViewsAlrabeeaTimes getViewsAlrabeeaTimes() {
        return viewsAlrabeeaTimes;
    }

    public void setViewsAlrabeeaTimes(ViewsAlrabeeaTimes viewsAlrabeeaTimes) {
        this.viewsAlrabeeaTimes = viewsAlrabeeaTimes;
    }

    public int getPositionDefaultValue() {
        return positionDefaultValue;
    }

    public void setPositionDefaultValue(int positionDefaultValue) {
        this.positionDefaultValue = positionDefaultValue;
    }

    /**
     * Passes through Utils.getValueWithoutNull. getDefaultValueInteger below returns the raw
     * Integer, which is null unless the default-value constructor or the setter supplied one, so
     * callers that unbox it must check it first.
     */
    public String getDefaultValueString() {
        return Utils.getValueWithoutNull(defaultValueString);
    }

    public void setDefaultValueString(String defaultValueString) {
        this.defaultValueString = defaultValueString;
    }

    public Integer getDefaultValueInteger() {
        return defaultValueInteger;
    }

    public void setDefaultValueInteger(Integer defaultValueInteger) {
        this.defaultValueInteger = defaultValueInteger;
    }

    public PrayerSystemsSchools getDefaultValuePrayerSystemsSchools() {
        return defaultValuePrayerSystemsSchools;
    }

    public void setDefaultValuePrayerSystemsSchools(PrayerSystemsSchools defaultValuePrayerSystemsSchools) {
        this.defaultValuePrayerSystemsSchools = defaultValuePrayerSystemsSchools;
    }

    public List<PrayerSystemsSchools> getTypeSystemPray() {
        return typeSystemPray == null ? new ArrayList<>() : typeSystemPray;
    }

    public void setTypeSystemPray(List<PrayerSystemsSchools> typeSystemPray) {
        this.typeSystemPray = typeSystemPray;
    }

    public int getPositionCheck() {
        return positionCheck;
    }

    public void setPositionCheck(int positionCheck) {
        this.positionCheck = positionCheck;
    }

    public boolean isMinus() {
        return isMinus;
    }

    public void setMinus(boolean minus) {
        isMinus = minus;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isPray() {
        return isPray;
    }

    public void setisPray(boolean isPray) {
        this.isPray = isPray;
    }

    public boolean isShowEnableButton() {
        return isShowEnableButton;
    }

    /**
     * Reads the isSpace field, whose setter is setisShowSpace.
     */
    public boolean isShowSpace() {
        return isSpace;
    }

    public void setShowEnableButton(boolean showEnableButton) {
        isShowEnableButton = showEnableButton;
    }   public void setisShowSpace(boolean isSpace) {
        this.isSpace = isSpace;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isEnableCallback() {
        return isEnableCallback;
    }

    public void setEnableCallback(boolean enableCallback) {
        isEnableCallback = enableCallback;
    }

    public String getPositionDefaultValueString() {
        return Utils.getValueWithoutNull(positionDefaultValueString);
    }

    public void setPositionDefaultValueString(String positionDefaultValueString) {
        this.positionDefaultValueString = positionDefaultValueString;
    }

    /**
     * No constructor fills this list; only setDescriptionIntegerList does.
     */
    public List<Integer> getDescriptionIntegerList() {
        return descriptionIntegerList == null ? new ArrayList<>() : descriptionIntegerList;
    }

    public void setDescriptionIntegerList(List<Integer> descriptionIntegerList) {
        this.descriptionIntegerList = descriptionIntegerList;
    }



    /**
     * Returns the raw field, which is null for every constructor except the object-list one.
     */
    public List<Object> getObjectList() {
        return objectList;
    }


}
