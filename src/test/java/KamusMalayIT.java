/*
 * Drives the built suite through Phone, where fresh wipes the record stores and start keeps them,
 * so a pair of starts can test what survives a restart. The tests check the opening search form,
 * settings persistence (including a change of interface language), the about text, activation,
 * trial expiry and exit. Later starts are pressed by translated command labels because the
 * language saved earlier changes them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The MIDlet's jobs beside the search, run in the emulator from the built suite.
 */
public class KamusMalayIT {

    @Test
    public void startShowsTheSearchForm() throws Exception {
        Form search = Phone.fresh().form();
        // On a fresh start the texts are English, and the form items are ordered as word field,
        // dictionary choice and whole-word choice.
        assertEquals("Malay Dictionary", search.getTitle());
        assertEquals("Word", search.get(0).getLabel());
        ChoiceGroup dictionaries = (ChoiceGroup) search.get(1);
        assertEquals(2, dictionaries.size());
        assertEquals("Malay-English", dictionaries.getString(0));
        assertEquals("English-Malay", dictionaries.getString(1));
        assertEquals("Whole word", ((ChoiceGroup) search.get(2)).getString(0));
    }

    @Test
    public void settingsAreSavedAndUsedAtTheNextStart() throws Exception {
        Phone phone = Phone.fresh();
        phone.press("Settings");
        Form settings = phone.form();
        ((TextField) settings.get(2)).setString("");
        phone.press("Save");
        phone.press("OK");
        phone.press("Settings");
        assertEquals("5", ((TextField) settings.get(2)).getString());
        ((ChoiceGroup) settings.get(0)).setSelectedIndex(1, true);
        ((ChoiceGroup) settings.get(1)).setSelectedIndex(0, true);
        ((TextField) settings.get(2)).setString("3");
        phone.press("Save");
        assertEquals("Settings saved.", ((Alert) phone.screen()).getString());
        phone.press("OK");
        // The whole-word box on the search form is already checked in the same run, before any
        // restart.
        assertTrue(((ChoiceGroup) phone.form().get(2)).isSelected(0));

        // Because start keeps the record stores, the new MIDlet reads the saved settings. Its
        // titles now come from the second language's texts, so the Settings command must be
        // pressed as "Tetapan".
        phone = Phone.start();
        assertEquals("Kamus Melayu", phone.form().getTitle());
        phone.press("Tetapan");
        settings = phone.form();
        assertEquals("Kamus Malay - Tetapan", settings.getTitle());
        assertEquals(1, ((ChoiceGroup) settings.get(0)).getSelectedIndex());
        assertTrue(((ChoiceGroup) settings.get(1)).isSelected(0));
        assertEquals("3", ((TextField) settings.get(2)).getString());
    }

    @Test
    public void aboutShowsTheSuiteNameAndVersion() throws Exception {
        Phone phone = Phone.fresh();
        phone.press("About");
        Form about = phone.form();
        assertEquals("Kamus Malay - About", about.getTitle());
        assertEquals("Kamus Malay 1.0.0\n", ((StringItem) about.get(0)).getText());
    }

    @Test
    public void wrongActivationCodesExpireTheTrial() throws Exception {
        Phone phone = Phone.fresh();
        phone.press("Upgrade");
        // The device code read in the first run must match the one shown after a restart on the
        // same stores.
        String deviceCode = ((StringItem) phone.form().get(1)).getText();
        phone = Phone.start();
        phone.press("Upgrade");
        Form activation = phone.form();
        assertEquals("Kamus Malay - Activation", activation.getTitle());
        assertEquals(deviceCode, ((StringItem) activation.get(1)).getText());

        // With the code field empty, Activate leaves the activation form on screen and shows no
        // alert.
        phone.press("Activate");
        assertSame(activation, phone.screen());
        // The first two wrong codes each show a "Wrong code" screen, and Back returns to the same
        // form. The third wrong code in a row shows "Trial expired".
        for (int i = 0; i < 2; ++i) {
            ((TextField) activation.get(2)).setString("1");
            phone.press("Activate");
            assertEquals("Wrong code", phone.screen().getTitle());
            phone.press("Back");
            assertSame(activation, phone.screen());
        }
        ((TextField) activation.get(2)).setString("2");
        phone.press("Activate");
        assertEquals("Trial expired", phone.screen().getTitle());

        // The expiry is kept in the record stores, so a restart opens straight on "Trial expired".
        assertEquals("Trial expired", Phone.start().screen().getTitle());
    }

    @Test
    public void aStoredWrongCodeOpensOnTheTrialExpiredForm() throws Exception {
        // SaveData is loaded through the suite's class loader so the test writes with the same
        // class the MIDlet reads with. Storing a lives count of 1 is enough for the next start to
        // open expired.
        Class saveData = Phone.fresh().midlet.getClass().getClassLoader().loadClass("SaveData");
        Object store = saveData.newInstance();
        saveData.getMethod("setLives", int.class).invoke(store, 1);
        saveData.getMethod("save").invoke(store);
        assertEquals("Trial expired", Phone.start().screen().getTitle());
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Phone phone = Phone.fresh();
        phone.press("Exit");
        // Once Exit is pressed, the bridge holds no context for the MIDlet.
        assertNull(MIDletBridge.getMIDletContext(phone.midlet));
    }
}
