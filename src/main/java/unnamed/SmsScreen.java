/*
 * Shows one stored message in a scrolling text area under a title bar, with a row of five buttons
 * below it. showSms picks a row of SmsStore.rowTable, builds a new TextScroller for its text and
 * sets that record's status to "1". It must run before paint, handleKey or updateFrame, because
 * they use the scroller. Keys move the highlight across the buttons and pointer taps pick one
 * directly. Both go through activateSelected, which steps to the previous or next message, adds to
 * the favorites store, changes screen state or passes the text to SmsComposer.showEditor, and each
 * time increments MainCanvas.pendingState.
 */
package unnamed;

import com.dortavex.template.AppConstants;
import com.dortavex.template.HitTheBeavers;
import com.dortavex.template.TextScroller;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SmsScreen implements CommandListener{
 private Image messageBaseImage;
 private Image buttonImage;
 private Image boxImage;
 /**
  * The row of SmsStore.rowTable shown now, and the position used when wrapping to the previous or
  * next message.
  */
 private int smsIndex;
 private SmsStore store;
 private String categoryName;
 private SmsComposer smsSender;
 private TextScroller scroller;
 /**
  * The highlighted button, kept in the range 1 to 5 by handleKey and handlePointer.
  */
 private int selectedButton;
 private Alert confirmAlert;
 private Command okCommand;
 /**
  * Counts updateFrame calls so the text scrolls only on every tenth one.
  */
 private int frameCounter;
 public SmsScreen() {
  selectedButton = 1;
  // Each image is scaled against the screen size. An exception is only printed, and it leaves
  // every image after the failing one unset.
  try {
   messageBaseImage = Image.createImage("/res/game/msgBase.png");
   messageBaseImage = ImageUtil.resize(messageBaseImage, ImageUtil.scaleDimension(CategoryGridScreen.screenWidth, 100),ImageUtil.scaleDimension(CategoryGridScreen.screenHeight, 62));
   buttonImage = Image.createImage("/res/game/buttom.png");
   buttonImage = ImageUtil.resize(buttonImage, ImageUtil.scaleDimension(CategoryGridScreen.screenWidth, 100),ImageUtil.scaleDimension(CategoryGridScreen.screenHeight, 13));
   boxImage = Image.createImage("/res/game/box.png");
   boxImage = ImageUtil.resize(boxImage, ImageUtil.scaleDimension(CategoryGridScreen.screenWidth, 20),ImageUtil.scaleDimension(CategoryGridScreen.screenHeight, 13));
  }
  catch (Exception e) {
   e.printStackTrace();
  }
  store = new SmsStore();
  smsSender = new SmsComposer();
 }
 
 public void paint(Graphics g) {
  g.drawImage(CategoryGridScreen.topBarImage, 0, MainCanvas.instance.overlay.getY(), Graphics.TOP|Graphics.LEFT);
  g.setColor(0xffffff);
  // The title bar uses the first label that matches categoryName ignoring case. The label "adult"
  // is shown as "Funny-sms", though the centring still uses the width of the label plus "-sms".
  for(int i = 0; i<AppConstants.categoryLabels.length; i++){
   if((AppConstants.categoryLabels[i]).equalsIgnoreCase(categoryName)){
   Font font = g.getFont();
   int fontWidth = font.stringWidth(AppConstants.categoryLabels[i] + "-sms");
   if(AppConstants.categoryLabels[i].equalsIgnoreCase("adult")){
    g.drawString("Funny-sms", +(CategoryGridScreen.screenWidth/2-fontWidth/2),
      MainCanvas.instance.overlay.getY() + (CategoryGridScreen.topBarImage.getHeight()/8)-2, 0);
   }
   else{
    g.drawString(AppConstants.categoryLabels[i] + "-sms", CategoryGridScreen.screenWidth/2-fontWidth/2,
     MainCanvas.instance.overlay.getY() + (CategoryGridScreen.topBarImage.getHeight()/8)-2, 0);
   }
   break;
  }
  }
  g.drawImage(buttonImage, 0, (MainCanvas.instance.overlay.getY()) +(messageBaseImage.getHeight()) +
    (CategoryGridScreen.topBarImage.getHeight()), 0);
  // The highlight box sits over the selected slot at x = (selectedButton - 1) times the box width,
  // so with a 48-pixel box, button 3 is drawn at x 96.
  if(selectedButton==1){
   g.drawImage(boxImage, 0, MainCanvas.instance.overlay.getY() + (messageBaseImage.getHeight()) +
     (CategoryGridScreen.topBarImage.getHeight()), 0);
     }else if(selectedButton==2){
   g.drawImage(boxImage, boxImage.getWidth(), MainCanvas.instance.overlay.getY() +
     (messageBaseImage.getHeight()) + (CategoryGridScreen.topBarImage.getHeight()),0);     
     }else if(selectedButton ==3){
      g.drawImage(boxImage, 2*boxImage.getWidth(), MainCanvas.instance.overlay.getY() +
        (messageBaseImage.getHeight()) +(CategoryGridScreen.topBarImage.getHeight()), 0);      
     }else if(selectedButton==4){
      g.drawImage(boxImage, 3*boxImage.getWidth(), 
        MainCanvas.instance.overlay.getY() + (messageBaseImage.getHeight()) +
      (CategoryGridScreen.topBarImage.getHeight()), 0);      
     }else if(selectedButton==5){
      g.drawImage(boxImage, 4*boxImage.getWidth(), MainCanvas.instance.overlay.getY() + (messageBaseImage.getHeight()) +
        (CategoryGridScreen.topBarImage.getHeight()), 0);      
     }
  g.drawImage( messageBaseImage, 0,MainCanvas.instance.overlay.getY() + (CategoryGridScreen.topBarImage.getHeight())+5,0);
  g.setColor(0xffffff);
  g.drawString("By: Anonymous", 10,MainCanvas.instance.overlay.getY() +(messageBaseImage.getHeight())+
    (CategoryGridScreen.topBarImage.getHeight()+2), Graphics.BOTTOM | Graphics.LEFT);
  scroller.paint(g);
  // Restores a full-screen clip so later drawing is not limited by any clip that scroller.paint
  // left.
  g.setClip(0,0,CategoryGridScreen.screenWidth,CategoryGridScreen.screenHeight);
 }
 
 /**
  * Each call replaces the scroller. Its height is the screen height less four button heights less
  * 5, so a 320-pixel screen with 40-pixel buttons gives 155. The text comes from column 0 of
  * rowTable. updateStatus then sets status "1" on the record in store categoryName whose text
  * matches it.
  */
 public void showSms(int position, String categoryName) {
  this.categoryName = categoryName;
  smsIndex = position;
  scroller = new TextScroller();
  int originY = CategoryGridScreen.screenHeight- (buttonImage.getHeight() * 4);
  scroller.setSize(ImageUtil.scaleDimension(CategoryGridScreen.screenWidth, 85),originY-5);
  scroller.setPosition(ImageUtil.scaleDimension(CategoryGridScreen.screenWidth, 5),MainCanvas.instance.overlay.getY()+ CategoryGridScreen.topBarImage.getHeight() + 10);
  scroller.setText(store.rowTable[smsIndex][0]);
  store.updateStatus(categoryName, store.rowTable[smsIndex][0], "1");
 }
 protected void handlePointer(int x, int y) {
  // Buttons are hit-tested in columns one box wide, starting at x 0, on the row that paint draws.
  // The bounds are strict, so a tap exactly on a column edge matches no button. With a 48-pixel
  // box, x 100 falls between 96 and 144 and selects button 3.
  int yPos = MainCanvas.instance.overlay.getY()+(messageBaseImage.getHeight()) + (CategoryGridScreen.topBarImage.getHeight());
  if((x>0 && x < boxImage.getWidth())&&(y>yPos && y<yPos+boxImage.getHeight())){
   selectedButton = 1;
   activateSelected();
  }
  if((x>boxImage.getWidth() && x < (2*boxImage.getWidth()) )&&(y>yPos && y<yPos+boxImage.getHeight())){
   selectedButton = 2;
   activateSelected();
  }
  if((x>(2*boxImage.getWidth()) && x < (3*boxImage.getWidth()) )&&(y>yPos && y<yPos+boxImage.getHeight())){
   selectedButton = 3;
   activateSelected();
  }
  if((x>(3*boxImage.getWidth()) && x < (4*boxImage.getWidth()))&&(y>yPos && y<yPos+boxImage.getHeight())){
   selectedButton = 4;
   activateSelected();
  }
  if((x>(4*boxImage.getWidth()) && x < (5*boxImage.getWidth()) )&&(y>yPos && y<yPos+boxImage.getHeight())){
   selectedButton = 5;
   activateSelected();
  }
 }
 protected void handleKey(int keyCode) {
  if(keyCode == -1){
   scroller.scrollUp();
  }
  if(keyCode == -2){
   scroller.scrollDown();
  }
  // Codes -3 and -4 move the highlight left or right, wrapping from 1 to 5 and from 5 to 1. Codes
  // -1 and -2 only scroll.
  if(keyCode == -3){
   if(selectedButton == 1)
   {
    selectedButton = 5;
   }
   else{
    selectedButton -= 1;
   }
  }
  if(keyCode == -4){
   if(selectedButton==5){
    selectedButton = 1;
   }
   else{
    selectedButton += 1;
   }
  }
  if(keyCode==Canvas.KEY_NUM5||keyCode==-6){
   activateSelected();
  }
 }
 private void activateSelected() {
  if(selectedButton == 1){
        MainCanvas.pendingState ++;
        // Previous wraps to the last record: with 10 records, index 0 goes to 9.
        if(smsIndex == 0)
        {
  	 showSms(store.countRecords(categoryName)-1, categoryName);
        }
        else
        {
        	 showSms(smsIndex-1, categoryName);
        }
  	}
  else if(selectedButton == 2){
   MainCanvas.pendingState ++;
   // Copies the current text and its rowTable column 1 value into the favorites store with fixed
   // id "1", status "0" and language "hindi". The alert appears only when the add returns "ok",
   // and its Ok command is handled in commandAction.
   String status = store.addFiveFieldRecord("favorites", "1",
     store.rowTable[smsIndex][0], "0", "hindi", store.rowTable[smsIndex][1]);
   if(status.equalsIgnoreCase("ok")== true){
                confirmAlert = new Alert("CONFIRMATION");
                confirmAlert.setType(AlertType.CONFIRMATION);
                
                okCommand = new Command("Ok", Command.EXIT, 1);
                confirmAlert.addCommand(okCommand);
                confirmAlert.setString("sms add successfully");
                confirmAlert.setTimeout(Alert.FOREVER);
                confirmAlert.setCommandListener(this);
                HitTheBeavers.display.setCurrent(confirmAlert);
            }
  }
  else if(selectedButton ==3){
   MainCanvas.pendingState ++;
   MainCanvas.instance.setScreenState(1);
  }
  else if(selectedButton==4){
   MainCanvas.pendingState ++;
   smsSender.showEditor(store.rowTable[smsIndex][0]);
  }
  else if(selectedButton==5){
   MainCanvas.pendingState ++;
   // Next wraps to the start: with 10 records, index 9 goes to 0.
   if(store.countRecords(categoryName) == smsIndex+1){
    showSms(0, categoryName);
   }
   else{
    showSms(smsIndex+1, categoryName);
   }
  }
 }
 protected void updateFrame(int deltaTime) {
  // The argument is compared with half the screen height. Below it the text scrolls down,
  // otherwise it scrolls up, and in both cases only when frameCounter is a multiple of 10.
  if((CategoryGridScreen.screenHeight/2)>deltaTime){
   System.out.println("i m here");
   
   if((frameCounter % 10) ==0){
    scroller.scrollDown();
    }
   
  }else
  {
   System.out.println("i m here");
   if((frameCounter % 10) ==0){
    scroller.scrollUp();
    }
  }frameCounter++;
 }

 public void commandAction(Command c, Displayable d) {
  // Only the confirmation alert's Ok command acts: it sets screen state 4 and then calls
  // callGameCanvas.
  if(c==okCommand){
   MainCanvas.instance.setScreenState(4);
   HitTheBeavers.midlet.callGameCanvas();
  }
  
 
 }
}
