package jp.co.soltalix.android.remix.dropbox;

/**
 * Plain holder for a Dropbox chooser entry; all flags default to false and id to null until set,
 * and no setter checks that only one flag is on.
 */
public class DbChooserItem {
    private String id;
    private boolean isTypeSp;
    private boolean isDocument;
    private boolean isTimeline;

    /**
     * idを取得
     * 
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * idを設定
     * 
     * @param id
     *            id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * TypeSpフラグを取得
     * 
     * @return TypeSpフラグ
     */
    public boolean isTypeSp() {
        return isTypeSp;
    }

    /**
     * TypeSpフラグを設定
     * 
     * @param isTypeSp
     *            TypeSpフラグ
     */
    public void setTypeSp(boolean isTypeSp) {
        this.isTypeSp = isTypeSp;
    }

    /**
     * Documentフラグを取得
     * 
     * @return Documentフラグ
     */
    public boolean isDocument() {
        return isDocument;
    }

    /**
     * Documentフラグを設定
     * 
     * @param isDocument
     *            Documentフラグ
     */
    public void setDocument(boolean isDocument) {
        this.isDocument = isDocument;
    }

    /**
     * Timelineフラグを取得
     * 
     * @return Timelineフラグ
     */
    public boolean isTimeline() {
        return isTimeline;
    }

    /**
     * Timelineフラグを設定
     * 
     * @param isTimeline
     *            Timelineフラグ
     */
    public void setTimeline(boolean isTimeline) {
        this.isTimeline = isTimeline;
    }
}
