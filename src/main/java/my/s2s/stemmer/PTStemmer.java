/*
 * Runs three sample words through the stemmer. For each word it prints the result of
 * StemAWord.stem beside the separate outputs of its two stemming variants.
 */
package my.s2s.stemmer;

public class PTStemmer {
    
    public static void main(String[] args) {
        String input = "differences";
        checkStem(input);
        input = "testing";
        checkStem(input);

        input = "Nexus";
        checkStem(input);


    }

    private static void checkStem(String input) {
        String s = StemAWord.stem(input);
        System.out.println("Input ->" + input + " , out = " + s
                + " ,1 ->" + StemAWord.step1Stem(input)
                + " , 2 ->" + StemAWord.step2Stem(input)
        );


    }
}
