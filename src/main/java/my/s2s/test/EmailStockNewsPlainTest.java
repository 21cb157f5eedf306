/*
 * Builds one fixed HTML news page and mails it over authenticated SMTP from a command-line entry
 * point. Control runs straight through main. Mail settings go into a Properties object. A Session
 * is built from those settings plus an Authenticator that supplies the login. A MimeMessage is
 * then filled with sender, recipient, subject and the HTML body, and Transport.send connects,
 * authenticates and delivers it. Nothing is read from arguments, files or the network before
 * sending, so every run sends the same message, and any MessagingException ends the program
 * through an unchecked exception instead of printing "Done".
 */
package my.s2s.test;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Holds only the static entry point, with no fields and no instance state, so all the work happens
 * inside main and nothing carries over between runs.
 */
public class EmailStockNewsPlainTest {

    /**
     * The args array is ignored, so host, port, login, addresses and body can only be changed by
     * editing this method and recompiling. The steps depend on their order. The Session needs the
     * Properties and the Authenticator before a MimeMessage can be created from it. The message
     * must also be completely filled in before Transport.send, which sends whatever the message
     * holds at that moment.
     */
    public static void main(String[] args) {

        final String username = "sender@mail.example";
        final String password = "YOUR_PASSWORD";

        // The SMTP provider reads these keys through the Session when Transport.send opens its
        // connection, not when they are put here. Editing this object after the Session is built
        // would still be seen by a later send, because the session keeps the Properties object it
        // is given.
        Properties props = new Properties();
        // Tells the SMTP transport to log in to the server before sending. The user name and
        // password are not placed in these properties; they come from the Authenticator handed to
        // the session below.
        props.put("mail.smtp.auth", "true");
        // With STARTTLS enabled, the transport asks the server to upgrade the plain connection to
        // TLS after the greeting when the server offers that extension. The login then travels
        // inside the encrypted channel rather than in clear text.
        props.put("mail.smtp.starttls.enable", "true");
        // Host the transport connects to on every send. It has to accept the port, the STARTTLS
        // setting and the login given here, so a change of host has to be matched by those
        // settings as well.
        props.put("mail.smtp.host", "smtp.gmail.com");
        // The value 587 is the mail submission port, where a connection starts unencrypted and is
        // upgraded by STARTTLS, which is why it pairs with the key two lines up. An implicit-TLS
        // port would need the SSL settings of the provider instead of the STARTTLS key.
        props.put("mail.smtp.port", "587");

        // Session.getInstance creates a new session from these properties on each call instead of
        // returning a shared default one, so the settings and Authenticator belong to this run
        // alone. The session keeps the Authenticator and calls it back when the transport needs a
        // login during send.
        Session session = Session.getInstance(props,
                new Authenticator() {
                    // JavaMail calls this protected callback when the transport needs credentials.
                    // The code does not look at which host, port or protocol made the request, so
                    // every login request from this session gets the same user name and password.
                    protected PasswordAuthentication getPasswordAuthentication() {
                        // A new PasswordAuthentication is built on each call, pairing the account
                        // name with its password. The user name is the same text that is set as
                        // the From address on the message below.
                        return new PasswordAuthentication("sender@mail.example", "YOUR_PASSWORD");
                    }
                });

        // Every checked exception that the steps below can throw is a MessagingException or one of
        // its subclasses. That includes AddressException from address parsing and
        // SendFailedException from delivery, so this one catch covers building and sending alike.
        try {

            // Binding the message to the session is how Transport.send later finds the SMTP
            // properties and the Authenticator without being handed them directly.
            Message message = new MimeMessage(session);
            // The InternetAddress constructor parses the text and throws AddressException when it
            // cannot be read as an address. That exception lands in the catch below before any
            // connection is opened.
            message.setFrom(new InternetAddress("sender@mail.example"));
            message.setRecipients(Message.RecipientType.TO,
                    InternetAddress.parse("recipient@mail.example"));
            // The subject is plain ASCII, so it goes into the header as is. Text outside ASCII
            // would be MIME-encoded by setSubject before being written to the header.
            message.setSubject("Test Stock News Mail");

            // The body is one fixed HTML document. Its head holds an embedded style sheet, and its
            // body holds a link list and a series of boxed news items. Since every piece is a
            // string literal, the whole chain is a compile-time constant folded into one string,
            // whose encoded length must stay below 65535 bytes or compilation fails. The boxes use
            // class w-32, and global border-box sizing counts padding inside the width, so three
            // fit per row (3 × 32% = 96%). On screens up to 480 device pixels, w-32 becomes 98%,
            // giving one per row.
            String content = "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "<!DOCTYPE html>\n" +
                    "<html lang=\"en\">\n" +
                    "<head>\n" +
                    "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                    "<meta name=\"robots\" content=\"noindex\" />\n" +
                    "\n" +
                    "<style type=\"text/css\">\n" +
                    "    /* @import url('normalize.css'); */\n" +
                    "    /* General Demo Style */\n" +
                    "*{\n" +
                    "    -webkit-box-sizing: border-box;\n" +
                    "    -moz-box-sizing: border-box;\n" +
                    "    box-sizing: border-box;\n" +
                    "}\n" +
                    "body{\n" +
                    "    font-family: 'Open Sans Condensed','Arial Narrow', serif;\n" +
                    "    background: #ddd url(../images/fabric_plaid.png) repeat top left;\n" +
                    "    font-weight: 400;\n" +
                    "    font-size: 15px;\n" +
                    "    color: #333;\n" +
                    "    -webkit-font-smoothing: antialiased;\n" +
                    "    -moz-font-smoothing: antialiased;\n" +
                    "    font-smoothing: antialiased;\n" +
                    "    margin: 0;\n" +
                    "    overflow: hidden;\n" +
                    "}\n" +
                    "a{\n" +
                    "    color: #255B89;\n" +
                    "    text-decoration: none;\n" +
                    "    font-weight: bold;\n" +
                    "}\n" +
                    ".clr{\n" +
                    "    clear: both;\n" +
                    "    padding: 0;\n" +
                    "    height: 0;\n" +
                    "    margin: 0;\n" +
                    "}\n" +
                    ".main-title{\n" +
                    "    position: absolute;\n" +
                    "    z-index: -1;\n" +
                    "    width: 50%;\n" +
                    "    padding: 20px 40px;\n" +
                    "    text-shadow: 1px 1px 1px rgba(255, 255, 255, 0.7);\n" +
                    "}\n" +
                    ".main-title h1{\n" +
                    "    font-size: 45px;\n" +
                    "    line-height: 52px;\n" +
                    "    font-weight: 300;\n" +
                    "    color: #777;\n" +
                    "}\n" +
                    ".main-title h1 strong{\n" +
                    "    font-weight: 700;\n" +
                    "}\n" +
                    ".main-title p{\n" +
                    "    font-size: 18px;\n" +
                    "    color: #F86738;\n" +
                    "}\n" +
                    "\n" +
                    "\n" +
                    ".container {\n" +
                    "    position: relative;\n" +
                    "    margin: 0 auto;\n" +
                    "    -webkit-perspective: 2200px;\n" +
                    "    -moz-perspective: 2200px;\n" +
                    "    perspective: 2200px;\n" +
                    "    top:50px;\n" +
                    "}\n" +
                    ".page {\n" +
                    "    width: 50%;\n" +
                    "    height: 100%;\n" +
                    "    position: absolute;\n" +
                    "    -webkit-transform-style: preserve-3d;\n" +
                    "    -moz-transform-style: preserve-3d;\n" +
                    "    -webkit-transform-origin: left center;\n" +
                    "    -moz-transform-origin: left center;\n" +
                    "    -webkit-touch-callout: none;\n" +
                    "    -webkit-user-select: none;\n" +
                    "    -khtml-user-select: none;\n" +
                    "    -moz-user-select: none;\n" +
                    "    -ms-user-select: none;\n" +
                    "    user-select: none;\n" +
                    "}\n" +
                    ".page > div {\n" +
                    "    display: block;\n" +
                    "    height: 100%;\n" +
                    "    width: 100%;\n" +
                    "    position: absolute;\n" +
                    "    background: #fff;\n" +
                    "    -webkit-transform-style: preserve-3d;\n" +
                    "    -moz-transform-style: preserve-3d;\n" +
                    "    -webkit-backface-visibility: hidden;\n" +
                    "    -moz-backface-visibility: hidden;\n" +
                    "}\n" +
                    ".page .back {\n" +
                    "    -webkit-transform: rotateY(-180deg);\n" +
                    "    -moz-transform: rotateY(-180deg);\n" +
                    "}\n" +
                    ".page .outer{\n" +
                    "    width: 100%;\n" +
                    "    height: 100%;\n" +
                    "    position: absolute;\n" +
                    "    top: 0px;\n" +
                    "    left: 0px;\n" +
                    "    overflow: auto;\n" +
                    "    z-index: 999;\n" +
                    "}\n" +
                    ".page .content{\n" +
                    "    height: 100%;\n" +
                    "    position: absolute;\n" +
                    "    top: 0px;\n" +
                    "    left: 0px;\n" +
                    "}\n" +
                    ".overlay, .flipoverlay{\n" +
                    "    background-color: rgba(0, 0, 0, 0.6);\n" +
                    "    position: absolute;\n" +
                    "    top: 0px;\n" +
                    "    left: 0px;\n" +
                    "    width: 100%;\n" +
                    "    height: 100%;\n" +
                    "    opacity: 0;\n" +
                    "}\n" +
                    ".flipoverlay{\n" +
                    "    background-color: rgba(0, 0, 0, 0.2);\n" +
                    "}\n" +
                    ".page .content .inner{\n" +
                    "    padding: 50px 15px 10px;\n" +
                    "    height: 100%;\n" +
                    "}\n" +
                    ".page h1{\n" +
                    "    text-align: center;\n" +
                    "}\n" +
                    ".page.cover .front .content,\n" +
                    ".page.cover-back .back .content{\n" +
                    "    width: 100% !important;\n" +
                    "}\n" +
                    ".page.cover .front .content:after,\n" +
                    ".page.cover-back .back .content:after{\n" +
                    "    position: absolute;\n" +
                    "    top: 0px;\n" +
                    "    left: 0px;\n" +
                    "    width: 10px;\n" +
                    "    height: 100%;\n" +
                    "    content: '';\n" +
                    "    background: -webkit-linear-gradient(left, rgba(0,0,0,0.25) 0%,rgba(0,0,0,0.01) 16%,rgba(0,0,0,0) 17%,rgba(0,0,0,0) 44%,rgba(0,0,0,0.08) 60%,rgba(0,0,0,0.09) 61%,rgba(0,0,0,0.35) 100%);\n" +
                    "    opacity: 0.2;\n" +
                    "}\n" +
                    ".page.cover-back .back .content:after{\n" +
                    "    left: auto;\n" +
                    "    right: 0px;\n" +
                    "    background:-webkit-linear-gradient(left, rgba(0,0,0,0.53) 0%,rgba(0,0,0,0.1) 10%,rgba(0,0,0,1) 100%);\n" +
                    "}\n" +
                    ".page.cover .front .content .inner{\n" +
                    "    padding-top: 20px;\n" +
                    "}\n" +
                    ".page.cover .front .content{\n" +
                    "    /*background: #ddd url(../images/cover.jpg) no-repeat center center;*/\n" +
                    "    background-size: cover;\n" +
                    "}\n" +
                    ".page.cover-back .back .content{\n" +
                    "    background: #B0D5FF;\n" +
                    "}\n" +
                    ".page.cover h1{\n" +
                    "    color: rgba(255,255,255,0.9);\n" +
                    "    text-align: right;\n" +
                    "    font-weight: 300;\n" +
                    "    font-size: 34px;\n" +
                    "    text-transform: uppercase;\n" +
                    "    margin: 0 0 0 60%;\n" +
                    "    line-height: 34px;\n" +
                    "    padding-bottom: 10px;\n" +
                    "    cursor: default;\n" +
                    "}\n" +
                    ".page.cover h1 span{\n" +
                    "    display: block;\n" +
                    "    font-weight: 300;\n" +
                    "    font-size: 15px;\n" +
                    "}\n" +
                    ".page.cover .f-cover-story{\n" +
                    "    color: rgba(255,255,255,0.9);\n" +
                    "    font-weight: 600;\n" +
                    "    font-size: 50px;\n" +
                    "    line-height: 46px;\n" +
                    "    position: absolute;\n" +
                    "    bottom: 60px;\n" +
                    "    left: 40px;\n" +
                    "    margin: 0;\n" +
                    "    text-transform: uppercase;\n" +
                    "    cursor: default;\n" +
                    "}\n" +
                    "a.f-ref{\n" +
                    "    line-height: 20px;\n" +
                    "    font-size: 16px;\n" +
                    "    position: absolute;\n" +
                    "    top: 252px;\n" +
                    "    font-weight: 300;\n" +
                    "    text-indent: 1px;\n" +
                    "}\n" +
                    ".page.cover .f-cover-story span{\n" +
                    "    display: block;\n" +
                    "    font-size: 26px;\n" +
                    "    line-height: 26px;\n" +
                    "}\n" +
                    ".page a,\n" +
                    ".page.cover .f-cover-story span{\n" +
                    "    color: #F86738;\n" +
                    "}\n" +
                    ".page a:hover{\n" +
                    "    color: #000;\n" +
                    "}\n" +
                    ".f-cover-flip{\n" +
                    "    background: #000;\n" +
                    "    color: #ddd;\n" +
                    "    position: absolute;\n" +
                    "    right: 0px;\n" +
                    "    padding: 5px 30px 5px 20px;\n" +
                    "    font-size: 30px;\n" +
                    "    text-transform: uppercase;\n" +
                    "    font-weight: 500;\n" +
                    "    top: 50%;\n" +
                    "    margin-top: -25px;\n" +
                    "    cursor: default;\n" +
                    "}\n" +
                    ".logo{\n" +
                    "    width: 180px;\n" +
                    "    height: 180px;\n" +
                    "    position: absolute;\n" +
                    "    top: 20px;\n" +
                    "    left: 30px;\n" +
                    "    line-height: 428px;\n" +
                    "    color: white;\n" +
                    "    font-size: 59px;\n" +
                    "    font-weight: bold;\n" +
                    "    text-indent: -3px;\n" +
                    "    cursor: default;\n" +
                    "}\n" +
                    ".logo:before{\n" +
                    "    position: absolute;\n" +
                    "    width: 49%;\n" +
                    "    height: 50%;\n" +
                    "    content: '';\n" +
                    "    top: 0px;\n" +
                    "    left: 0px;\n" +
                    "    background: rgba(255,255,255,0.4);\n" +
                    "    box-shadow: 0 95px 0px rgba(255,255,255,0.6);\n" +
                    "}\n" +
                    ".logo:after{\n" +
                    "    position: absolute;\n" +
                    "    width: 49%;\n" +
                    "    height: 50%;\n" +
                    "    content: '';\n" +
                    "    top: 0px;\n" +
                    "    right: 0px;\n" +
                    "    background: rgba(255,255,255,0.6);\n" +
                    "    box-shadow: 0 95px 0px rgba(255,255,255,0.4);\n" +
                    "}\n" +
                    ".f-title{\n" +
                    "    position: fixed;\n" +
                    "    top: 0px;\n" +
                    "    left: 0px;\n" +
                    "    height: 50px;\n" +
                    "    text-align:center;\n" +
                    "    width: 100%;\n" +
                    "    z-index: 1001;\n" +
                    "    background-color: #eee;\n" +
                    "}\n" +
                    ".f-title h2{\n" +
                    "    line-height: 50px;\n" +
                    "    margin: 0;\n" +
                    "    font-weight: 300;\n" +
                    "    font-size: 28px;\n" +
                    "    color: #aaa;\n" +
                    "    float: left;\n" +
                    "    width: 33%;\n" +
                    "}\n" +
                    ".f-title a{\n" +
                    "    width: 33%;\n" +
                    "    float: left;\n" +
                    "    text-align: right;\n" +
                    "    overflow: hidden;\n" +
                    "    height: 50px;\n" +
                    "    font-size: 12px;\n" +
                    "    line-height: 50px;\n" +
                    "    padding: 0px 15px;\n" +
                    "    color: #777;\n" +
                    "    font-style: italic;\n" +
                    "    font-family: \"Calisto MT\", \"Bookman Old Style\", Bookman, \"Goudy Old Style\", Garamond, \"Hoefler Text\", \"Bitstream Charter\", Georgia, serif;\n" +
                    "}\n" +
                    ".f-title a:first-child{\n" +
                    "    text-align: left;\n" +
                    "}\n" +
                    ".f-title a:hover{\n" +
                    "    color: #000;\n" +
                    "}\n" +
                    ".box{\n" +
                    "    border-top: 1px solid #f2f2f2;\n" +
                    "    float: left;\n" +
                    "    padding: 10px;\n" +
                    "    overflow: hidden;\n" +
                    "    position: relative;\n" +
                    "    background: #fff;\n" +
                    "    cursor: pointer;\n" +
                    "}\n" +
                    ".img-cont{\n" +
                    "    height: 40%;\n" +
                    "    width: 100%;\n" +
                    "    background-repeat: no-repeat;\n" +
                    "    background-position: top center;\n" +
                    "    background-size: cover;\n" +
                    "}\n" +
                    "\n" +
                    ".box h3{\n" +
                    "    padding: 10px 0px;\n" +
                    "    margin: 0;\n" +
                    "    font-size: 18px;\n" +
                    "}\n" +
                    ".box h3 span{\n" +
                    "    display: block;\n" +
                    "    font-size: 11px;\n" +
                    "    font-weight: 300;\n" +
                    "    text-transform: uppercase;\n" +
                    "    letter-spacing: 2px;\n" +
                    "    color: #74726f;\n" +
                    "}\n" +
                    ".box:after{\n" +
                    "    position: absolute;\n" +
                    "    background: -moz-linear-gradient(top, rgba(255,255,255,0) 0%, rgba(255,255,255,0.73) 22%, rgba(255,255,255,0.73) 23%, rgba(255,255,255,1) 91%);\n" +
                    "    background: -webkit-gradient(linear, left top, left bottom, color-stop(0%,rgba(255,255,255,0)), color-stop(22%,rgba(255,255,255,0.73)), color-stop(23%,rgba(255,255,255,0.73)), color-stop(91%,rgba(255,255,255,1)));\n" +
                    "    background: -webkit-linear-gradient(top, rgba(255,255,255,0) 0%,rgba(255,255,255,0.73) 22%,rgba(255,255,255,0.73) 23%,rgba(255,255,255,1) 91%);\n" +
                    "    background: -o-linear-gradient(top, rgba(255,255,255,0) 0%,rgba(255,255,255,0.73) 22%,rgba(255,255,255,0.73) 23%,rgba(255,255,255,1) 91%);\n" +
                    "    background: -ms-linear-gradient(top, rgba(255,255,255,0) 0%,rgba(255,255,255,0.73) 22%,rgba(255,255,255,0.73) 23%,rgba(255,255,255,1) 91%);\n" +
                    "    background: linear-gradient(top, rgba(255,255,255,0) 0%,rgba(255,255,255,0.73) 22%,rgba(255,255,255,0.73) 23%,rgba(255,255,255,1) 91%);\n" +
                    "    filter: progid:DXImageTransform.Microsoft.gradient( startColorstr='#00ffffff', endColorstr='#ffffff',GradientType=0 );\n" +
                    "    height: 20px;\n" +
                    "    bottom: 0px;\n" +
                    "    left: 0px;\n" +
                    "    right: 0px;\n" +
                    "    content: '';\n" +
                    "}\n" +
                    ".box p{\n" +
                    "    margin: 0;\n" +
                    "    padding: 0;\n" +
                    "    text-align: justify;\n" +
                    "    font-size: 13px;\n" +
                    "    line-height: 20px;\n" +
                    "    display: block;\n" +
                    "    position: relative;\n" +
                    "    padding-bottom: 30px;\n" +
                    "}\n" +
                    "\n" +
                    ".w-25{ width: 25%; }\n" +
                    ".w-30{ width: 30%; }\n" +
                    ".w-32{ width: 32%; }\n" +
                    ".w-35{ width: 35%; }\n" +
                    ".w-40{ width: 40%; }\n" +
                    ".w-45{ width: 45%; }\n" +
                    ".w-50{ width: 50%; }\n" +
                    ".w-60{ width: 60%; }\n" +
                    ".w-65{ width: 65%; }\n" +
                    ".w-70{ width: 70%; }\n" +
                    ".w-75{ width: 75%; }\n" +
                    ".w-100{ width: 100%; }\n" +
                    "\n" +
                    "\n" +
                    ".h-25{ height: 25%; }\n" +
                    ".h-30{ height: 30%; }\n" +
                    ".h-40{ height: 40%; }\n" +
                    ".h-50{ height: 50%; }\n" +
                    ".h-60{ height: 60%; }\n" +
                    ".h-70{ height: 70%; }\n" +
                    ".h-75{ height: 75%; }\n" +
                    ".h-100{ height: 100%; }\n" +
                    "\n" +
                    ".h1-25{ height: 100px; }\n" +
                    ".h1-30{ height: 125px; }\n" +
                    ".h1-35{ height: 150px; }\n" +
                    ".h1-40{ height: 175px; }\n" +
                    ".h1-50{ height: 200px; }\n" +
                    ".h1-60{ height: 225px; }\n" +
                    ".h1-70{ height: 250px; }\n" +
                    ".h1-75{ height: 275px; }\n" +
                    ".h1-100{ height: 400px; }\n" +
                    "\n" +
                    ".box-expanded.box-img-left .img-cont,\n" +
                    ".box-img-left .img-cont{\n" +
                    "    float: left;\n" +
                    "    width: 40%;\n" +
                    "    height: 100%;\n" +
                    "    margin-right: 2%;\n" +
                    "}\n" +
                    ".box-img-left:after{\n" +
                    "    left:  42%;\n" +
                    "}\n" +
                    ".box-img-left p{\n" +
                    "    margin-left: 42%;\n" +
                    "}\n" +
                    ".box-img-right .img-cont{\n" +
                    "    float: right;\n" +
                    "    width: 40%;\n" +
                    "    height: 100%;\n" +
                    "    margin-left: 2%;\n" +
                    "}\n" +
                    ".box-img-right:after{\n" +
                    "    right: 42%;\n" +
                    "}\n" +
                    ".box-img-right p{\n" +
                    "    margin-right: 42%;\n" +
                    "}\n" +
                    ".title-top h3{\n" +
                    "    padding-top: 0px;\n" +
                    "}\n" +
                    ".box-b-r{\n" +
                    "    border-right: 1px solid #f2f2f2;\n" +
                    "}\n" +
                    ".box-b-l{\n" +
                    "    border-left: 1px solid #f2f2f2;\n" +
                    "}\n" +
                    ".box-expanded{\n" +
                    "    border: none;\n" +
                    "    padding: 50px;\n" +
                    "}\n" +
                    ".box-expanded .img-cont{\n" +
                    "    box-shadow: 1px 1px 2px rgba(0,0,0,0.1);\n" +
                    "    float: left;\n" +
                    "    width: 50%;\n" +
                    "    height: 50%;\n" +
                    "    margin-right: 20px;\n" +
                    "    box-shadow: 1px 1px 2px rgba(0,0,0,0.1);\n" +
                    "}\n" +
                    ".box.box-expanded h3{\n" +
                    "    font-size: 50px;\n" +
                    "    line-height: 50px;\n" +
                    "    padding-top: 0px;\n" +
                    "}\n" +
                    ".box.box-expanded h3 span{\n" +
                    "    font-size: 14px;\n" +
                    "}\n" +
                    ".box.box-expanded p{\n" +
                    "    font-size: 20px;\n" +
                    "    line-height: 30px;\n" +
                    "}\n" +
                    ".box.box-expanded:after{\n" +
                    "    background: transparent;\n" +
                    "}\n" +
                    ".box-expanded .box-close{\n" +
                    "    position: absolute;\n" +
                    "    top: 0px;\n" +
                    "    right: 20px;\n" +
                    "    width: 80px;\n" +
                    "    height: 30px;\n" +
                    "    background: #000;\n" +
                    "    color: #fff;\n" +
                    "    font-weight: bold;\n" +
                    "    font-size: 16px;\n" +
                    "    text-align: center;\n" +
                    "    line-height: 30px;\n" +
                    "}\n" +
                    "@media screen and (max-width: 760px){\n" +
                    "    .f-title a {\n" +
                    "        height: 30px;\n" +
                    "        line-height: 14px;\n" +
                    "        margin-top: 10px;\n" +
                    "    }\n" +
                    "    .f-title h2{\n" +
                    "        font-size: 18px;\n" +
                    "        line-height: 18px;\n" +
                    "        margin-top: 5px;\n" +
                    "    }\n" +
                    "}\n" +
                    "@media screen and (max-width: 690px){\n" +
                    "    .page .box{\n" +
                    "        width: 100%;\n" +
                    "        height: 20%;\n" +
                    "        padding: 5px;\n" +
                    "        border: none;\n" +
                    "        border-top: 1px solid #ddd;\n" +
                    "    }\n" +
                    "    .page .box h3{\n" +
                    "        font-size: 16px;\n" +
                    "    }\n" +
                    "    .page .box h3 span,\n" +
                    "    .page .box .img-cont,\n" +
                    "    .page .box p,\n" +
                    "    .page .box:after{\n" +
                    "        display: none;\n" +
                    "    }\n" +
                    "    .box.box-expanded h3{\n" +
                    "        font-size: 26px;\n" +
                    "        line-height: 30px;\n" +
                    "        padding-top: 15px;\n" +
                    "        clear: both;\n" +
                    "    }\n" +
                    "    .box.box-expanded p{\n" +
                    "        font-size: 16px;\n" +
                    "        line-height: 22px;\n" +
                    "    }\n" +
                    "    .box-img-left p,\n" +
                    "    .box-img-right p{\n" +
                    "        margin: 0;\n" +
                    "    }\n" +
                    "    .box.box-expanded h3 span{\n" +
                    "        font-size: 12px;\n" +
                    "    }\n" +
                    "    body .box-expanded{\n" +
                    "        padding: 40px 20px 20px;\n" +
                    "    }\n" +
                    "    body .box-expanded .img-cont{\n" +
                    "        width: 100% !important;\n" +
                    "        height: 50% !important;\n" +
                    "        margin: 0;\n" +
                    "    }\n" +
                    "    .cover-elements{\n" +
                    "        display: none;\n" +
                    "    }\n" +
                    "\n" +
                    "}\n" +
                    "\n" +
                    "\n" +
                    ".img-text{\n" +
                    "    color: #ffffff;\n" +
                    "    padding-top:200px;\n" +
                    "}\n" +
                    ".img-border {\n" +
                    "    box-shadow: 0 1px 2px rgba(0, 0, 0, .95);\n" +
                    "    border-radius: 10px 10px 10px 10px;\n" +
                    "}\n" +
                    ".c-border{\n" +
                    "    background-color: #FFFFFF;\n" +
                    "    border-left: 1px solid #CDCDCD;\n" +
                    "    border-right: 1px solid #CDCDCD;\n" +
                    "    box-shadow: 0 0 70px #444444;\n" +
                    "    width:92%;\n" +
                    "}\n" +
                    "body{\n" +
                    "    background:none;\n" +
                    "    font: 12px/18px \"Lucida Grande\",\"Lucida Sans Unicode\",Helvetica,Arial,Verdana,sans-serif;\n" +
                    "    overflow: auto;\n" +
                    "}\n" +
                    ".box h3 span {\n" +
                    "    letter-spacing: 1px;\n" +
                    "}\n" +
                    "#l-scrollto-nav {\n" +
                    "    left: 0;\n" +
                    "    /* right:0;*/\n" +
                    "    padding: 3px 10px 10px 0;\n" +
                    "    position: fixed;\n" +
                    "    top: 250px;\n" +
                    "    width: 60px;\n" +
                    "    z-index: 10;\n" +
                    "    font:12px \"Lucida Grande\",\"Lucida Sans Unicode\",Helvetica,Arial,Verdana,sans-serif;\n" +
                    "}\n" +
                    "\n" +
                    "#l-scrollto-nav ul {\n" +
                    "    background: -moz-linear-gradient(center top , rgba(255, 255, 255, 0.2) 0%, #FFFFFF 100%) repeat scroll 0 0 transparent;\n" +
                    "    border-radius: 0 10px 10px 0;\n" +
                    "    /*border-radius: 10 0px 0px 10px;*/\n" +
                    "    box-shadow: 1px 0 2px 0 rgba(0, 0, 0, 0.85), 0 1px 0 #FFFFFF inset;\n" +
                    "    /*box-shadow: 0px 1 0px 0 rgba(0, 0, 0, 0.85), 0 1px 0 #FFFFFF inset;*/\n" +
                    "    list-style-type: none;\n" +
                    "    margin: 0;\n" +
                    "    overflow: hidden;\n" +
                    "    padding: 5px 5px 5px 0;\n" +
                    "    position: relative;\n" +
                    "    width: 60px;\n" +
                    "}\n" +
                    "#l-scrollto-nav ul li {\n" +
                    "    height: 30px;\n" +
                    "    list-style-type: none;\n" +
                    "    margin: 0;\n" +
                    "    overflow: hidden;\n" +
                    "    padding: 0 0 5px;\n" +
                    "    position: relative;\n" +
                    "    width: 60px;\n" +
                    "}\n" +
                    "#l-scrollto-nav ul li a{\n" +
                    "    color: green;\n" +
                    "}\n" +
                    "    /** not using for now **/\n" +
                    "#f-shadow {\n" +
                    "    background: url(\"http://assets-hellobar-com.s3.amazonaws.com/system/modules/hellobar/lib/sprite-8bit.png\") repeat scroll 0 0 transparent;\n" +
                    "    bottom: -8px;\n" +
                    "    height: 8px;\n" +
                    "    left: 0;\n" +
                    "    line-height: 8px;\n" +
                    "    overflow: hidden;\n" +
                    "    position: absolute;\n" +
                    "    width: 100%;\n" +
                    "}\n" +
                    "#fx-shadow {\n" +
                    "    border-bottom: 1px solid #3A333F;\n" +
                    "    box-shadow: 0 3px 10px rgba(0, 0, 0, 0.35);\n" +
                    "    display: none;\n" +
                    "    height: 50px;\n" +
                    "    position: fixed;\n" +
                    "    top: 0;\n" +
                    "    width: 100%;\n" +
                    "    z-index: 10;\n" +
                    "}\n" +
                    ".actionbar{\n" +
                    "    opacity: 1;\n" +
                    "}\n" +
                    ".box:hover .actionbar{\n" +
                    "    opacity: 1;\n" +
                    "}\n" +
                    ".actionbar {\n" +
                    "    border-radius: 0px 10px 10px 10px;\n" +
                    "    background-color: rgba(0, 0, 0, 0.65);\n" +
                    "    opacity: 0;\n" +
                    "    position: absolute;\n" +
                    "    width: 95%;\n" +
                    "    z-index: 100;\n" +
                    "    -webkit-box-sizing: border-box;\n" +
                    "    -moz-box-sizing: border-box;\n" +
                    "    box-sizing: border-box;\n" +
                    "    opacity: 0;\n" +
                    "    -webkit-transition: opacity 300ms ease-in-out;\n" +
                    "    -moz-transition: opacity 300ms ease-in-out;\n" +
                    "    -o-transition: opacity 300ms ease-in-out;\n" +
                    "    transition: opacity 300ms ease-in-out;\n" +
                    "}\n" +
                    ".btn {\n" +
                    "    -moz-border-bottom-colors: none;\n" +
                    "    -moz-border-image: none;\n" +
                    "    -moz-border-left-colors: none;\n" +
                    "    -moz-border-right-colors: none;\n" +
                    "    -moz-border-top-colors: none;\n" +
                    "    background-color: #F5F5F5;\n" +
                    "    background-image: -moz-linear-gradient(center top , #FFFFFF, #E6E6E6);\n" +
                    "    background-image:-webkit-linear-gradient(top,rgba(86, 134, 172, 1) 0,rgba(40, 97, 140, 1) 100%);\n" +
                    "    background: -ms-linear-gradient(top,rgba(86, 134, 172, 1) 0,rgba(40, 97, 140, 1) 100%);\n" +
                    "    filter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#5686AC',endColorstr='#28618C',GradientType=0);\n" +
                    "    background-repeat: repeat-x;\n" +
                    "    border-color: #CCCCCC #CCCCCC #BBBBBB;\n" +
                    "    border-radius: 4px 4px 4px 4px;\n" +
                    "    border-style: solid;\n" +
                    "    border-width: 1px;\n" +
                    "    box-shadow: 0 1px 0 rgba(255, 255, 255, 0.2) inset, 0 1px 2px rgba(0, 0, 0, 0.05);\n" +
                    "    color: #333333;\n" +
                    "    cursor: pointer;\n" +
                    "    display: inline-block;\n" +
                    "    font-size: 13px;\n" +
                    "    line-height: 18px;\n" +
                    "    margin-bottom: 0;\n" +
                    "    padding: 4px 10px;\n" +
                    "    text-align: center;\n" +
                    "    text-shadow: 0 1px 1px rgba(255, 255, 255, 0.75);\n" +
                    "    vertical-align: middle;\n" +
                    "}\n" +
                    ".btn-small {\n" +
                    "    font-size: 11px;\n" +
                    "    line-height: 16px;\n" +
                    "    padding: 5px 9px;\n" +
                    "}\n" +
                    ".actionbar .btn {\n" +
                    "    background: -moz-linear-gradient(center top , #5686AC 0pt, #28618C 100%) repeat scroll 0 0 transparent;\n" +
                    "    border: 1px solid #113E62;\n" +
                    "    box-shadow: 0 1px 2px rgba(0, 0, 0, 0.5);\n" +
                    "    color: #FFFFFF;\n" +
                    "    margin-right: 3px;\n" +
                    "    padding: 4px 6px;\n" +
                    "    text-shadow: 0 -1px 1px black;\n" +
                    "}\n" +
                    ".pull-right {\n" +
                    "    float: right;\n" +
                    "}\n" +
                    ".icon-twitter-sign{\n" +
                    "/*\n" +
                    "    background:url(\"images/twitter_32.png\") no-repeat scroll 0 0 transparent;\n" +
                    "*/\n" +
                    "}\n" +
                    "\n" +
                    "\n" +
                    ".f-title h2 {\n" +
                    "\n" +
                    "    font-size: 35px;\n" +
                    "\n" +
                    "    text-shadow: 1px 1px 0 #F2F2F2, 1px 2px 0 #B1B1B2;\n" +
                    "    color:#000;\n" +
                    "}\n" +
                    "#inputs{\n" +
                    "    text-align: left;\n" +
                    "}\n" +
                    "#inputs input {\n" +
                    "    background: url(\"http://www.red-team-design.com/wp-content/uploads/2011/09/login-sprite.png\") no-repeat scroll 0 0 #F1F1F1;\n" +
                    "    border: 1px solid #CCCCCC;\n" +
                    "    border-radius: 5px 5px 5px 5px;\n" +
                    "    box-shadow: 0 1px 1px #CCCCCC inset, 0 1px 0 #FFFFFF;\n" +
                    "    margin: 0 0 10px;\n" +
                    "    padding: 15px 15px 15px 30px;\n" +
                    "    width: 353px;\n" +
                    "}\n" +
                    "\n" +
                    "#inputs input:focus {\n" +
                    "    background-color: #FFF;\n" +
                    "    border-color: #E8C291;\n" +
                    "    border-radius: 5px 5px 5px 5px;\n" +
                    "    box-shadow: 0 0 0 1px #E8C291 inset;\n" +
                    "    outline: medium none;\n" +
                    "}\n" +
                    "\n" +
                    "#username {\n" +
                    "    background-position: 5px -2px !important;\n" +
                    "}\n" +
                    "#search{\n" +
                    "    float: left;\n" +
                    "    padding-top: 15px;\n" +
                    "    padding-left: 100px;\n" +
                    "    padding-right: 100px;\n" +
                    "    z-index: 1001;\n" +
                    "\n" +
                    "}\n" +
                    "#search input{\n" +
                    "    border-radius: 5px 5px 5px 5px;\n" +
                    "    box-shadow: 0 1px 1px #CCCCCC inset, 0 1px 0 #FFFFFF;\n" +
                    "    z-index: 1001;\n" +
                    "}\n" +
                    "\n" +
                    "    /* the overlayed element */\n" +
                    "\n" +
                    "    /* container for external content. uses vertical scrollbar, if needed */\n" +
                    "div.contentWrap {\n" +
                    "    height:78%;\n" +
                    "    overflow-y:auto;\n" +
                    "}\n" +
                    ".cc{\n" +
                    "    left:2%;\n" +
                    "    position: relative;\n" +
                    "}\n" +
                    "\n" +
                    ".box div{\n" +
                    "    width: 100% !important;\n" +
                    "}\n" +
                    "@media only screen and (max-device-width: 480px) {\n" +
                    "    .w-25{ width: 25%; }\n" +
                    "    .w-30{ width: 30%; }\n" +
                    "    .w-32{ width: 98%; }\n" +
                    "    .w-35{ width: 35%; }\n" +
                    "    .w-40{ width: 40%; }\n" +
                    "    .w-45{ width: 45%; }\n" +
                    "    .w-50{ width: 95%; }\n" +
                    "    .w-60{ width: 60%; }\n" +
                    "    .w-65{ width: 65%; }\n" +
                    "    .w-70{ width: 70%; }\n" +
                    "    .w-75{ width: 75%; }\n" +
                    "    .w-100{ width: 100%; }.box-b-r{border-right: 0px solid #f2f2f2;}\n" +
                    "}\n" +
                    "@media only screen and (min-device-width: 768px) and (max-device-width: 1024px) {\n" +
                    "    .h1-35{ height: 225px; }\n" +
                    "}\n" +
                    "</style>\n" +
                    "<title>Template Test</title>\n" +
                    "\n" +
                    "\n" +
                    "</head>\n" +
                    "\n" +
                    "<body>\n" +
                    "\n" +
                    "<ul>\n" +
                    "    \n" +
                    "\n" +
                    "    <li><a href=\"#n_9\">\n" +
                    "        INTL BUSINESS MACHINES CORP\n" +
                    "    </a></li>\n" +
                    "\n" +
                    "    \n" +
                    "\n" +
                    "\n" +
                    "</ul>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "<div class=\"cc\">\n" +
                    "    <a href=\"#n_9\"></a>\n" +
                    "    \n" +
                    "    <div class=\"box w-32 h1-35 box-b-r title-top\">\n" +
                    "\n" +
                    "            \n" +
                    "<div style=\"padding:0px; margin-bottom:1.5em;\">\n" +
                    "<a href=\"http://www.gmanetwork.com/news/story/261315/scitech/technology/ibm-bars-siri-from-staff-iphones-citing-security-concerns\" style=\"font-size:1.2em\">IBM bars Siri from staff iPhones, citing security concerns</a>\n" +
                    "<br> <span style=\"color:#888888;\">GMA News</span> - <span style=\"white-space:nowrap\">5 hours ago </span>\n" +
                    "<div style=\"width:80%;\">Siri, the voice-activated assistant in Apple Inc.&#39;s iPhone 4S, is persona non grata at International Business Machines (IBM), which banished it from staff iPhones over security concerns, a tech site reported.</div>\n" +
                    "</div>\n" +
                    "\n" +
                    "\n" +
                    "    </div>\n" +
                    "    \n" +
                    "    <div class=\"box w-32 h1-35 box-b-r title-top\">\n" +
                    "\n" +
                    "            \n" +
                    "<div style=\"padding:0px; margin-bottom:1.5em;\">\n" +
                    "<a href=\"http://www.businessweek.com/news/2012-06-08/hp-wins-543-million-veterans-agency-award-for-wireless-tracking\" style=\"font-size:1.2em\">HP Wins $543 Million Veterans Agency Award for Wireless Tracking</a>\n" +
                    "<br> <span style=\"color:#888888;\">BusinessWeek</span> - <span style=\"white-space:nowrap\">21 hours ago </span>\n" +
                    "<div style=\"width:80%;\">By Kathleen Miller on June 08, 2012 Hewlett-Packard Co. (HPQ) (HPQ) won a Department of Veterans Affairs contract valued at as much as $543 million to provide wireless tracking of hospital equipment such as wheelchairs and defibrillators.</div>\n" +
                    "</div>\n" +
                    "\n" +
                    "\n" +
                    "    </div>\n" +
                    "    \n" +
                    "    <div class=\"box w-32 h1-35 box-b-r title-top\">\n" +
                    "\n" +
                    "            \n" +
                    "<div style=\"padding:0px; margin-bottom:1.5em;\">\n" +
                    "<a href=\"http://www.marketwatch.com/story/mcgraw-hill-picks-tech-vet-to-lead-education-arm-2012-06-08\" style=\"font-size:1.2em\">McGraw-Hill picks tech vet to lead education arm</a>\n" +
                    "<br> <span style=\"color:#888888;\">MarketWatch</span> - <span style=\"white-space:nowrap\">Jun 8, 2012 </span>\n" +
                    "<div style=\"width:80%;\">By Joan E. Solsman McGraw-Hill Cos. (NYSE:MHP) tapped Lloyd G. &quot;Buzz&quot; Waterhouse, a technology veteran with experience in education, as the chief of its education arm.</div>\n" +
                    "</div>\n" +
                    "\n" +
                    "\n" +
                    "    </div>\n" +
                    "    \n" +
                    "    <div class=\"box w-32 h1-35 box-b-r title-top\">\n" +
                    "\n" +
                    "            \n" +
                    "<div style=\"padding:0px; margin-bottom:1.5em;\">\n" +
                    "<a href=\"http://www.4-traders.com/INTERNATIONAL-BUSINESS-MA-4828/news/International-Business-Machines-Corp-Bangalore-Based-Bank-Chooses-IBM-Cloud-for-Core-Banking-Solu-14361750/\" style=\"font-size:1.2em\">INTERNATIONAL BUSINESS MACHINES CORP. : Bangalore-Based Bank Chooses IBM Cloud <b>...</b></a>\n" +
                    "<br> <span style=\"color:#888888;\">4-traders</span> - <span style=\"white-space:nowrap\">Jun 7, 2012 </span>\n" +
                    "<div style=\"width:80%;\">BANGALORE, India, June 7, 2012 /PRNewswire/ -- IBM (NYSE: IBM) today announced that Sree Charan Souharda Cooperative Bank has selected IBM SmartCloud to help it meet growing demand, add new customer services and to centralize mission-critical ...</div>\n" +
                    "</div>\n" +
                    "\n" +
                    "\n" +
                    "    </div>\n" +
                    "    \n" +
                    "    <div class=\"box w-32 h1-35 box-b-r title-top\">\n" +
                    "\n" +
                    "            \n" +
                    "<div style=\"padding:0px; margin-bottom:1.5em;\">\n" +
                    "<a href=\"http://stocks.us.reuters.com/stocks/keyDevelopments.asp?rpc=66&symbol=IBM&timestamp=20120607200500\" style=\"font-size:1.2em\">Sree Charan Souharda Cooperative Bank Chooses International Business Machines Corp&#39;s IBM Cloud For Core Banking Solutions</a>\n" +
                    "<br> <span style=\"color:#888888;\">Reuters Key Development</span> - <span style=\"white-space:nowrap\">Jun 7, 2012 </span>\n" +
                    "</div>\n" +
                    "\n" +
                    "\n" +
                    "    </div>\n" +
                    "    \n" +
                    "    <div class=\"box w-32 h1-35 box-b-r title-top\">\n" +
                    "\n" +
                    "            \n" +
                    "<div style=\"padding:0px; margin-bottom:1.5em;\">\n" +
                    "<a href=\"http://www.4-traders.com/INTERNATIONAL-BUSINESS-MA-4828/news/International-Business-Machines-Corp-IBM-Smarter-Cities-Technology-Helps-NYC-Envision-Solar-Energ-14361242/\" style=\"font-size:1.2em\">INTERNATIONAL BUSINESS MACHINES CORP. : IBM Smarter Cities Technology Helps <b>...</b></a>\n" +
                    "<br> <span style=\"color:#888888;\">4-traders</span> - <span style=\"white-space:nowrap\">Jun 7, 2012 </span>\n" +
                    "<div style=\"width:80%;\">International Business Machines Corp. : IBM Smarter Cities Technology Helps NYC Envision Solar Energy Leadership through CUNY Ventures NEW YORK, June 7, 2012 /PRNewswire/ -- IBM (NYSE: IBM) is helping New York City (NYC) become a global leader in urban ...</div>\n" +
                    "</div>\n" +
                    "\n" +
                    "\n" +
                    "    </div>\n" +
                    "    \n" +
                    "    <div class=\"box w-32 h1-35 box-b-r title-top\">\n" +
                    "\n" +
                    "            \n" +
                    "<div style=\"padding:0px; margin-bottom:1.5em;\">\n" +
                    "<a href=\"http://newyork.citybizlist.com/18/2012/6/7/International-Business-Machines-Corp.-Dividend-Stock-Analysis.aspx\" style=\"font-size:1.2em\">International Business Machines Corp. Dividend Stock Analysis</a>\n" +
                    "<br> <span style=\"color:#888888;\">Citybizlist (press release)</span> - <span style=\"white-space:nowrap\">Jun 7, 2012 </span>\n" +
                    "<div style=\"width:80%;\">By Dividends4Life On May 21, 2012 IBM announced an offer to exchange all of its December 2096 bonds held by investors and institutions.</div>\n" +
                    "</div>\n" +
                    "\n" +
                    "\n" +
                    "    </div>\n" +
                    "    \n" +
                    "    <div class=\"box w-32 h1-35 box-b-r title-top\">\n" +
                    "\n" +
                    "            \n" +
                    "<div style=\"padding:0px; margin-bottom:1.5em;\">\n" +
                    "<a href=\"http://seekingalpha.com/article/643231-international-business-machines-corp-dividend-stock-analysis?source=google_news\" style=\"font-size:1.2em\">International Business Machines Corp. Dividend Stock Analysis</a>\n" +
                    "<br> <span style=\"color:#888888;\">Seeking Alpha</span> - <span style=\"white-space:nowrap\">Jun 7, 2012 </span>\n" +
                    "<div style=\"width:80%;\">Linked here is a detailed quantitative analysis of International Business Machines Corp. (IBM). Below are some highlights from the above linked analysis: Company Description: IBM&#39;s global capabilities include information technology services, software, ...</div>\n" +
                    "</div>\n" +
                    "\n" +
                    "\n" +
                    "    </div>\n" +
                    "    \n" +
                    "    <div class=\"box w-32 h1-35 box-b-r title-top\">\n" +
                    "\n" +
                    "            \n" +
                    "<div style=\"padding:0px; margin-bottom:1.5em;\">\n" +
                    "<a href=\"http://www.ibtimes.com/articles/349157/20120606/facebook-ipo-disaster-lose-ibm-google-oracle.htm\" style=\"font-size:1.2em\">Buying Spree: 3 Reasons Why Oracle, Google, IBM Buying Now After Facebook Disaster</a>\n" +
                    "<br> <span style=\"color:#888888;\">International Business Times</span> - <span style=\"white-space:nowrap\">Jun 6, 2012 </span>\n" +
                    "<div style=\"width:80%;\">By David Zielenziger: Subscribe to David&#39;s RSS feed Now that the initial public offering of Facebook (Nasdaq: FB), the No. 1 social networking site, has lost 32 percent of its value, technology giants including International Business Machines Corp.</div>\n" +
                    "<a href=\"http://www.bloomberg.com/news/2012-06-06/nasdaq-approves-40-million-plan-to-cover-facebook-losses.html\">Nasdaq Approves $40 Million Plan to Cover Facebook Losses</a> - <span style=\"color:#888888\">Bloomberg</span><br>\n" +
                    "<a href=\"http://www.nasdaq.com/article/nyse-criticizes-nasdaqs-plan-to-compensate-firms-over-facebook-ipo-20120606-01434\">NYSE Criticizes Nasdaq&#39;s Plan To Compensate Firms Over Facebook IPO</a> - <span style=\"color:#888888\">NASDAQ</span><br>\n" +
                    "</div>\n" +
                    "\n" +
                    "\n" +
                    "    </div>\n" +
                    "    \n" +
                    "    <div class=\"box w-32 h1-35 box-b-r title-top\">\n" +
                    "\n" +
                    "            \n" +
                    "<div style=\"padding:0px; margin-bottom:1.5em;\">\n" +
                    "<a href=\"http://www.businessweek.com/news/2012-06-05/ibm-ends-its-nfl-sponsorship-over-difference-in-views\" style=\"font-size:1.2em\">IBM Ends Its NFL Sponsorship Over Difference in Views</a>\n" +
                    "<br> <span style=\"color:#888888;\">BusinessWeek</span> - <span style=\"white-space:nowrap\">Jun 5, 2012 </span>\n" +
                    "<div style=\"width:80%;\">By Beth Jinks on June 05, 2012 International Business Machines Corp. (IBM) (IBM) has ended its information-technology sponsorship of the National Football League because of differing views over how the partnership should be handled.</div>\n" +
                    "</div>\n" +
                    "\n" +
                    "\n" +
                    "    </div>\n" +
                    "    \n" +
                    "\n" +
                    "</div>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "</body>\n" +
                    "</html>";
            // The HTML becomes the only body of the message, with content type text/html, not a
            // multipart with a plain-text alternative. A later call to setContent would replace
            // it. JavaMail keeps the String as given and turns it into bytes only when the message
            // is written out during send.
            message.setContent(content, "text/html");
            // The static send first calls saveChanges on the message, which fills headers such as
            // Message-ID and the MIME content headers. It then opens a transport from the
            // message's session, connects using its properties and Authenticator, delivers to each
            // recipient and closes the connection. It blocks until the server accepts or rejects
            // the message. A refused address raises SendFailedException, which reaches the catch
            // below.
            Transport.send(message);

            // Reached only when send returned without throwing, so the printed line means the
            // server accepted the message, not that it reached the recipient's mailbox.
            System.out.println("Done");

        } catch (MessagingException e) {
            // Wrapping the exception keeps main free of a throws clause while still stopping the
            // program. The RuntimeException escapes main, the JVM prints its stack trace with the
            // MessagingException as its cause and exits with a nonzero status, and "Done" is never
            // printed.
            throw new RuntimeException(e);
        }
    }
}
