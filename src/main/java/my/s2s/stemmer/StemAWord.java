package my.s2s.stemmer;

import ptstemmer.Stemmer;
import ptstemmer.implementations.PorterStemmer;

public class StemAWord {


    /**
     * Only the second stemmer decides the result; step1Stem is not used here.
     */
    public static String stem(String s) {
        return step2Stem(s);
    }

    public static String step1Stem(String s) {

        try {
            Stemmer st = new PorterStemmer();
            st.enableCaching(1000);
            return st.getWordStem(s);
        } catch (Exception e) {

        }
        // Any exception inside the try ends here, and the input comes back unchanged.
        return s;
    }

    public static String step2Stem(String s1) {
        try {
            PorterStemmingAlgo s = new PorterStemmingAlgo();
            s.add(s1.toCharArray(), s1.length());
            s.stem();
            return s.toString();
        } catch (Exception e) {

        }
        // A null input throws at toCharArray and is caught, so null is returned.
        return s1;
    }

}
