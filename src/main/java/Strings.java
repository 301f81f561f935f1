/**
 * User-interface texts in one language, read from the resource /lang/<code>.dat: one text a
 * line, in the order of the fields below.
 */
public final class Strings {

    /**
     * Each text field is filled by the constructor from one line of the texts file, taken strictly
     * in the order the fields are declared here. Adding, removing or reordering a field therefore
     * has to be matched by the same change in every /lang file.
     */
    public String back;
    public String searchFormTitle;
    public String exit;
    public String search;
    public String settings;
    public String upgrade;
    public String about;
    public String wordLabel;
    public String wholeWord;
    public String resultFormTitle;
    public String settingsFormTitle;
    public String save;
    public String language;
    public String wholeWordSetting;
    public String resultLimit;
    public String orderFormTitle;
    public String orderInfo;
    public String orderDetails;
    public String aboutFormTitle;
    public String activationFormTitle;
    public String activate;
    public String codeLabel;
    public String activationPrompt;
    public String activatedInfo;
    public String expiredFormTitle;
    public String expiredText;
    public String reminderFormTitle;
    public String attemptsPrefix;
    public String attemptsSuffix;
    public String notFound;
    public String searching;
    public String settingsSaved;
    public String settingsFailed;
    public String activated;

    /**
     * Loads the texts of the language with the given code.
     */
    public Strings(String code) {
        ResourceReader reader = new ResourceReader();
        try {
            // If open returns false, no line is read and every text stays null. The constructor
            // still returns normally, so callers receive an object of null texts rather than an
            // error.
            if (reader.open("/lang/" + code + ".dat")) {
                // Each readLine call takes the next line of the file. A line's position alone
                // decides which field it fills, so one missing line shifts every later text into
                // the wrong field.
                back = reader.readLine();
                searchFormTitle = reader.readLine();
                exit = reader.readLine();
                search = reader.readLine();
                settings = reader.readLine();
                upgrade = reader.readLine();
                about = reader.readLine();
                wordLabel = reader.readLine();
                wholeWord = reader.readLine();
                resultFormTitle = reader.readLine();
                settingsFormTitle = reader.readLine();
                save = reader.readLine();
                language = reader.readLine();
                wholeWordSetting = reader.readLine();
                resultLimit = reader.readLine();
                orderFormTitle = reader.readLine();
                orderInfo = reader.readLine();
                orderDetails = reader.readLine();
                aboutFormTitle = reader.readLine();
                activationFormTitle = reader.readLine();
                activate = reader.readLine();
                codeLabel = reader.readLine();
                activationPrompt = reader.readLine();
                activatedInfo = reader.readLine();
                expiredFormTitle = reader.readLine();
                expiredText = reader.readLine();
                reminderFormTitle = reader.readLine();
                attemptsPrefix = reader.readLine();
                attemptsSuffix = reader.readLine();
                notFound = reader.readLine();
                searching = reader.readLine();
                settingsSaved = reader.readLine();
                settingsFailed = reader.readLine();
                activated = reader.readLine();
            }
        }
        catch(Exception e) {
            // A failure part way through leaves the fields read before it set and the rest null.
            // The exception is only printed, not rethrown.
            e.printStackTrace();
        }
        finally {
            try {
                // Close runs whether open succeeded, failed or a read threw, and a failure while
                // closing is printed and swallowed as well.
                reader.close();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
