import java.util.Vector;

public final class WordSearcher {

    /**
     * Currently active dictionary in search operation.
     */
    public DictionaryInfo dictionary;

    /**
     * Constructs the search engine with default dictionary to search.
     */
    public WordSearcher() {
        dictionary = new DictionaryInfo();
    }

    /**
     * Searches the active dictionary for the given word, either as a substring
     * of the entries or as a whole word.
     * 
     * @return Pairs of word and definition, or null if nothing was found.
     */
    public final Vector search(String word, boolean wholeWord) {
        ResourceReader reader = new ResourceReader();
        Vector results = new Vector();
        // Groups of first letters, each selecting one of the tables below.
        String section1 = "azfimorux";
        String section2 = "bdhknqtw";
        String section3 = "cegjlpsvy";
        // Encoded search word in whole word mode.
        String encodedWord = "";
        // Decoded word of the last read entry.
        String matchedWord = "";
        // Tables used to encode the last letter of the stored words.
        String tab1 = "a9b6c4d8e2f7g3h1i5j0k[l/m?n@o]p<q&r}s>t~u!v#w$x%y{z^";
        String tab2 = "a%b2c1d0e@f&g7h!i3j5k/l#m4n]o6p<q[r}s>t^u9v~w8x$y?z{";
        String tab3 = "a2b@c7d3e!f0g&h5i%j{k4l}m6n]o1p[q~r#s>t?u8v$w/x<y^z9";
        try {
            // Return to all lower cases.
            word = word.toLowerCase();
            // Cache first letter of all-lower-case word.
            char firstChar = word.charAt(0);
            // Build the entry subfile database name letter by letter.
            String fileName = this.dictionary.code
                    + firstChar + ".dat";
            // Init input file reader.
            if (reader.open("/data/" + fileName)) {
                // Substring search: collect matching entries up to the
                // user-set result limit.
                if (!wholeWord) {
                    int count = 0;
                    int separator = 0;
                    String line;
                    // Search for the user-set max. number of matches.
                    while ((line = reader.readLine()) != null) {
                        line = line.toLowerCase();
                        separator = line.indexOf("|");
                        // Make sure this is a valid 'word|definition' pair.
                        if (separator > -1) {
                            // Retrieve the encoded last letter of the entry word
                            // and decode it with the table of the first letter.
                            char lastChar = line.charAt(separator - 1);
                            if (section1.indexOf(firstChar) > -1) {
                                if (tab1.indexOf(lastChar) > -1) {
                                    char decodedChar = tab1.charAt(tab1.indexOf(lastChar)
                                            - 1);
                                    matchedWord = line.substring(0, separator
                                            - 1)
                                            + decodedChar;
                                }
                            }
                            else if (section2.indexOf(firstChar) > -1) {
                                if (tab2.indexOf(lastChar) > -1) {
                                    char decodedChar = tab2.charAt(tab2.indexOf(lastChar)
                                            - 1);
                                    matchedWord = line.substring(0, separator
                                            - 1)
                                            + decodedChar;
                                }
                            }
                            else if (section3.indexOf(firstChar) > -1 && tab3.indexOf(lastChar) > -1) {
                                char decodedChar = tab3.charAt(tab3.indexOf(lastChar)
                                        - 1);
                                matchedWord = line.substring(0, separator
                                        - 1)
                                        + decodedChar;
                            }
                            // Make sure the currently considered compare
                            // word actually contains the text being
                            // searched.
                            if (matchedWord.indexOf(word) != -1) {
                                String definition = line.substring(separator + 1);
                                results.addElement(matchedWord);
                                results.addElement(definition);
                                count += 1;
                                // Stop when the user-set result limit is reached.
                                if (count >= SettingsData.getResultLimit()) {
                                    break;
                                }
                            }
                        }
                    }
                }
                else {
                    // Whole word search: encode the last letter of the word
                    // and look for the entry with exactly this word.
                    char lastChar = word.charAt(word.length() - 1);
                    if (section1.indexOf(firstChar) > -1) {
                        if (tab1.indexOf(lastChar) > -1) {
                            encodedWord = word.substring(0, word.length() - 1)
                                    + tab1.charAt(tab1.indexOf(lastChar) + 1);
                        }
                    }
                    else if (section2.indexOf(firstChar) > -1) {
                        if (tab2.indexOf(lastChar) > -1) {
                            encodedWord = word.substring(0, word.length() - 1)
                                    + tab2.charAt(tab2.indexOf(lastChar) + 1);
                        }
                    }
                    else if (section3.indexOf(firstChar) > -1 && tab3.indexOf(lastChar) > -1) {
                        encodedWord = word.substring(0, word.length() - 1)
                                + tab3.charAt(tab3.indexOf(lastChar) + 1);
                    }
                    // Search the entry list for the user-set word.
                    String line;
                    String definition;
                    String entryWord;
                    int separator;
                    while ((line = reader.readLine()) != null) {
                        line = line.toLowerCase();
                        separator = line.indexOf("|");
                        if (separator > -1) {
                            entryWord = line.substring(0, separator);
                            if (entryWord.equals(encodedWord)) {
                                // If found, retrieve the definition following
                                // the '|' delimiter.
                                definition = line.substring(separator + 1);
                                // Add word and definition to result clip.
                                results.addElement(word);
                                results.addElement(definition);
                                break;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                reader.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (results.size() > 0) {
            return results;
        }
        else {
            return null;
        }
    }
}
