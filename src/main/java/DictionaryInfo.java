/**
 * Record of one dictionary as listed in /data/data.dat.
 */
public final class DictionaryInfo {

    /**
     * Code that starts the names of the dictionary's entry files.
     */
    public String code;

    /**
     * Name of the dictionary shown in the search form.
     */
    public String label;

    /**
     * Path of the icon resource shown beside the name.
     */
    public String iconPath;
}
