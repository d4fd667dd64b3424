package unnamed;

import com.dortavex.template.HitTheBeavers;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Displays a screen to upload sms and its having input category name, emailId
 * and language of sms.
 * 
 * 
 */
public final class SmsUploadScreen implements CommandListener {
	private TextBox TextBox;
	private Command uploadCommand;
	private Command okCmd;
	private Command backCmd;
	private TextField tfemailId;
	private String[] language = { "Hindi", "English" };
	private ChoiceGroup cgCategoryName;
	private ChoiceGroup cgLanguage;
	private Form uploadScreen;
	private String smsString;
	private Alert alert;
	private Command resultOK;
	private String result;
	private Gauge gaugeProgress;
	private Timer timer;
	private ProgressTask progressTask;

	public SmsUploadScreen() {
		new UploadProgressScreen();
	}

	/**
	 * show TextBox for input SMS text.
	 */

	public final void showSmsInput() {
		TextBox = new TextBox("-SMS-", "", 1000, 0);
		okCmd = new Command("OK", Command.OK, 1);
		backCmd = new Command("BACK", Command.CANCEL, 0);
		TextBox.addCommand(okCmd);
		TextBox.addCommand(backCmd);
		TextBox.setCommandListener(this);
		HitTheBeavers.display.setCurrent(TextBox);
	}

	/**
	 * show uploading form.
	 */
	private void showUploadForm() {
		// The first field of the "user" record pre-fills the e-mail box.
		String fields[] = SmsStore.readFirstRecord("user");
		uploadScreen = new Form("upload");
		tfemailId = new TextField("E-mailId-", fields[0], 100, TextField.ANY);
		String[] category = { "Funny", "birthday", "festive", "friendship",
				"GoodMorning", "GoodNight", "kiss", "love", "naughty",
				"Shayari", "sorry", "favorites", "anniversery", "christmas",
				"diwali", "eid", "general", "getwellsoon", "holi", "islamic",
				"jokes", "missyou", "newyear", "poetry", "ramzaan" };
		cgCategoryName = new ChoiceGroup("Select Category-",
				Choice.POPUP, category, null);
		cgLanguage = new ChoiceGroup("Select Language-", Choice.POPUP,
				language, null);
		// Each form gets a new gauge at 1 of 20, so a retry restarts the progress from the
		// beginning.
		gaugeProgress = new Gauge("Uploading Progress", false, 20, 1);
		uploadCommand = new Command("UPLOAD", Command.OK, 1);
		backCmd = new Command("BACK", Command.CANCEL, 0);
		uploadScreen.append(tfemailId);
		uploadScreen.append(cgCategoryName);
		uploadScreen.append(cgLanguage);
		uploadScreen.addCommand(uploadCommand);
		uploadScreen.addCommand(backCmd);
		uploadScreen.setCommandListener(this);
		HitTheBeavers.display.setCurrent(uploadScreen);
	}

	/**
	 * Percent-encodes a value so it can be placed in the query string.
	 */
	private static String encode(String value)
			throws UnsupportedEncodingException {
		if (value == null) {
			return null;
		}
		// Bytes are encoded rather than chars, so non-ASCII text becomes its UTF-8 sequence, e.g.
		// "é" gives "%C3%A9" and a space gives "%20".
		byte[] bytes = value.getBytes("UTF-8");
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking undoes Java's signed bytes; without it, a byte above 127 would give a
			// negative high nibble and charAt would throw.
			int ch = bytes[i] & 0xFF;
			// Only unreserved characters pass unchanged; '&' and '=' are escaped, so a value
			// cannot split the query.
			if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')
					|| (ch >= '0' && ch <= '9') || ch == '-' || ch == '_'
					|| ch == '.' || ch == '~') {
				out.append((char) ch);
			} else {
				out.append('%').append("0123456789ABCDEF".charAt(ch >> 4))
						.append("0123456789ABCDEF".charAt(ch & 0xF));
			}
		}
		return out.toString();
	}

	/**
	 * upload sms with emailid,language and category to server using HTTP get
	 * request.
	 * 
	 * @param emailId E-mailid of user.
	 * @param lang language of sms.
	 * @param smsText body of sms.
	 * @param category category of sms.
	 * @return response of server, or "null" on failure.
	 */
	private static String uploadSms(String emailId, String lang, String smsText, String category) {
		try {
			// All four values travel in the URL; each escaped byte takes three characters, so a
			// 1000-character SMS can grow to several thousand.
			String url = "http://upload.example/smsbook//UseraddSMS?UserId="
					+ encode(emailId) + "&language=" + encode(lang)
					+ "&category=" + encode(category) + "&smstext="
					+ encode(smsText);
			HttpConnection httpConn = null;
			InputStream is = null;
			StringBuffer buffer = null;
			try {
				httpConn = (HttpConnection) Connector.open(url);
				httpConn.setRequestMethod(HttpConnection.GET);
				httpConn.setRequestProperty("User-Agent",
						"Profile/MIDP-2.1 Confirguration/CLDC-1.1");
				int responseCode = httpConn.getResponseCode();
				// Only a 200 response fills the buffer; any other code leaves it null.
				if (responseCode == HttpConnection.HTTP_OK) {
					buffer = new StringBuffer();
					is = httpConn.openDataInputStream();
					int ch;
					while ((ch = is.read()) != -1) {
						buffer.append((char) ch);
					}
					System.out.println("'s Birthday is " + buffer.toString());
				} else {
					System.out
							.println("Error in opening HTTP Connection. Error#"
									+ responseCode);
				}
			} finally {
				// Streams are closed before the connection, each only if it was opened.
				if (is != null) {
					is.close();
				}
				if (httpConn != null) {
					httpConn.close();
				}
			}
			// a failed request leaves buffer null and ends in the catch below
			return buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The literal text "null" fails the "done" check, so the user is offered a retry.
		return "null";
	}

	/**
	 * Handles the commands of the input box, the upload form and the result
	 * alert.
	 */
	public final void commandAction(Command cmd, Displayable d) {
		// The commands are checked independently; the text is saved here because the upload form
		// has no field for it.
		if (cmd == okCmd) {
			smsString = TextBox.getString();
			showUploadForm();
		}
		// BACK from either the text box or the form returns to the game canvas in screen state 1.
		if (cmd == backCmd) {
			MainCanvas.instance.setScreenState(1);
			HitTheBeavers.midlet.callGameCanvas();
		}
		if (cmd == resultOK) {
			// Any answer other than "done", ignoring case, opens a fresh upload form.
			if (result.equalsIgnoreCase("done")) {
				MainCanvas.instance.setScreenState(1);
				HitTheBeavers.midlet.callGameCanvas();
			} else {
				showUploadForm();
			}
		}
		if (cmd == uploadCommand) {
			final String category = cgCategoryName.getString(cgCategoryName
					.getSelectedIndex());
			final String email = tfemailId.getString();
			final String lang = cgLanguage
					.getString(cgLanguage.getSelectedIndex());
			// The request runs on its own thread, so the form is not frozen while the server
			// answers, and to completion before the gauge is added, so the progress bar starts
			// only after the server has answered.
			new Thread() {
				public void run() {
					try {
						result = uploadSms(email, lang, smsString, category);
						uploadScreen.append(gaugeProgress);
						timer = new Timer();
						progressTask = new ProgressTask(SmsUploadScreen.this);
						// Ticks every second from now; ProgressTask shows the result alert once the
						// gauge is full.
						timer.scheduleAtFixedRate(progressTask, 0, 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	static Gauge getGaugeProgress(SmsUploadScreen instance) {
		return instance.gaugeProgress;
	}

	/**
	 * show alert box after uploading.
	 * 
	 * @param instance screen that shows the alert.
	 */
	static void showResultAlert(SmsUploadScreen instance) {
		// The progress timer is stopped here as well as its task: MicroEmulator's MIDlet timer
		// runs a periodic task again after the task has cancelled itself.
		instance.timer.cancel();
		// Both alerts stay up until Ok is pressed, which commandAction handles through resultOK.
		if ((instance.result.equalsIgnoreCase("done"))) {
			instance.alert = new Alert("CONFIRMATION");
			instance.alert.setType(AlertType.CONFIRMATION);
			instance.resultOK = new Command("Ok", Command.EXIT, 1);
			instance.alert.addCommand(instance.resultOK);
			instance.alert.setString("sms upload successfully");
			instance.alert.setTimeout(Alert.FOREVER);
			instance.alert.setCommandListener(instance);
			HitTheBeavers.display.setCurrent(instance.alert);
		} else if (!instance.result.equalsIgnoreCase("done")) {
			instance.alert = new Alert("CONFIRMATION");
			instance.alert.setType(AlertType.CONFIRMATION);
			instance.resultOK = new Command("Ok", Command.EXIT, 1);
			instance.alert.addCommand(instance.resultOK);
			instance.alert.setString("retry something went wrong..");
			instance.alert.setTimeout(Alert.FOREVER);
			instance.alert.setCommandListener(instance);
			HitTheBeavers.display.setCurrent(instance.alert);
		}
	}
}
