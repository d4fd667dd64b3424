package unnamed;

import java.util.TimerTask;

/**
 * This class is responsible to update the progress bar.
 * 
 * 
 */
final class ProgressTask extends TimerTask {

    /**
     * The smsupload.
     */
	private final SmsUploadScreen smsupload;

    /**
     * Creates the task for the given upload screen.
     * 
     * @param smsupload screen whose progress bar is updated
     */
    ProgressTask(SmsUploadScreen smsupload) {
        this.smsupload = smsupload;
    }

    /**
     * Increases the <code>Gauge</code> value after every one second.
     */
    public final void run() {
        // Starting at 1 of 20, the gauge fills after 19 ticks, so the alert appears on the 20th
        // run, about 19 seconds after scheduling.
        if (SmsUploadScreen.getGaugeProgress(this.smsupload).getValue() < SmsUploadScreen.getGaugeProgress(this.smsupload).getMaxValue()) {
            SmsUploadScreen.getGaugeProgress(this.smsupload).setValue(SmsUploadScreen.getGaugeProgress(this.smsupload).getValue() + 1);
            return;
        }
        SmsUploadScreen.getGaugeProgress(this.smsupload).setLabel("process Complete!");
        SmsUploadScreen.showResultAlert(this.smsupload);
        // Cancelling keeps the timer from showing the alert again every second.
        cancel();
    }
}
