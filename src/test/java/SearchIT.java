/*
 * Searches through the built suite before activation, typing into the search form and reading the
 * result form. Trial limits are covered too: words beginning with a are looked up, while any other
 * word leads to the order form. The last test bypasses the screens, setting a dictionary code on a
 * WordSearcher through reflection and calling its search method directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/**
 * The search jobs, run in the emulator from the built suite, before activation.
 */
public class SearchIT {

    /** Types the word in the search form, presses Search and gives the result form's texts. */
    private static String search(Phone phone, String word) throws Exception {
        ((TextField) phone.form().get(0)).setString(word);
        phone.press("Search");
        Form result = phone.form();
        assertEquals("Kamus Malay - Result", result.getTitle());
        // The result text is split across two items. Found entries come out as "word - meaning"
        // lines, each followed by a blank line, while a miss gives a "No entry found" message.
        return ((StringItem) result.get(0)).getText() + ((StringItem) result.get(1)).getText();
    }

    @Test
    public void searchListsTheEntriesUpToTheLimit() throws Exception {
        Phone phone = Phone.fresh();
        // A fresh start uses the first dictionary and the default limit of 5, so the prefix "a"
        // yields exactly five entries in alphabetical order.
        assertEquals("abang - elder brother\n\nair - water\n\najar - to teach\n\n"
                + "ajaran - teaching\n\nanak - child\n\n", search(phone, "a"));
        phone.press("Back");
        ((ChoiceGroup) phone.form().get(1)).setSelectedIndex(1, true);
        // In the second dictionary, "Air" typed with a capital still matches the entry stored as
        // "air".
        assertEquals("air - udara\n\n", search(phone, "Air"));
    }

    @Test
    public void wholeWordShowsOnlyTheWordItself() throws Exception {
        Phone phone = Phone.fresh();
        ((ChoiceGroup) phone.form().get(2)).setSelectedIndex(0, true);
        // Whole word excludes "ajaran", which the prefix search for "a" included.
        assertEquals("ajar - to teach\n\n", search(phone, "ajar"));
    }

    @Test
    public void aWordWithNoEntryIsNotFound() throws Exception {
        Phone phone = Phone.fresh();
        assertEquals("No entry found for 'abc'", search(phone, "abc"));
        phone.press("Back");
        Form searchForm = phone.form();
        // After going back from a miss, a second Search leaves the same search form shown instead
        // of opening a result form.
        phone.press("Search");
        assertSame(searchForm, phone.screen());
    }

    @Test
    public void theTrialLooksUpWordsBeginningWithAOnly() throws Exception {
        Phone phone = Phone.fresh();
        Form searchForm = phone.form();
        ((TextField) searchForm.get(0)).setString("buku");
        phone.press("Search");
        // Before activation, a word outside the trial opens the order form, and Back returns to
        // the very same search form.
        assertEquals("Kamus Malay - Order", phone.screen().getTitle());
        phone.press("Back");
        assertSame(searchForm, phone.screen());
    }

    @Test
    public void wordSearcherDecodesTheLastLetterOfEachTable() throws Exception {
        ClassLoader suite = Phone.fresh().midlet.getClass().getClassLoader();
        Object searcher = suite.loadClass("WordSearcher").newInstance();
        Object dictionary = searcher.getClass().getField("dictionary").get(searcher);
        dictionary.getClass().getField("code").set(dictionary, "me");
        Method search = searcher.getClass().getMethod("search", String.class, boolean.class);
        // k selects the second table, s the third.
        assertEquals("[kucing, cat]", search.invoke(searcher, "kucing", true).toString());
        // Passing false searches by prefix, so "kuc" yields the same pair as the whole word
        // "kucing", and "sus" likewise matches "susu".
        assertEquals("[kucing, cat]", search.invoke(searcher, "kuc", false).toString());
        assertEquals("[susu, milk]", search.invoke(searcher, "susu", true).toString());
        assertEquals("[susu, milk]", search.invoke(searcher, "sus", false).toString());
    }
}
