import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class KamusMalay extends MIDlet implements CommandListener {
    
    // Midlet display and forms of the user interface.
    private Display display;
    private Form searchForm;
    private Form resultForm;
    private Form settingsForm;
    private Form aboutForm;
    private Form activationForm;
    private Form trialExpiredForm;
    private Form trialReminderForm;
    private Form orderForm;
    private Form activationInfoForm;
    
    // Command to exit the dictionary.
    private Command exitCommand;
    // Command to search a word.
    private Command searchCommand;
    // Command to return to the previously showing forms.
    private Command backCommand;
    // Command to display the settings form.
    private Command settingsCommand;
    // Command to save the current changed settings in the settings form.
    private Command saveCommand;
    // Command to display the about form.
    private Command aboutCommand;
    // Command to submit the entered activation code.
    private Command activateCommand;
    // Command to display the activation form.
    private Command upgradeCommand;
    
    // Selected word to search for.
    private TextField wordField;
    // User-set maximum number of search results.
    private TextField resultLimitField;
    // User input of the activation code.
    private TextField codeField;
    
    // List of the available dictionaries.
    private ChoiceGroup dictionaryChoice;
    // Switch for whole word search.
    private ChoiceGroup wholeWordChoice;
    
    // Text list of available user-interface languages.
    private ChoiceGroup languageChoice;
    // The above whole word GUI switch in the Settings form.
    private ChoiceGroup wholeWordSettingChoice;
    
    // Definition text of the searched word.
    private StringItem resultBody;
    // Message shown when the searched word was not found.
    private StringItem resultTitle;
    
    // Alert message and information boxes.
    private Alert alert;
    
    // Temporary clip to hold search results.
    private Vector results;
    // Dictionary info records loaded from file.
    private Vector dictionaries;
    // Language info records loaded from file.
    private Vector languages;
    
    // Current active search object.
    private WordSearcher searcher;
    
    // Temporary holder of the to be added language records.
    private LanguageInfo currentLanguage;
    // Settings saved from the settings form.
    private SettingsData settings;
    
    // Fetch the MIDlet properties defined.
    private String appName = this.getAppProperty("MIDlet-Name");
    private String appVersion = this.getAppProperty("MIDlet-Version");
    
    // Currently used text in a user-interface language.
    private Strings strings;
    
    // Index of the currently used language.
    private int languageIndex;
    
    // Persistent activation data.
    private SaveData trialStore; 
    // Unique program instance code is an integer value.
    private int activationCode; 
    // Activation code entered by the user and saved.
    private int trialCode;
    // Accumulated number of times a wrong code was entered.
    private int trialCount;
    // Full program activation code as an encoded string.
    private String expectedCode;
    // Saved entered code as a string.
    private String enteredCode;
    
    private int comparison;
    
    // User input code saved in persistent storage after it is correct.
    private String enteredCodeText;
    private int enteredCodeValue;
    
    public KamusMalay() {
        settings = new SettingsData();
        currentLanguage = new LanguageInfo();
        languages = loadLanguages();
        loadSelectedLanguage();

        dictionaries = loadDictionaries();
        searcher = new WordSearcher();
        trialStore = new SaveData();
        initActivation();
	}
    
    private void loadSelectedLanguage() {
        languageIndex = SettingsData.getLanguageIndex();
        if (languages.size() > languageIndex) {
            currentLanguage = (LanguageInfo) languages.elementAt(languageIndex);
            if (currentLanguage != null) {
                strings = new Strings(currentLanguage.code);
            }
            currentLanguage = null;
        }
    }
    
    private void initActivation() {
        activationCode = SaveData.getLevel();
        if (activationCode != 0) {
            // Activation code has been generated before on this device. Use it.
            activationCode = activationCode;
            trialCode = SaveData.getLives();
            trialCount = SaveData.getCoins();
            // Derive the full version code from the activation code.
            expectedCode = ChunkEncoder.encode(String.valueOf(activationCode));    
        }
        else {
            // First time run. Generate a random activation code.
            Random random = new Random();
            activationCode = Math.abs(random.nextInt());
            trialStore.setLevel(activationCode);
            trialStore.save();
            // Derive the full version code from the activation code.
            expectedCode = ChunkEncoder.encode(String.valueOf(activationCode));
        }
    }
    
    public void startApp() {
        // Get a reference to the MIDP display.
        display = Display.getDisplay(this);
        // Build all forms of the user interface.
        buildForms();
        // Find how many times a wrong code was entered.
        if (trialCount >= 3) {
            display.setCurrent(trialExpiredForm);
        }
        else if (trialCode != 0) {
            // A code was entered before. Confirm it is correct.
            enteredCode = String.valueOf(trialCode);
            comparison = expectedCode.compareTo(enteredCode);
            if (comparison == 0) {
                // Activation code is correct. Show search form.
                display.setCurrent(searchForm);
            }
            else {
                // Activation code was incorrect before. Show trial form expired.
                display.setCurrent(trialExpiredForm);
            }
        }
        else {
            // Activation code was never entered. Show search form.
            display.setCurrent(searchForm);
        }
    }
    
    public void pauseApp() {
    }
    
    public void destroyApp(boolean unconditional) {
    }
    
    public void exitMIDlet() {
        // Destroys this MIDlet and returns the user to its launcher program.
        display.setCurrent(null);
        destroyApp(true);
        notifyDestroyed();
    }
    
    private void buildForms() {        
        backCommand = new Command(strings.back,
            Command.BACK, 2);
        searchForm = new Form(strings.searchFormTitle);
        exitCommand = new Command(strings.exit,
            Command.EXIT, 1);
        searchCommand = new Command(strings.search,
            Command.SCREEN, 1);
        settingsCommand = new Command(strings.settings,
            Command.SCREEN, 2);
        upgradeCommand = new Command(strings.upgrade, Command.SCREEN, 3);
        aboutCommand = new Command(strings.about,
            Command.SCREEN, 4);
        wordField = new TextField(strings.wordLabel, "",
            60, TextField.ANY);
        dictionaryChoice = new ChoiceGroup("",
            ChoiceGroup.EXCLUSIVE);
        Image image;
        DictionaryInfo info;
        for (int i = 0; i < dictionaries.size(); ++i) {
            try {
                info = (DictionaryInfo)dictionaries.elementAt(i);
                image = Image.createImage(info.iconPath);
                dictionaryChoice.append(info.label, image);              
            } catch (Exception e) {
            }
        }
        wholeWordChoice = new ChoiceGroup("",
            ChoiceGroup.MULTIPLE);
        wholeWordChoice.append(strings.wholeWord, null);
        wholeWordChoice.setSelectedIndex(0,
            SettingsData.getWholeWord() != 0);
        searchForm.addCommand(searchCommand);
        searchForm.addCommand(settingsCommand);
        searchForm.addCommand(upgradeCommand);
        searchForm.addCommand(aboutCommand);
        searchForm.addCommand(exitCommand);
        searchForm.append(wordField);
        searchForm.append(dictionaryChoice);
        searchForm.append(wholeWordChoice);
        searchForm.setCommandListener(this);
        
        resultForm = new Form(appName + " - " + strings.resultFormTitle);
        resultTitle = new StringItem("", "");
        resultBody = new StringItem("", "");
        resultForm.addCommand(backCommand);
        resultForm.append(resultTitle);
        resultForm.append(resultBody);
        resultForm.setCommandListener(this);
        
        settingsForm = new Form(appName + " - " + strings.settingsFormTitle);
        alert = new Alert(appName + " - " + strings.settingsFormTitle);
        saveCommand = new Command(strings.save, Command.SCREEN, 1);
        languageChoice = new ChoiceGroup(strings.language, ChoiceGroup.EXCLUSIVE);
        for (int i = 0; i < languages.size(); ++i) {
            try {
                currentLanguage = (LanguageInfo)languages.elementAt(i);
                image = Image.createImage(currentLanguage.iconPath);
                languageChoice.append(currentLanguage.label, image);
                currentLanguage = null;
            } catch (Exception e) {
            }
        }
        languageChoice.setSelectedIndex(SettingsData.getLanguageIndex(), true);
        wholeWordSettingChoice = new ChoiceGroup("", ChoiceGroup.MULTIPLE);
        wholeWordSettingChoice.append(strings.wholeWordSetting, null);
        wholeWordSettingChoice.setSelectedIndex(0, SettingsData.getWholeWord() != 0);
        resultLimitField = new TextField(strings.resultLimit, String.valueOf(SettingsData.getResultLimit()), 2, TextField.NUMERIC);        
        settingsForm.addCommand(saveCommand);
        settingsForm.addCommand(backCommand);
        settingsForm.append(languageChoice);
        settingsForm.append(wholeWordSettingChoice);
        settingsForm.append(resultLimitField);
        settingsForm.setCommandListener(this);
        
        orderForm = new Form(appName + " - " + strings.orderFormTitle);
        orderForm.append(strings.orderInfo + '\n');
        orderForm.append(strings.orderDetails + '\n');
        orderForm.append("www.dictionary-shop.example/order.html");
        orderForm.addCommand(backCommand);
        orderForm.setCommandListener(this);
        
        aboutForm = new Form(appName + " - " + strings.aboutFormTitle);

        aboutForm.append(appName + " " + appVersion + '\n');
        aboutForm.append("Alex Tan, Sam Reed \n");
        aboutForm.append("info@dictionary-shop.example\n");
        aboutForm.append("http://www.dictionary-shop.example\n");

        aboutForm.addCommand(backCommand);
        aboutForm.setCommandListener(this);
        
        activationForm = new Form(appName + " - " + strings.activationFormTitle);
        activateCommand = new Command(strings.activate, Command.SCREEN, 1);
        codeField = new TextField(strings.codeLabel, "", 10, TextField.NUMERIC);
        
        activationForm.append(strings.activationPrompt);
        activationForm.append(String.valueOf(activationCode) + '\n');
        activationForm.append(codeField);
        activationForm.addCommand(activateCommand);
        activationForm.addCommand(backCommand);
        activationForm.setCommandListener(this);
        
        activationInfoForm = new Form(appName + " - " + strings.activationFormTitle);
        activationInfoForm.append(strings.activatedInfo + '\n');
        activationInfoForm.append(String.valueOf(activationCode) + '\n');
        activationInfoForm.addCommand(backCommand);
        activationInfoForm.setCommandListener(this);
        
        trialExpiredForm = new Form(strings.expiredFormTitle);
        trialExpiredForm.append(strings.expiredText);
        trialExpiredForm.addCommand(exitCommand);
        trialExpiredForm.setCommandListener(this);
        
        trialReminderForm = new Form(strings.reminderFormTitle);
        trialReminderForm.append(strings.attemptsPrefix + " 3 " + strings.attemptsSuffix);
        trialReminderForm.addCommand(backCommand);
        trialReminderForm.setCommandListener(this);                    
    }
    
    private static Vector loadDictionaries() {
        Vector dictionaries = new Vector();
        ResourceReader reader = new ResourceReader();
        try {
            if (reader.open("/data/data.dat")) {
                String s;
                String s1;
                int i;
                while ((s = reader.readLine()) != null) {
                    DictionaryInfo dictionary = new DictionaryInfo();
                    i = s.indexOf('|');
                    if (i > -1) {
                        dictionary.code = s.substring(0, i);
                        s1 = s.substring(i + 1);
                        i = s1.indexOf('|');
                        if (i > -1) {
                            dictionary.label = s1.substring(0, i);
                            dictionary.iconPath = s1.substring(i + 1);
                            dictionaries.addElement(dictionary);
                        }
                    }
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                reader.close();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        return dictionaries;
    }

    private Vector loadLanguages() {
        Vector languages = new Vector();
        ResourceReader reader = new ResourceReader();
        try {
            if (reader.open("/lang/lang.dat")) {
                String s;
                int i;
                String s1;
                while ((s = reader.readLine()) != null) {
                    // Create info record of the read line.
                    currentLanguage = new LanguageInfo();
                    // Find the first separator in the line.
                    i = s.indexOf('|');
                    // If separator was found, parse the line.
                    if (i > -1) {
                        // Retrieve the language code.
                        currentLanguage.code = s.substring(0, i);
                        s1 = s.substring(i + 1);
                        i = s1.indexOf('|');
                        if (i > -1) {
                            // Retrieve the language name.
                            currentLanguage.label = s1.substring(0, i);
                            // Retrieve the language icon.
                            currentLanguage.iconPath = s1.substring(i + 1);
                            languages.addElement(currentLanguage);
                        }
                    }
                    // Free the generic reference.
                    currentLanguage = null;
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                reader.close();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        return languages;
    }

    private void showResult(String word) {
        if (results != null) {
            int size = results.size();           
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < size / 2; ++i) {                
                text.append(results.elementAt(2 * i));
                text.append(" - ");
                text.append(results.elementAt(2 * i + 1));
                text.append("\n\n");
            }
            resultTitle.setText("");
            resultBody.setText(text.toString());
        }
        else {
            resultTitle.setText(strings.notFound + " '" + word + "'");
            resultBody.setText("");
        }
        display.setCurrent(resultForm); 
    }
    
	public void commandAction(Command command, Displayable displayable) {
        String text;
        String encoded;
        if (displayable == searchForm) {
            if (command == exitCommand) {
                exitMIDlet();
            }
            else if (command == searchCommand) {
                if (dictionaries.size() > 0) {
                    text = wordField.getString();
                    if (text.length() > 0) {
                        boolean showNext = true;
                        encoded = text.toLowerCase(); 
                        if ("a".indexOf(encoded.charAt(0)) == -1) {
                            enteredCode = String.valueOf(trialCode);
                            comparison = expectedCode.compareTo(enteredCode);
                            if (comparison != 0) {
                                showNext = false;
                                display.setCurrent(orderForm);
                            }
                        }
                        if (showNext) {
                            wordField.setString(strings.searching);
                            boolean wholeWord = wholeWordChoice.isSelected(0);
                            searcher.dictionary =
                                (DictionaryInfo)dictionaries.elementAt(dictionaryChoice.getSelectedIndex());
                            results = searcher.search(encoded, wholeWord);
                            showResult(encoded);
                            wordField.setString("");
                        }
                    }
                }
            }
            else if (command == settingsCommand) {
                display.setCurrent(settingsForm);
            }
            else if (command == aboutCommand) {
                display.setCurrent(aboutForm);
            }
            else if (command == upgradeCommand) {
                enteredCode = String.valueOf(trialCode);
                comparison = expectedCode.compareTo(enteredCode);
                if (comparison == 0) {
                    display.setCurrent(activationInfoForm); 
                }
                else {
                    display.setCurrent(activationForm);
                }
            }
        }
        else if (displayable == resultForm) {
            if (command == backCommand) {
                display.setCurrent(searchForm);
            }
        }
        else if (displayable == settingsForm) {
            if (command == backCommand) {
                display.setCurrent(searchForm);
            }
            else if (command == saveCommand) {
                settings.setLanguageIndex(languageChoice.getSelectedIndex());
                settings.setWholeWord(wholeWordSettingChoice.isSelected(0) ? 1 : 0);
                try {
                    settings.setResultLimit(Integer.parseInt(resultLimitField.getString()));
                } catch (NumberFormatException e) {
                    // An empty field keeps the limit in use.
                    resultLimitField.setString(String.valueOf(SettingsData.getResultLimit()));
                }
                if (settings.save()) {
                    wholeWordChoice.setSelectedIndex(0,
                        SettingsData.getWholeWord() != 0);
                    alert.setString(strings.settingsSaved);
                    alert.setType(AlertType.INFO);
                    alert.setTimeout(Alert.FOREVER);
                    display.setCurrent(alert, searchForm);
                } else {
                    alert.setString(strings.settingsFailed);
                    alert.setType(AlertType.ERROR);
                    alert.setTimeout(Alert.FOREVER);
                    display.setCurrent(alert, searchForm);
                }
            }
        }
        else if (displayable == aboutForm) {
            if (command == backCommand) {
                display.setCurrent(searchForm);
            }
        }
        else if (displayable == orderForm) {
            if (command == backCommand) {
                display.setCurrent(searchForm);
            }
        }
        else if (displayable == activationForm) {    
            if (command == exitCommand) {
                exitMIDlet();
            }
            else if (command == backCommand) {
                display.setCurrent(searchForm);
            }
            else if (command == activateCommand) {
                enteredCodeText = codeField.getString();
                if (enteredCodeText.length() != 0) {
                    // Parse entered activation code in numerical form.
                    if (enteredCodeText.length() >= 1) {
                        enteredCodeValue = Integer.parseInt(enteredCodeText);
                    } else {
                        // If activation code was not entered, default to
                        // an illegal zero value.
                        enteredCodeValue = 0;
                    }
                    // Compare entered code with program generated.
                    comparison = expectedCode.compareTo(enteredCodeText);
                    if (comparison == 0) {
                        // Correct code was entered. Store the code persistently.
                        trialCode = enteredCodeValue;
                        trialStore.setLevel(activationCode);
                        trialStore.setLives(trialCode);
                        trialStore.setCoins(trialCount);
                        trialStore.save();
                        alert.setString(strings.activated);
                        alert.setType(AlertType.INFO);
                        alert.setTimeout(Alert.FOREVER);
                        display.setCurrent(alert, searchForm);
                    }
                    else {
                        // Code was incorrect. Add to incorrect count.
                        ++trialCount;
                        trialStore.setCoins(trialCount);
                        trialStore.save();
                        if (trialCount >= 3) {
                            // Incorrect count reached limit. Expire trial.
                            display.setCurrent(trialExpiredForm);
                        }
                        else {
                            // Incorrect count does not yet reach limit.
                            display.setCurrent(trialReminderForm);
                        }
                    }
                }
            }
        }
        else if (displayable == trialReminderForm) {
            if (command == backCommand) {
                display.setCurrent(activationForm);
            }
        }
        else if (displayable == trialExpiredForm) {
            if (command == exitCommand) {
                exitMIDlet();
            }
        }
        else if (displayable == activationInfoForm) {
            if (command == backCommand) {            
                display.setCurrent(searchForm);
            }
        }
    }
    
}
