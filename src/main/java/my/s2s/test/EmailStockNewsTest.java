/*
 * Sends one HTML email through an SMTP server that requires a login, upgrading the connection with
 * STARTTLS when the server offers it. A Properties object names the host, port, auth and TLS
 * switches. A Session is built from those properties plus an Authenticator that hands back the
 * fixed credentials. A MimeMessage bound to that session gets its sender, recipient, subject and a
 * long inline HTML body, and the static Transport.send then connects, logs in, delivers and
 * disconnects. The session must exist before the message, because the message is built against it
 * and sending reads the host and credentials back from it. Any mail failure becomes an unchecked
 * exception that ends the program.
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
 * Holds no fields and is never instantiated; all work happens inside the static main, so running
 * the class sends exactly one message per launch.
 */
public class EmailStockNewsTest {

	/**
	 * Ignores args: the account, server, recipient, subject and body are all literals below, so
	 * changing any of them means editing this method.
	 */
	public static void main(String[] args) {
		// Login name given to the server during SMTP AUTH; it is declared final because the
		// anonymous Authenticator below captures it, and Java only lets inner classes read local
		// variables that are final or effectively final.
		final String username = "sender@mail.example";
		// Password sent together with the username during SMTP AUTH; like the username it must
		// stay final (or never be reassigned) so the anonymous Authenticator can capture it.
		final String password = "YOUR_PASSWORD";
		
		// JavaMail reads these keys with Properties.getProperty, which returns only String values,
		// so each value is put as a String; storing an Integer for the port, for example, would
		// leave getProperty returning null and the setting would be silently ignored.
		Properties props = new Properties();
		// Turns on SMTP AUTH: after connecting, the transport logs in with credentials from the
		// session's Authenticator. With this set to false no login is attempted, the Authenticator
		// is never called, and a server that demands authentication rejects the send.
		props.put("mail.smtp.auth", "true");
		// After the EHLO greeting, if the server advertises STARTTLS, the transport upgrades the
		// plain connection to TLS before it authenticates, so the login and message travel over
		// the encrypted channel. This property alone enables the upgrade but does not insist on
		// it.
		props.put("mail.smtp.starttls.enable", "true");
		// The only place the server host is set. The transport opens its connection here on the
		// port below, and Transport.send relies on this value because it is given no host of its
		// own.
		props.put("mail.smtp.host", "smtp.gmail.com");
		// Port 587 pairs with the STARTTLS upgrade above, which starts in plain text and then
		// switches to TLS. Moving to a port that expects TLS from the first byte would need the
		// SSL setting instead of STARTTLS. The value is a String for the reason given where the
		// Properties are created.
		props.put("mail.smtp.port", "587");
		// Session.getInstance builds a new session each time rather than returning the shared
		// JVM-wide default, so these properties and this Authenticator belong to this send only.
		// The authenticator is stored in the session and consulted later during the connection,
		// not at this point.
		Session session = Session.getInstance(props,
				  new javax.mail.Authenticator() {
					// JavaMail calls this back while connecting, when auth is enabled and no
					// explicit user and password were passed to connect. The static Transport.send
					// passes none, so this method is the sole source of the login.
					protected PasswordAuthentication getPasswordAuthentication() {
						// Builds a fresh credential pair from the two captured finals on every
						// call; nothing is cached here, so whatever the locals held at capture
						// time is what the server receives.
						return new PasswordAuthentication(username, password);
					}
				  });
		// Every call in this block throws MessagingException or one of its subclasses, such as
		// AddressException for a malformed address, SendFailedException for rejected recipients,
		// or AuthenticationFailedException for a refused login. A single catch therefore covers
		// building the message as well as sending it.
		try {
			// Binds the message to the session above. Transport.send later takes its transport,
			// host, port and Authenticator from this session, so a message made with a different
			// session would go out with that session's settings instead.
			Message message = new MimeMessage(session);
			// Sets the From header from its own literal, separately from the login name. Changing
			// the account in the username does not update the sender address, so the two have to
			// be edited together if they are meant to match. A malformed address throws
			// AddressException right here, before any connection is made.
			message.setFrom(new InternetAddress("sender@mail.example"));
			// InternetAddress.parse accepts a comma-separated list, so more recipients can be
			// added inside this one string, and it returns an array. setRecipients replaces any TO
			// list already on the message rather than adding to it. Bad syntax throws
			// AddressException, which the catch below rethrows.
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse("recipient@mail.example"));
			// Plain subject line. MimeMessage encodes a subject that holds non-ASCII characters
			// using the platform default charset, so ASCII text like this goes into the header
			// unchanged.
			message.setSubject("Test Stock News Mail");
			// The whole page goes in as the single text/html body: one part, with no plain-text
			// alternative and no attachments. Images, scripts and stylesheets are only referenced
			// by relative or absolute URLs, never embedded. The literals joined by + form one
			// String constant, which Java caps at 65,535 bytes in its encoded form, so a much
			// larger body would have to be loaded or built at run time instead. The newline in
			// each piece keeps the markup readable in the raw message source.
			message.setContent(
				       "<!DOCTYPE html>\n" +
				       "<html lang=\"en\">\n" +
				       "<head>\n" +
				       "<meta charset=\"UTF-8\" />\n" +
				       "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">\n" +
				       "<title>Social News Aggregator/Social News</title>\n" +
				       "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">\n" +
				       "<meta name=\"description\" content=\"\" />\n" +
				       "<meta name=\"keywords\" content=\"social news paper\" />\n" +
				       "<meta name=\"author\" content=\"\" />\n" +
				       "<link rel=\"shortcut icon\" href=\"../favicon.ico\">\n" +
				       "<style type=\"text/css\">\n" +
				       "        /* @import url('normalize.css'); */\n" +
				       "        /* General Demo Style */\n" +
				       "    *{\n" +
				       "        -webkit-box-sizing: border-box;\n" +
				       "        -moz-box-sizing: border-box;\n" +
				       "        box-sizing: border-box;\n" +
				       "    }\n" +
				       "    body{\n" +
				       "        font-family: 'Open Sans Condensed','Arial Narrow', serif;\n" +
				       "        background: #ddd url(../images/fabric_plaid.png) repeat top left;\n" +
				       "        font-weight: 400;\n" +
				       "        font-size: 15px;\n" +
				       "        color: #333;\n" +
				       "        -webkit-font-smoothing: antialiased;\n" +
				       "        -moz-font-smoothing: antialiased;\n" +
				       "        font-smoothing: antialiased;\n" +
				       "        margin: 0;\n" +
				       "        overflow: hidden;\n" +
				       "    }\n" +
				       "    a{\n" +
				       "        color: #555;\n" +
				       "        text-decoration: none;\n" +
				       "    }\n" +
				       "    .clr{\n" +
				       "        clear: both;\n" +
				       "        padding: 0;\n" +
				       "        height: 0;\n" +
				       "        margin: 0;\n" +
				       "    }\n" +
				       "    .main-title{\n" +
				       "        position: absolute;\n" +
				       "        z-index: -1;\n" +
				       "        width: 50%;\n" +
				       "        padding: 20px 40px;\n" +
				       "        text-shadow: 1px 1px 1px rgba(255, 255, 255, 0.7);\n" +
				       "    }\n" +
				       "    .main-title h1{\n" +
				       "        font-size: 45px;\n" +
				       "        line-height: 52px;\n" +
				       "        font-weight: 300;\n" +
				       "        color: #777;\n" +
				       "    }\n" +
				       "    .main-title h1 strong{\n" +
				       "        font-weight: 700;\n" +
				       "    }\n" +
				       "    .main-title p{\n" +
				       "        font-size: 18px;\n" +
				       "        color: #F86738;\n" +
				       "    }\n" +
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
				       "    background: #ddd url(../images/cover.jpg) no-repeat center center;\n" +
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
				       "    padding: 20px;\n" +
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
				       ".img-1{\n" +
				       "    background-image: url(../images/1.jpg);\n" +
				       "}\n" +
				       ".img-2{\n" +
				       "    background-image: url(../images/2.jpg);\n" +
				       "    height: 60%;\n" +
				       "}\n" +
				       ".img-3{\n" +
				       "    background-image: url(../images/3.jpg);\n" +
				       "}\n" +
				       ".img-4{\n" +
				       "    background-image: url(../images/4.jpg);\n" +
				       "}\n" +
				       ".img-5{\n" +
				       "    background-image: url(../images/5.jpg);\n" +
				       "}\n" +
				       ".img-6{\n" +
				       "    background-image: url(../images/6.jpg);\n" +
				       "}\n" +
				       ".img-7{\n" +
				       "    background-image: url(../images/7.jpg);\n" +
				       "}\n" +
				       ".img-8{\n" +
				       "    background-image: url(../images/8.jpg);\n" +
				       "}\n" +
				       ".img-9{\n" +
				       "    background-image: url(../images/9.jpg);\n" +
				       "}\n" +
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
				       "    height: 50px;\n" +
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
				       ".w-25{ width: 25%; }\n" +
				       ".w-30{ width: 30%; }\n" +
				       ".w-35{ width: 35%; }\n" +
				       ".w-40{ width: 40%; }\n" +
				       ".w-50{ width: 50%; }\n" +
				       ".w-60{ width: 60%; }\n" +
				       ".w-65{ width: 65%; }\n" +
				       ".w-70{ width: 70%; }\n" +
				       ".w-75{ width: 75%; }\n" +
				       ".w-100{ width: 100%; }\n" +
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
				       "</style>\n" +
				       "\n" +
				       "<script type=\"text/javascript\" src=\"js/jquery.tools.min.js\"></script>\n" +
				       "\n" +
				       "<!-- the mousewheel plugin -->\n" +
				       "\n" +
				       "<style type=\"text/css\">\n" +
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
				       "    background:url(\"images/twitter_32.png\") no-repeat scroll 0 0 transparent;\n" +
				       "}\n" +
				       ".a_demo_four::before {\n" +
				       "    background-color: #2591B4;\n" +
				       "    background-image: url(images/right_arrow.png);\n" +
				       "    background-repeat: no-repeat;\n" +
				       "    background-position: center center;\n" +
				       "    content: \"\";\n" +
				       "    width: 20px;\n" +
				       "    height: 20px;\n" +
				       "    position: absolute;\n" +
				       "    right: 15px;\n" +
				       "    top: 50%;\n" +
				       "    margin-top: -9px;\n" +
				       "    -webkit-border-radius: 50%;\n" +
				       "    -moz-border-radius: 50%;\n" +
				       "    -o-border-radius: 50%;\n" +
				       "    border-radius: 50%;\n" +
				       "    -webkit-box-shadow: inset 0px 1px 0px #052756, 0px 1px 0px #60C9F0;\n" +
				       "    -moz-box-shadow: inset 0px 1px 0px #052756, 0px 1px 0px #60C9F0;\n" +
				       "    -o-box-shadow: inset 0px 1px 0px #052756, 0px 1px 0px #60C9F0;\n" +
				       "    box-shadow: inset 0px 1px 0px #052756, 0px 1px 0px #60C9F0;\n" +
				       "}\n" +
				       "\n" +
				       ".a_demo_four {\n" +
				       "    background-color: #3BB3E0;\n" +
				       "    font-family: 'Open Sans', sans-serif;\n" +
				       "    font-size: 12px;\n" +
				       "    text-decoration: none;\n" +
				       "    color: white;\n" +
				       "    position: relative;\n" +
				       "    padding: 10px 20px;\n" +
				       "    padding-right: 50px;\n" +
				       "    background-image: linear-gradient(bottom, #2CA0CA 0%, #3EB8E5 100%);\n" +
				       "    background-image: -o-linear-gradient(bottom, #2CA0CA 0%, #3EB8E5 100%);\n" +
				       "    background-image: -moz-linear-gradient(bottom, #2CA0CA 0%, #3EB8E5 100%);\n" +
				       "    background-image: -webkit-linear-gradient(bottom, #2CA0CA 0%, #3EB8E5 100%);\n" +
				       "    background-image: -ms-linear-gradient(bottom, #2CA0CA 0%, #3EB8E5 100%);\n" +
				       "    background-image: -webkit-gradient( linear, left bottom, left top, color-stop(0, #2CA0CA), color-stop(1, #3EB8E5) );\n" +
				       "    -webkit-border-radius: 5px;\n" +
				       "    -moz-border-radius: 5px;\n" +
				       "    -o-border-radius: 5px;\n" +
				       "    border-radius: 5px;\n" +
				       "    -webkit-box-shadow: inset 0px 1px 0px #2AB7EC, 0px 5px 0px 0px #156785, 0px 10px 5px #999;\n" +
				       "    -moz-box-shadow: inset 0px 1px 0px #2AB7EC, 0px 5px 0px 0px #156785, 0px 10px 5px #999;\n" +
				       "    -o-box-shadow: inset 0px 1px 0px #2AB7EC, 0px 5px 0px 0px #156785, 0px 10px 5px #999;\n" +
				       "    box-shadow: inset 0px 1px 0px #2AB7EC, 0px 5px 0px 0px #156785, 0px 10px 5px #999;\n" +
				       "}\n" +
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
				       ".apple_overlay {\n" +
				       "\n" +
				       "    /* initially overlay is hidden */\n" +
				       "    display:none;\n" +
				       "\n" +
				       "    /* growing background image */\n" +
				       "    background-image:url(images/white.png);\n" +
				       "\n" +
				       "    /*\n" +
				       "    width after the growing animation finishes\n" +
				       "    height is automatically calculated\n" +
				       "    */\n" +
				       "    width:80%;\n" +
				       "\n" +
				       "    /* some padding to layout nested elements nicely  */\n" +
				       "    padding:35px;\n" +
				       "\n" +
				       "    /* a little styling */\n" +
				       "    font-size:11px;\n" +
				       "}\n" +
				       "\n" +
				       "    /* default close button positioned on upper right corner */\n" +
				       ".apple_overlay .close {\n" +
				       "    background-image:url(images/close.png);\n" +
				       "    position:absolute; right:5px; top:5px;\n" +
				       "    cursor:pointer;\n" +
				       "    height:35px;\n" +
				       "    width:35px;\n" +
				       "}\n" +
				       "\n" +
				       "#overlay {\n" +
				       "    background-image:url(images/white.png);\n" +
				       "    color:#efefef;\n" +
				       "    height:80%;\n" +
				       "    width: 80%;\n" +
				       "}\n" +
				       "    /* container for external content. uses vertical scrollbar, if needed */\n" +
				       "div.contentWrap {\n" +
				       "    height:78%;\n" +
				       "    overflow-y:auto;\n" +
				       "}\n" +
				       "\n" +
				       "\n" +
				       "\n" +
				       "</style>\n" +
				       "</head>\n" +
				       "<body>\n" +
				       "\n" +
				       "<div class=\"f-title\">\n" +
				       "    <div id=\"search\">\n" +
				       "        <input type=\"text\" required=\"\" placeholder=\"search the section\" id=\"username\" value=\"search the section\">\n" +
				       "    </div>\n" +
				       "    <h2>Space News</h2>\n" +
				       "    <a href=\"#\">[#####]</a>\n" +
				       "    <!--<div id=\"f-shadow\"></div>-->\n" +
				       "    <div id=\"fx-shadow\" style=\"display: block;\"></div>\n" +
				       "</div>\n" +
				       "\n" +
				       "<div id=\"l-scrollto-nav\">\n" +
				       "    <ul>\n" +
				       "        <li><a href=\"#features-benefits\" class=\"active\">World</a></li>\n" +
				       "        <li><a href=\"#features-benefits\" class=\"active\">Tech</a></li>\n" +
				       "        <li><a href=\"#front-page-header\" class=\"\">Family</a></li>\n" +
				       "        <li><a href=\"#front-page-header\" class=\"\">Kids</a></li>\n" +
				       "    </ul>\n" +
				       "</div>\n" +
				       "\n" +
				       "<div id=\"flip\" class=\"container c-border\">\n" +
				       "    <div class=\"f-page\">\n" +
				       "\n" +
				       "\n" +
				       "        <div class=\"b-scroll box w-65 h1-70 box-img-left box-b-r title-top\" rel=\"#overlay\">\n" +
				       "            <div class=\"img-cont img-2 img-text img-border\">\n" +
				       "\n" +
				       "                <div class=\"actionbar\">\n" +
				       "                    <a class=\"btn btn-small pin-btn\" target=\"_blank\" count-layout=\"none\" title=\"Pin It\" href=\"#\"><i class=\"icon-pushpin\"></i></a>\n" +
				       "                    <a class=\"btn btn-small fb-btn\"><i class=\"icon-facebook-sign\"></i></a>\n" +
				       "                    <a class=\"btn btn-small tw-btn\" href=\"#\"><img src=\"images/twitter-bird-mini.png\" /></a>\n" +
				       "                    <div class=\"pull-right\">\n" +
				       "                        <button class=\"btn btn-small like-btn\" data-toggle=\"button\"><i class=\"icon-heart\"></i><span class=\"btn-text\"></span></button>\n" +
				       "                        <button class=\"btn btn-small comment-btn\"><i class=\"icon-comment\"></i></button>\n" +
				       "                    </div>\n" +
				       "                </div>\n" +
				       "            </div>\n" +
				       "            <h3>Shuttle Enterprise Flight to New York <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Art party cillum et cosby sweater aliquip wolf photo booth thundercats dreamcatcher pickled banksy. Sustainable ex kogi, mumblecore mlkshk occupy mcsweeney's freegan laboris nisi stumptown street art labore food truck. Stumptown pariatur 8-bit, iphone quis ethical pitchfork portland vegan. Irony esse gluten-free, id fanny pack umami commodo. Godard bushwick narwhal, quinoa biodiesel veniam jean shorts minim portland aesthetic excepteur sapiente. Fanny pack aesthetic post-ironic chambray esse. Bespoke nesciunt fugiat aute pariatur craft beer, laborum ex. Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "        <div class=\"b-scroll box w-35 h1-70 box-img-left title-top\">\n" +
				       "            <div class=\"img-cont img-3 img-border\"></div>\n" +
				       "            <h3>Expedition 30 Landing <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Single-origin coffee ex fingerstache keytar labore adipisicing, synth umami wolf jean shorts. Next level high life selvage cillum. Cupidatat before they sold out ex, shoreditch accusamus kogi consectetur delectus gluten-free. Keffiyeh seitan ex, trust fund fugiat gluten-free sunt put a bird on it pinterest. Vegan aesthetic vero, ethnic bespoke before they sold out williamsburg ennui 8-bit proident synth marfa mcsweeney's trust fund photo booth. Sed velit dolor, cardigan shoreditch typewriter ea. Dolore nihil occaecat high life post-ironic, ennui chillwave tattooed craft beer umami. Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "        <div class=\"b-scroll box w-25 h1-50 box-img-left box-b-r title-top\">\n" +
				       "            <div class=\"img-cont img-1 img-border\"></div>\n" +
				       "            <h3>Japanese Prime Minister Noda with NASA Administrator Bolden <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Thundercats adipisicing marfa wes anderson farm-to-table, +1 vero yr ennui messenger bag occaecat williamsburg cosby sweater anim tattooed. Farm-to-table umami direct trade viral cosby sweater Austin. Magna tattooed irure, DIY do placeat helvetica sapiente laboris. Put a bird on it jean shorts wolf enim, viral authentic hoodie bespoke master cleanse proident. Ea pour-over swag wayfarers, Austin thundercats letterpress mollit 8-bit excepteur forage elit. Cupidatat minim dolore laborum whatever. Farm-to-table nihil tattooed, letterpress helvetica vegan semiotics pariatur pop-up. Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "        <div class=\"b-scroll box w-25 h1-50 box-b-r title-top\">\n" +
				       "            <h3>NASA Begins Second Round of J-2X Testing <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Duis williamsburg irony proident vinyl. Irony stumptown magna nulla, nisi next level gentrify twee nostrud veniam retro tumblr forage. Gastropub wolf vegan hella, messenger bag next level keytar aliqua synth put a bird on it dolor exercitation iphone. Selvage tempor mollit kale chips carles. Ethnic irure master cleanse, carles non godard flexitarian. You probably haven't heard of them reprehenderit cillum ea post-ironic, delectus ut mlkshk chillwave sriracha single-origin coffee sunt. Dolore fixie do american apparel, kogi velit salvia VHS forage bespoke pariatur. Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "        <div class=\"b-scroll box w-25 h1-50 title-top\">\n" +
				       "            <h3>NASA's Webb Flight Backplane Completed <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Qui trust fund artisan, ullamco jean shorts craft beer ad forage. Kale chips scenester stumptown fugiat, magna nostrud aliqua. Chambray nihil gastropub 3 wolf moon food truck, cillum leggings. Mumblecore do iphone umami pork belly. Enim banh mi ut consequat, mixtape bushwick portland leggings sustainable officia nulla. Tattooed cillum ex, cray letterpress locavore marfa synth organic etsy minim williamsburg exercitation twee. Single-origin coffee cillum nulla polaroid ethical, fugiat incididunt. Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "        <div class=\"b-scroll box w-25 h1-50 box-img-left box-b-l title-top\">\n" +
				       "            <div class=\"img-cont img-8 img-border\"></div>\n" +
				       "            <h3>Coverage Set For Next Soyuz Space Station Crew Rotation <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Mcsweeney's pitchfork chambray tattooed four loko, commodo nesciunt lo-fi dreamcatcher mixtape eu occaecat vinyl cupidatat. Delectus selvage gentrify, commodo fingerstache jean shorts sriracha you probably haven't heard of them aesthetic. Bespoke nulla eiusmod deserunt, qui 8-bit +1 high life proident dolor small batch accusamus laborum ethical. In high life swag tofu ethnic 8-bit, seitan pinterest DIY lomo post-ironic. American apparel fingerstache portland, lomo thundercats small batch velit quis letterpress. Dolore iphone accusamus pitchfork authentic. Qui narwhal voluptate, street art keffiyeh non laborum. Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "\n" +
				       "    </div>\n" +
				       "\n" +
				       "    <div class=\"f-page\">\n" +
				       "\n" +
				       "        <div class=\"b-scroll box w-70 h1-50 box-b-r title-top box-img-left\">\n" +
				       "            <div class=\"img-cont img-4\"></div>\n" +
				       "            <h3>Expedition 30 Astronaut back on Earth <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Consectetur locavore brooklyn dreamcatcher, aesthetic anim dolor put a bird on it semiotics godard pork belly forage. VHS veniam aliqua thundercats dolore keffiyeh, direct trade authentic PBR eiusmod. Dolore veniam fanny pack, proident iphone mixtape irure sed. Lo-fi leggings stumptown cardigan etsy, pitchfork echo park terry richardson next level labore proident. Messenger bag cillum squid scenester, before they sold out dolor nostrud ad bicycle rights. Ut ex bicycle rights, wes anderson thundercats duis synth gluten-free hoodie twee. Four loko artisan viral, letterpress dreamcatcher twee yr cray vegan enim photo booth 3 wolf moon. Id veniam mustache squid, cliche terry richardson organic quis dreamcatcher skateboard. Chambray before they sold out yr, iphone street art ut locavore squid placeat you probably haven't heard of them small batch. Cred proident occaecat wolf, fixie letterpress est biodiesel kogi gentrify. Artisan +1 culpa, bicycle rights trust fund direct trade consectetur gentrify synth pariatur twee delectus consequat wayfarers deserunt. Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "        <div class=\"b-scroll box w-30 h1-50\">\n" +
				       "            <div class=\"img-cont img-5\"></div>\n" +
				       "            <h3>Space Shuttle Discovery Ready For Demate <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Ethical 3 wolf moon sartorial nihil consequat twee, officia banh mi scenester carles vero thundercats. Keffiyeh mlkshk cliche craft beer, sartorial bespoke flexitarian helvetica consequat. Echo park organic nihil nostrud brooklyn scenester, delectus bushwick est narwhal sriracha. Chambray terry richardson direct trade, tumblr keffiyeh semiotics minim post-ironic. Sapiente nostrud banksy in nisi, lo-fi kale chips polaroid retro. 8-bit you probably haven't heard of them bespoke cred portland trust fund yr dolore sed. Art party quis street art american apparel lomo. Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "        <div class=\"b-scroll box w-30 h1-50 box-b-r title-top\">\n" +
				       "            <h3>Black Hole Caught Red-Handed in a Stellar Homicide <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Salvia +1 pork belly cosby sweater, lo-fi wolf tattooed VHS. Before they sold out dolore cray flexitarian et VHS +1 trust fund. Typewriter squid fap aute wolf 3 wolf moon, vice cillum street art. Austin organic gluten-free, ex cosby sweater odio squid. Iphone high life sriracha, +1 cupidatat assumenda shoreditch exercitation wayfarers. Aesthetic selvage nesciunt ennui. Nisi anim single-origin coffee, ullamco bushwick delectus fanny pack marfa tumblr cliche. Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "        <div class=\"b-scroll box w-70 h1-50 title-top box-img-left\">\n" +
				       "            <div class=\"img-cont img-6\"></div>\n" +
				       "            <h3>Space Station Trio Lands Safely In Kazakhstan <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Consectetur locavore brooklyn dreamcatcher, aesthetic anim dolor put a bird on it semiotics godard pork belly forage. VHS veniam aliqua thundercats dolore keffiyeh, direct trade authentic PBR eiusmod. Dolore veniam fanny pack, proident iphone mixtape irure sed. Lo-fi leggings stumptown cardigan etsy, pitchfork echo park terry richardson next level labore proident. Messenger bag cillum squid scenester, before they sold out dolor nostrud ad bicycle rights. Ut ex bicycle rights, wes anderson thundercats duis synth gluten-free hoodie twee. Four loko artisan viral, letterpress dreamcatcher twee yr cray vegan enim photo booth 3 wolf moon. Semiotics mlkshk anim sustainable butcher tempor. Odio single-origin coffee raw denim consequat mcsweeney's retro bespoke. Vero voluptate minim, letterpress accusamus twee farm-to-table pariatur cray.  Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "    </div>\n" +
				       "\n" +
				       "    <div class=\"f-page\">\n" +
				       "\n" +
				       "        <div class=\"b-scroll box w-30 h1-60 box-b-r title-top\">\n" +
				       "            <h3>NASA Statement on John Glenn Selection for Medal of Freedom <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Accusamus yr gluten-free id. Ennui occupy scenester polaroid, incididunt VHS minim sustainable skateboard aute cillum retro. Odd future gluten-free excepteur retro, biodiesel jean shorts minim nisi. Mlkshk hoodie next level pop-up 8-bit. Butcher scenester aliqua, tumblr nisi mcsweeney's PBR pork belly bespoke keytar cillum laboris swag pitchfork. Fugiat et eu american apparel truffaut brooklyn minim. Incididunt quis pickled, chillwave +1 odio dolore freegan est pop-up before they sold out twee cliche echo park ut. In high life swag tofu ethnic 8-bit, seitan pinterest DIY lomo post-ironic. Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "        <div class=\"b-scroll box w-70 h1-60 box-img-left title-top\">\n" +
				       "            <div class=\"img-cont img-7\"></div>\n" +
				       "            <h3>Legendary Astronaut Shannon Lucid Retires From NASA <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Wes anderson trust fund organic pour-over, aute authentic high life fanny pack enim. Ethnic mumblecore salvia, letterpress minim velit fugiat sartorial beard mixtape vice ad. Farm-to-table aute cred cosby sweater sed, dolore pork belly pinterest keytar 3 wolf moon mustache. Vice thundercats pour-over, lo-fi echo park accusamus ullamco adipisicing selvage street art you probably haven't heard of them etsy. Readymade bushwick mumblecore whatever aesthetic, do nesciunt direct trade proident culpa. Vegan you probably haven't heard of them hoodie adipisicing qui, voluptate Austin stumptown photo booth sed. Mixtape excepteur locavore eu, labore sustainable nisi tofu narwhal fanny pack VHS nulla aliqua. Beard velit street art aute sartorial. Sapiente pitchfork polaroid, fugiat ea DIY williamsburg forage officia sint occaecat. Gentrify exercitation cray marfa, blog biodiesel readymade aliquip beard placeat raw denim stumptown. Austin photo booth accusamus et semiotics. Messenger bag ethical direct trade ullamco jean shorts. Selvage authentic seitan direct trade delectus butcher, mollit occupy cillum photo booth banksy proident gentrify commodo vice. Retro qui cray whatever. Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "        <div class=\"b-scroll box w-40 h1-40 box-img-left box-b-r title-top\">\n" +
				       "            <div class=\"img-cont img-8\"></div>\n" +
				       "            <h3>Coverage Set For Next Soyuz Space Station Crew Rotation <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Mcsweeney's pitchfork chambray tattooed four loko, commodo nesciunt lo-fi dreamcatcher mixtape eu occaecat vinyl cupidatat. Delectus selvage gentrify, commodo fingerstache jean shorts sriracha you probably haven't heard of them aesthetic. Bespoke nulla eiusmod deserunt, qui 8-bit +1 high life proident dolor small batch accusamus laborum ethical. In high life swag tofu ethnic 8-bit, seitan pinterest DIY lomo post-ironic. American apparel fingerstache portland, lomo thundercats small batch velit quis letterpress. Dolore iphone accusamus pitchfork authentic. Qui narwhal voluptate, street art keffiyeh non laborum. Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "        <div class=\"b-scroll box w-30 h1-40 box-b-r title-top\">\n" +
				       "            <h3>Shuttle Enterprise to Fly Over New York City Metro Area April 23 <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Authentic put a bird on it mustache magna. Terry richardson dolor vero, magna odio synth letterpress umami brunch vice craft beer Austin. Velit mcsweeney's consequat wes anderson. Yr eu minim id. Pinterest odio keytar, irony bushwick pickled delectus placeat 3 wolf moon trust fund. Small batch mixtape carles chambray aute pop-up reprehenderit, portland magna skateboard vero dreamcatcher. Id artisan twee tempor excepteur pitchfork. Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "        <div class=\"b-scroll box w-30 h1-40 title-top\">\n" +
				       "            <h3>Top Scientist and Technologist Discuss What's Next for NASA <span>Published May 3, 2012</span></h3>\n" +
				       "            <p>Nisi anim raw denim, occupy seitan magna selvage pork belly leggings gluten-free. Street art consequat aliquip, echo park helvetica enim pariatur fanny pack aesthetic et laboris pickled jean shorts ethical. Austin pop-up next level esse, retro quinoa locavore mollit etsy elit nesciunt quis salvia beard. Quis magna consequat selvage, ullamco commodo exercitation. VHS polaroid fugiat quis gastropub, cosby sweater aliquip aesthetic velit jean shorts swag. Put a bird on it etsy pork belly synth nisi, pitchfork wes anderson semiotics cliche ea. Cliche officia cosby sweater ullamco, quis stumptown est blog vinyl pork belly. Helvetica ex godard selvage, sriracha echo park ut portland forage cardigan. Retro readymade williamsburg cliche laboris pinterest. Mollit aliqua direct trade, tumblr vegan lo-fi shoreditch semiotics sed 8-bit. Incididunt keffiyeh PBR cray, assumenda yr butcher nisi. Mustache brunch kogi, farm-to-table small batch odio fugiat consequat fap esse quinoa. Iphone banh mi brunch jean shorts sartorial, letterpress culpa direct trade master cleanse banksy fap whatever quinoa biodiesel. Portland eiusmod minim nihil Austin, sartorial aesthetic occupy tofu sriracha pitchfork seitan.</p>\n" +
				       "        </div>\n" +
				       "    </div>\n" +
				       "\n" +
				       "    <div class=\"f-page f-cover-back\">\n" +
				       "        <div id=\"codrops-ad-wrapper\">\n" +
				       "\n" +
				       "        </div>\n" +
				       "    </div>\n" +
				       "</div>\n" +
				       "\n" +
				       "\n" +
				       "<div class=\"apple_overlay\" id=\"overlay\">\n" +
				       "    <!-- the external content is loaded inside this tag -->\n" +
				       "    <div class=\"contentWrap\"></div>\n" +
				       "</div>\n" +
				       "\n" +
				       "</body>\n" +
				       "</html>", "text/html");

			  // The static send first calls saveChanges on the message, which fills in derived
			  // headers such as Message-ID and the content-transfer encoding. It then gets an SMTP
			  // transport from the message's session, connects to the configured host and port,
			  // upgrades with STARTTLS and authenticates through the Authenticator, sends to every
			  // recipient, and closes the connection even when sending fails. It returns only
			  // after the server has accepted the message.
			  Transport.send(message);

			  // Reached only when send returned without throwing. It means the server accepted the
			  // message for delivery, not that the message reached the recipient's inbox.
			  System.out.println("Done");
		} catch (MessagingException e) {
			// Wraps the checked exception so that main need not declare it. The exception escapes
			// main uncaught, the JVM prints the stack trace with the original MessagingException
			// as its cause, and the process exits with a nonzero status instead of printing
			// "Done".
			throw new RuntimeException(e);
		}

	}

}
