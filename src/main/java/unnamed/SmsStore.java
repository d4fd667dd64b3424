/*
 * Wraps the MIDP RecordStore for the app's stores, where each record is a sequence of strings
 * written with writeUTF and read back in the same order. Message records have five fields (id,
 * text, status, language, contributor), and category records have six (name, URL, count, status
 * and two more). On the normal path, every method opens the shared static recordStore, walks
 * record IDs 1 to getNumRecords and closes it. That walk matches the stores because the code here
 * only adds or replaces records. Results come back as return values or through the static
 * enabledNames, disabledNames and rowTable, and RecordStore and I/O errors are printed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SmsStore implements RecordComparator {
	
	private static RecordStore recordStore;
	/**
	 * Filled by loadNames with the first fields of records whose status is "1". It must already
	 * hold a Vector, because loadNames only adds to it or overwrites it.
	 */
	public  static Vector enabledNames;
	/**
	 * The counterpart of enabledNames for status "0", and it likewise must be set before loadNames
	 * runs.
	 */
	public  static Vector disabledNames;
	
	/**
	 * Built by loadTable. Row i holds the second and fifth fields of record i+1, which SmsScreen
	 * shows as the message text and copies to favorites.
	 */
	static String rowTable[][];
	
	
	/**
	 * Rewrites the first record whose second field equals details ignoring case, keeping its other
	 * fields and putting status in the third. It reads five fields, so shorter records are
	 * skipped, and with no match the store is closed unchanged.
	 */
	public static void updateStatus(String storeName,String details ,String status)
    {
      int i = 1;
      try
      {
        recordStore = RecordStore.openRecordStore(storeName, true);
        while(i <= recordStore.getNumRecords())
         {
         ByteArrayInputStream inputStream 
                 = new ByteArrayInputStream(recordStore.getRecord(i));
         DataInputStream dataInput = new DataInputStream(inputStream);
         try
         {
          String id = dataInput.readUTF();
          String text = dataInput.readUTF();
          String oldStatus = dataInput.readUTF();
          String language = dataInput.readUTF();
          String contributor = dataInput.readUTF();
          if(text.equalsIgnoreCase(details)){
        	  ByteArrayOutputStream outputStream = 
        		  new ByteArrayOutputStream();
        	  DataOutputStream dataOutput = 
        		  new DataOutputStream(outputStream);
        	  dataOutput.writeUTF(id);
        	  dataOutput.writeUTF(text);
        	  dataOutput.writeUTF(status);
        	  dataOutput.writeUTF(language);
        	  dataOutput.writeUTF(contributor);
        	  byte[] data = outputStream.toByteArray();
        	  recordStore.setRecord(i, data, 0, data.length);
        	  // The store is closed here as well because the return below skips the close after
        	  // the loop.
        	  recordStore.closeRecordStore();
          return ;
         }
          i++;
          }

         catch (EOFException ex)
         {
           ex.printStackTrace();
           // A record with fewer fields is skipped.
           i++;
         }
       }
        recordStore.closeRecordStore();
      }

     catch (RecordStoreException ex)
     {
       ex.printStackTrace();
     }
     catch (IOException ex)
     {
      ex.printStackTrace();
     }
    }
	/**
	 * Works like updateStatus but on six-field records: the match is on the first field, and field
	 * is written as the fourth, which loadNames reads as the status. A record with only five
	 * fields raises EOFException at the sixth read and is skipped.
	 */
	public static void updateField(String storeName,String details ,String field)
    {
      int i = 1;
      try
      {
        recordStore = RecordStore.openRecordStore(storeName, true);
        while(i <= recordStore.getNumRecords())
         {
         ByteArrayInputStream inputStream 
                 = new ByteArrayInputStream(recordStore.getRecord(i));
         DataInputStream dataInput = new DataInputStream(inputStream);
         try
         {
          String id = dataInput.readUTF();
          String url = dataInput.readUTF();
          String smsCount = dataInput.readUTF();
          String oldStatus = dataInput.readUTF();
          String fifth = dataInput.readUTF();
          String sixth = dataInput.readUTF();
          if(id.equalsIgnoreCase(details)){
        	  ByteArrayOutputStream outputStream = 
        		  new ByteArrayOutputStream();
        	  DataOutputStream dataOutput = 
        		  new DataOutputStream(outputStream);
        	  dataOutput.writeUTF(id);
        	  dataOutput.writeUTF(url);
        	  dataOutput.writeUTF(smsCount);
        	  dataOutput.writeUTF(field);
        	  dataOutput.writeUTF(fifth);
        	  dataOutput.writeUTF(sixth);
        	  byte[] data = outputStream.toByteArray();
        	  recordStore.setRecord(i, data, 0, data.length);
        	  recordStore.closeRecordStore();
          return ;
         }
          i++;
          }

         catch (EOFException ex)
         {
           ex.printStackTrace();
           // A record with fewer fields is skipped.
           i++;
         }
       }
        recordStore.closeRecordStore();
      }

     catch (RecordStoreException ex)
     {
       ex.printStackTrace();
     }
     catch (IOException ex)
     {
      ex.printStackTrace();
     }
    }
	/**
	 * Load the names from a specified database into two vector. enabledNames vector will contain
	 * the names stored in the database where status field =1 and
	 * disabledNames vector will have the names stored
	 * in the database where status field =0.
	 *  Based on the value of flag, each record from database will be added to vector or
	 *  will replace an existing element of the vector.
	 */
	public static void loadNames(String storeName,int flag)
	{
		// The next positions to overwrite in enabledNames and disabledNames for flags 1 and 2.
		int count1=0,count2 = 0;
		int i = 1;
		try{
			recordStore = RecordStore.openRecordStore(storeName,true);
			while(i <= recordStore.getNumRecords())
	         {
	         ByteArrayInputStream inputStream = 
	        	 new ByteArrayInputStream(recordStore.getRecord(i));
	         DataInputStream dataInput = 
	        	 new DataInputStream(inputStream);
	         try {
	          String id = dataInput.readUTF();
	          String url = dataInput.readUTF();
	          String no_of_sms = dataInput.readUTF();
	          String status = dataInput.readUTF();
	          String lang = dataInput.readUTF();
	          String nofoflangua = dataInput.readUTF();
	          // Flag 0 appends to both vectors. A status other than "1" or "0" lands in neither,
	          // and a flag outside 0 to 2 reads the records without storing them.
	          if(flag==0){
	        	  if(status.equalsIgnoreCase("1")== true){
	        		  enabledNames.addElement(id);
	        	  }
	        	  if(status.equalsIgnoreCase("0")== true){
	        		  disabledNames.addElement(id);
	        	  }
	          }
	          else if(flag==1){
	        	  // Flag 1 overwrites enabledNames from index 0 while still appending to
	        	  // disabledNames, growing the vector when it holds fewer elements. Flag 2 does the
	        	  // reverse.
	        	  if(status.equalsIgnoreCase("1")== true){
	        		  // With enabledNames holding [a, b, c] and enabled records x then y, flag 1
	        		  // leaves [x, y, c], because elements past the last overwrite stay. A shorter
	        		  // vector is first grown by setSize so that setElementAt stays in range.
	        		  if(count1 >= enabledNames.size()) enabledNames.setSize(count1 + 1);
	        		  enabledNames.setElementAt(id,count1++);
	        	  }
	        	  if(status.equalsIgnoreCase("0")== true){
	        		  disabledNames.addElement(id);
	        	  }  		  
	          }
	          else if(flag==2){
	        	  if(status.equalsIgnoreCase("1")== true){
	        		  enabledNames.addElement(id);
	        	  }
	        	  if(status.equalsIgnoreCase("0")== true){
	        		  if(count2 >= disabledNames.size()) disabledNames.setSize(count2 + 1);
	        		  disabledNames.setElementAt(id,count2++);
	        	  }  
	          		
	          }
	          i++;
	         }
	         catch (EOFException ex) {
	        	 ex.printStackTrace();
	        	 // A record with fewer fields is skipped.
	        	 i++;
	         }
	         
	     }
			recordStore.closeRecordStore();
	 }
		
		catch (RecordStoreException ex)
	     {
			ex.printStackTrace();
	     }
	     catch (IOException ex)
	     {
	    	 ex.printStackTrace();
	     }
	}
	
	/**
	 * To load two columns from the database into a two dimensional array.
	 * 
	 * rowTable[i][0] contains the second field of record i+1 and
	 * rowTable[i][1] contains its fifth field.
	 * 
	 * @param storeName
	 * @param count
	 */
	public static void loadTable(String storeName,int count)
	{
		
		// There is one row per record plus one, and record i fills row i - 1. So count must be at
		// least the record count minus one; otherwise an ArrayIndexOutOfBoundsException propagates
		// to the caller.
		rowTable = new String[count+1][2];
		int i = 1;
		try{
			recordStore = RecordStore.openRecordStore(storeName,true);
			while(i <= recordStore.getNumRecords())
	         {
	         ByteArrayInputStream inputStream = 
	        	 new ByteArrayInputStream(recordStore.getRecord(i));
	         DataInputStream dataInput = 
	        	 new DataInputStream(inputStream);
	         try {
	          String id = dataInput.readUTF();
	          String url = dataInput.readUTF();
	          String no_of_sms = dataInput.readUTF();
	          String status = dataInput.readUTF();
	          String lang = dataInput.readUTF();
	          	// The row index follows the record ID, so a skipped short record leaves its row
	          	// null rather than shifting later rows.
	          	rowTable[i - 1][0] = url;
	          	rowTable[i - 1][1] = lang;
	          	i++;
	         }
	         catch (EOFException ex) {
	        	 ex.printStackTrace();
	        	 // A record with fewer fields is skipped.
	        	 i++;
	         }
	         
	     }
			recordStore.closeRecordStore();
	 }
		
		catch (RecordStoreException ex)
	     {
			ex.printStackTrace();
	     }
	     catch (IOException ex)
	     {
	    	 ex.printStackTrace();
	     }
	}
	
	/**
	 * countDisabled counts the records whose status field (the third field) is 0.
	 * 
	 * @param storeName
	 * @return the number of records with status 0
	 */
	public static int countDisabled(String storeName){
		int disabledCount=0;
		int i = 1;
		try{
			recordStore = RecordStore.openRecordStore(storeName,true);
			while(i <= recordStore.getNumRecords()){
	         ByteArrayInputStream inputStream = 
	        	 new ByteArrayInputStream(recordStore.getRecord(i));
	         DataInputStream dataInput = 
	        	 new DataInputStream(inputStream);
	         try {
	          String cat = dataInput.readUTF();
	          String catNo = dataInput.readUTF();
	          String status = dataInput.readUTF();
	          String catSize = dataInput.readUTF();
	          String click_count = dataInput.readUTF();
	          // Only records with at least five fields are counted. For a message record, the
	          // third field is its status.
	          if(status.equalsIgnoreCase("0")==true)
	          {
	        	  disabledCount++;
	          }
	          i++;
	         } 
	         catch (EOFException ex) {
	         ex.printStackTrace();
	         // A record with fewer fields is skipped.
	         i++;
	         }
	         
	     }
			recordStore.closeRecordStore();
	 }
		catch (RecordStoreException ex)
	     {
			ex.printStackTrace();
	     }
	     catch (IOException ex)
	     {
	    	 ex.printStackTrace();
	     }
		return disabledCount;
	}
	
	/**
	 * the function will find and return the category no. of a particular category name.
	 * 
	 * 
	 * @param catName
	 * @return the category no., or 0 if the category is not found
	 */
	
	public static int findCategoryNo(String catName){
		// Searches the fixed "categories" store for the first record whose first field equals
		// catName ignoring case and parses its third field, which importCategories fills from "no
		// of sms". Records need six fields to be read. A non-numeric third field throws
		// NumberFormatException to the caller, and no match returns 0.
		int categoryNo = 0;
		int i=1;
		
		try{
			recordStore = RecordStore.openRecordStore("categories",true);
			while(i <= recordStore.getNumRecords()){
				ByteArrayInputStream inputStream = new ByteArrayInputStream(
						recordStore.getRecord(i));
				DataInputStream dataInput = new DataInputStream(inputStream);
				try {
					String category = dataInput.readUTF();
					String catUrl = dataInput.readUTF();
					String catNo = dataInput.readUTF();
					String catStatus = dataInput.readUTF();
					String catSize = dataInput.readUTF();
					String x = dataInput.readUTF();
					if(category.equalsIgnoreCase(catName)==true){
						categoryNo = Integer.parseInt(catNo);
						break;
					}
					i++;
				}
				catch (EOFException ex) {
					ex.printStackTrace();
					// A record with fewer fields is skipped.
					i++;
				}
			}
			recordStore.closeRecordStore();
		}
		catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}	
		return categoryNo;		
	}
	
	/**This function will read the first record of the given store.
	 * It will read the first three fields of that record and
	 * return them in the form of array
	 * 
	 * @param storeName
	 * @return an array of four whose first three elements hold the fields read
	 */
public static String[] readFirstRecord(String storeName){
		// The array has four slots but only three are filled, so data[3] is always null, and an
		// empty store returns all nulls. Both paths leave the loop after the first record, so
		// later records are never read and a short first record leaves later slots null.
		String[] data = new String[4];
		int i= 1;
		try{
	    	 recordStore = RecordStore.openRecordStore(storeName,true);
	      while(i <= recordStore.getNumRecords())
	         {

	         ByteArrayInputStream inputStream = new ByteArrayInputStream(recordStore.getRecord(i));
	         DataInputStream dataInput = new DataInputStream(inputStream);

	         try
	         {
	          data[0] = dataInput.readUTF();
	          data[1] = dataInput.readUTF();
	          data[2] = dataInput.readUTF();
	        	  i++;
	        	  break;
	         }
	         catch (EOFException e)
	         {
				e.printStackTrace();
				// Only the first record is read, even when it is short.
				break;
	         }

	       }
	      recordStore.closeRecordStore();
	     }catch (RecordStoreException e)
	     {
			e.printStackTrace();
	}catch (IOException e)
	{
		e.printStackTrace();
	}
	return data;
		
	}
	/**
	 * Writes email and the two languages as one record, in the order readFirstRecord returns them
	 * as data[0] to data[2]. Returns "ok", or the RecordStoreException message when the store
	 * can't be written.
	 */
	public static String saveFirstRecord(String storeName, String email, String language1, String language2)
	{
       ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try
        {
            dos.writeUTF(email);
            dos.writeUTF(language1);
            dos.writeUTF(language2);
            
        }
        catch (Exception e)
        {
        	// A write error is only printed, and whatever bytes were written are still stored.
        	e.printStackTrace();
        }
        byte[] b = baos.toByteArray();

        try
        {
        	
            recordStore = RecordStore.openRecordStore(storeName, true);
            // The store keeps one record: a later call replaces it, so readFirstRecord reads it.
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, b, 0, b.length);
            } else {
                recordStore.addRecord(b, 0, b.length);
            }
            recordStore.closeRecordStore();
        	
            
        }
        catch (RecordStoreException e)
        {
        	
        	return e.getMessage();
        }
        
    return "ok";
}
	/**
	 * Appends a new record on every call, so a repeated call stores a duplicate. Fields are
	 * written in parameter order whatever their names; SmsImporter passes id, text, status "0",
	 * language and contributor. Returns "ok" or the RecordStoreException message.
	 */
	public static String addFiveFieldRecord(String storeName, String name, String reported, String mask,
		 String language, String points)
{
   ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try
    {
        dos.writeUTF(name);
        dos.writeUTF(reported);
        dos.writeUTF(mask);
        dos.writeUTF(language);
        dos.writeUTF(points);
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
    byte[] b = baos.toByteArray();

    try
    {
    	
        recordStore = RecordStore.openRecordStore(storeName, true);
        recordStore.addRecord(b, 0, b.length);
        recordStore.closeRecordStore();
    	
        
    }
    catch (RecordStoreException e)
    {
    	
    	return e.getMessage();
    }
    
return "ok";
}	
	
/**
 * Appends six fields in parameter order; importCategories passes name, URL, message count, status,
 * "0" and "10". Success returns an empty string, and failure returns the RecordStoreException
 * message.
 */
public static String addSixFieldRecord(String storeName, String name, String reported, String mask,
 String language,String points, String points2)
{
   ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try
    {
        dos.writeUTF(name);
        dos.writeUTF(reported);
        dos.writeUTF(mask);
        dos.writeUTF(language);
        dos.writeUTF(points);
        dos.writeUTF(points2);
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
    byte[] b = baos.toByteArray();

    try
    {
    	
        recordStore = RecordStore.openRecordStore(storeName, true);
        recordStore.addRecord(b, 0, b.length);
        recordStore.closeRecordStore();
    	
        
    }
    catch (RecordStoreException e)
    {
    	
    	return e.getMessage();
    }
    
	return "";
}
/**
 * Returns the record count of databaseName, creating the store if it is absent. An open failure
 * leaves the result at 0.
 */
public static int countRecords(String databaseName){
	int length =0;
	try{
		recordStore = RecordStore.openRecordStore(databaseName,true);
		length = recordStore.getNumRecords();
	}
	catch(RecordStoreException rserr){
		
	}
	finally
	{
		try {
			recordStore.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	return length;
}    
	public  int compare(byte[] rec1, byte[] rec2) {

		
		// Returns FOLLOWS for every pair, so the result never depends on the bytes compared.
		return RecordComparator.FOLLOWS;
	}
}
