/*
 * Turns JSON text into records held by SmsStore. importSmses reads the "SMSes" entry as a string,
 * parses it again as an array and appends one five-field record per message to the store named by
 * filename. importCategories does the same with "categories" and appends six-field records to the
 * "categories" store. Both stop at the first JSONException, and records already written stay
 * stored.
 */
package unnamed;

/**
 * 
 * SmsImporter parses sms and category information in json format
 * and stores it in record stores.
 * 
 *
 */

public final class SmsImporter {
    
    public static String importSmses(String jsonString, String filename) {
        try { 
            // Parse the json text
            JSONObject jso = new JSONObject(jsonString);
            String jsonArray = jso.getString("SMSes");
            JSONArray jsa = new JSONArray(jsonArray);
            
            for (int i = 0; i < jsa.values.size(); i++) 
            { 
                JSONObject jsoTemp = jsa.getJSONObject(i);
                // Entries whose smsId is 0 are skipped, so they never reach the store.
                if (jsoTemp.getInt("smsId")!=0) {
                    // Fields go in the order id, text, status "0", language, contributor, which is
                    // the order SmsStore.updateStatus reads back.
                    SmsStore.addFiveFieldRecord(
                        filename,
                        Integer.toString(jsoTemp.getInt("smsId")),
                        jsoTemp.getString("smsText"),
                        "0",
                        jsoTemp.getString("language"),
                        jsoTemp.getString("smsContributor")
                        );
                }
            }
        } catch (JSONException ex) {
            return ex.getMessage();
        }
        return "ok";
    }
    
    public static void importCategories(String jsonString){

         try { 
             // Parse the json text
             JSONObject jso = new JSONObject(jsonString);
             String jsonArray = jso.getString("categories");
             JSONArray jsa = new JSONArray(jsonArray);
             
             for (int i = 0; i < jsa.values.size(); i++) 
             { 
                 int CatStatus;
                 
                 // The first six entries get status 1 and the rest get 0. With eight categories,
                 // indexes 0 to 5 are enabled and 6 and 7 are disabled, which SmsStore.loadNames
                 // then sorts into its two vectors.
                 if(i<6) CatStatus=1;
                 else CatStatus=0;
                 JSONObject jsoTemp = jsa.getJSONObject(i);
                 SmsStore.addSixFieldRecord(
                         "categories",
                         jsoTemp.getString("Name"),
                         jsoTemp.getString("Url"),
                         Integer.toString(jsoTemp.getInt("no of sms")),
                         new StringBuffer().append(CatStatus).toString(),
                         "0",
                         "10"
                         );
             }
         } catch (JSONException ex) {
             return;
         }

    }
}
