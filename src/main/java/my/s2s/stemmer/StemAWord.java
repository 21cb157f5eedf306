/*
 * Offers two Porter-style stemmers as static calls: one from the ptstemmer library and one built
 * on PorterStemmingAlgo, with stem delegating to the second. Both return the input unchanged if
 * stemming throws.
 */
package my.s2s.stemmer;

import ptstemmer.Stemmer;
import ptstemmer.implementations.PorterStemmer;

public class StemAWord {


    public static String stem(String s) {
        return step2Stem(s);
    }

    public static String step1Stem(String s) {

        try {
            // A new stemmer with a 1000-entry cache is built on every call, so nothing cached
            // survives between calls.
            Stemmer st = new PorterStemmer();
            st.enableCaching(1000);
            return st.getWordStem(s);
        } catch (Exception e) {

        }
        return s;
    }

    public static String step2Stem(String word) {
        try {
            PorterStemmingAlgo stemmer = new PorterStemmingAlgo();
            // A null word throws inside the try and is caught, so null is returned; otherwise the
            // text is read back with toString only after stem has run.
            stemmer.add(word.toCharArray(), word.length());
            stemmer.stem();
            return stemmer.toString();
        } catch (Exception e) {

        }
        return word;
    }

}
