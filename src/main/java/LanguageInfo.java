/**
 * Record of one user-interface language as listed in /lang/lang.dat.
 */
public final class LanguageInfo {

    /**
     * Code of the language, naming its texts file /lang/<code>.dat.
     */
    public String code;

    /**
     * Name of the language shown in the settings form.
     */
    public String label;

    /**
     * Path of the icon resource shown beside the name.
     */
    public String iconPath;
}
