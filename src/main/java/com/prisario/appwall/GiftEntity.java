/*
 * Mutable record of one gift: fixed fields from the gift list, plus counters and flags that the
 * store and the showers change. Each alias pair reads or writes the same field, so a change made
 * under one name shows under the other. The loaded flags are written under the banner and image
 * names and read under the icon and poster names.
 */
package com.prisario.appwall;

/**
 * One promoted app of the gift list. Callers use two names for some values; each pair is one
 * field: show count (rate show, report count), clicked (opened), install reported (submitted),
 * poster (image) and icon (banner) with their loaded flags.
 */
public final class GiftEntity {

    private final String packageName;
    private final String name;
    private final String title;
    private final String description;
    private final String iconUrl;
    private final String posterUrl;
    private final int priority;
    private final String version;
    /**
     * Unlike the list fields it is not final, so it can be set again after construction, as can
     * every field below it.
     */
    private int index;
    /**
     * Read by getShowCount and getReportCount, written by setShowCount and setRateShow.
     */
    private int showCount;
    /**
     * Kept apart from showCount; no alias reaches it.
     */
    private int displayCount;
    private int listShow;
    private boolean installed;
    private boolean clicked;
    private boolean installReported;
    private boolean inUpdateList;
    /**
     * Written by setBannerLoaded and read by isIconLoaded.
     */
    private boolean iconLoaded;
    /**
     * Written by setImageLoaded and read by isPosterLoaded. imageSaved is a separate flag.
     */
    private boolean posterLoaded;
    private boolean imageSaved;

    /**
     * Counters start at 0 and flags at false. index is the only constructor value that can change
     * later.
     */
    public GiftEntity(String packageName, String name, String title, String description, String iconUrl,
                      String posterUrl, int priority, int index, String version) {
        this.packageName = packageName;
        this.name = name;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.posterUrl = posterUrl;
        this.priority = priority;
        this.index = index;
        this.version = version;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        // Returns the icon URL; there is no separate banner field.
        return iconUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getImageUrl() {
        // Returns the poster URL.
        return posterUrl;
    }

    public int getPriority() {
        return priority;
    }

    public String getVersion() {
        return version;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getReportCount() {
        // Returns the same value as getShowCount.
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setRateShow(int showCount) {
        // Writes showCount, so the change also shows in getShowCount and getReportCount.
        this.showCount = showCount;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public int getListShow() {
        return listShow;
    }

    public void setListShow(int listShow) {
        this.listShow = listShow;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isOpened() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isInstallReported() {
        return installReported;
    }

    public boolean isSubmitted() {
        return installReported;
    }

    public void setInstallReported(boolean installReported) {
        this.installReported = installReported;
    }

    public boolean isInUpdateList() {
        return inUpdateList;
    }

    public void setInUpdateList(boolean inUpdateList) {
        this.inUpdateList = inUpdateList;
    }

    public boolean isIconLoaded() {
        return iconLoaded;
    }

    public void setBannerLoaded(boolean loaded) {
        this.iconLoaded = loaded;
    }

    public boolean isPosterLoaded() {
        return posterLoaded;
    }

    public void setImageLoaded(boolean loaded) {
        this.posterLoaded = loaded;
    }

    /**
     * Whether the store holds the poster as loaded.
     */
    public boolean isImageSaved() {
        return imageSaved;
    }

    public void setImageSaved(boolean imageSaved) {
        this.imageSaved = imageSaved;
    }

    @Override
    public String toString() {
        // Prints only the package name, index, priority, show count and two flags; the URLs, texts
        // and other counters are left out.
        return "GiftEntity{" + packageName + ", index=" + index + ", priority=" + priority + ", showCount="
                + showCount + ", installed=" + installed + ", clicked=" + clicked + '}';
    }
}
