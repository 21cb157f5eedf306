/*
 * Builds and sends one multipart e-mail. On every call the settings are read from the classpath
 * and turned into JavaMail session properties. A message with one HTML part and one file
 * attachment then goes out through Transport.send. SMTP login is switched on only when smtp.user
 * is set, and the authenticator reads the password when the server asks for it. Nothing is caught,
 * so any failure reaches the caller as the thrown exception.
 */
package my.email;

import java.io.InputStream;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.lang3.StringUtils;

/**
 * Sends one SMTP message through the server named by the smtp.* settings of algo.properties.
 */
public class EmailUtility {

	/**
	 * The message holds the HTML body and the file at filePath attached as attachmentName.
	 * priority (HIGH, NORMAL or LOW) goes into the X-Priority and Importance headers.
	 */
	public static void sendMessageWithAttachment(String from, String[] tos, String subject, String htmlBody, String priority,
			String filePath, String attachmentName) throws Exception {
		// Declared final so that the anonymous authenticator below can read the password from it.
		final Properties settings = new Properties();
		InputStream in = EmailUtility.class.getResourceAsStream("/algo.properties");
		try {
			settings.load(in);
		} finally {
			in.close();
		}

		Properties props = new Properties();
		props.put("mail.smtp.host", settings.getProperty("smtp.host"));
		props.put("mail.smtp.port", settings.getProperty("smtp.port"));
		// STARTTLS stays off unless smtp.starttls is set; the value is passed on as text, which is
		// how JavaMail reads it.
		props.put("mail.smtp.starttls.enable", settings.getProperty("smtp.starttls", "false"));
		final String user = settings.getProperty("smtp.user");
		Authenticator authenticator = null;
		// With a blank or absent user the mail is sent without login; with a user, mail.smtp.auth
		// makes JavaMail call the authenticator.
		if (StringUtils.isNotBlank(user)) {
			props.put("mail.smtp.auth", "true");
			authenticator = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(user, settings.getProperty("smtp.password"));
				}
			};
		}
		Session session = Session.getInstance(props, authenticator);

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		// Each address becomes one TO recipient; a malformed address throws while the message is
		// built, so nothing is sent.
		for (String to : tos) {
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
		}
		message.setSubject(subject);
		// Maps priority onto the X-Priority scale, ignoring case: HIGH gives 1, LOW gives 5, and
		// anything else, null included, gives 3; for example "low" gives 5 and "urgent" gives 3.
		message.setHeader("X-Priority", "HIGH".equalsIgnoreCase(priority) ? "1" : "LOW".equalsIgnoreCase(priority) ? "5" : "3");
		// Importance gets the priority text exactly as given, or NORMAL only when it is null; an
		// empty string stays empty.
		message.setHeader("Importance", StringUtils.defaultString(priority, "NORMAL"));

		MimeBodyPart body = new MimeBodyPart();
		body.setContent(htmlBody, "text/html; charset=utf-8");
		MimeBodyPart attachment = new MimeBodyPart();
		// FileDataSource reads the file only when the message is written out, so a bad path fails
		// inside Transport.send rather than here.
		attachment.setDataHandler(new DataHandler(new FileDataSource(filePath)));
		attachment.setFileName(attachmentName);
		// Body first, attachment second, so mail clients show the first part as the message text.
		MimeMultipart multipart = new MimeMultipart();
		multipart.addBodyPart(body);
		multipart.addBodyPart(attachment);
		message.setContent(multipart);

		Transport.send(message);
	}
}
