/*
 * Looks up the categoryPDFEmailDistributor bean and calls sendEmail with a fixed address and a
 * one-element address array. Any exception is rethrown as a RuntimeException with the cause
 * attached.
 */
package my.s2s.test;

import my.email.CategoryPDFEmailDistributor;
import my.s2s.spring.ApplicationContext;

/**
 * Program to test the pdf page on email.
 */
public class EmailPDFUtilityTest {


    public static void main(String[] args) {
        try {

            CategoryPDFEmailDistributor categoryPDFEmailDistributor = (CategoryPDFEmailDistributor) ApplicationContext.getInstance().getBean("categoryPDFEmailDistributor");
            categoryPDFEmailDistributor.sendEmail("recipient@mail.example", new String[]{"recipient@mail.example"});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

}
