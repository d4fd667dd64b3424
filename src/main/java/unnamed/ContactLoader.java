package unnamed;

import com.dortavex.template.HitTheBeavers;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMList;

/**
 * Reads every contact list on a background thread that the constructor starts, collecting into the
 * static vectors names and numberValues.
 */
public final class ContactLoader implements Runnable {

    private PIM pim;

    private PIMList pimList;

    private Contact contact = null;

    private Enumeration items;

    private String[] numbers;

    private String numbersText = "";

    private String namesText = "";

    static Vector names;

    static Vector numberValues;

    private Thread worker = null;

    /**
     * Each construction replaces both static vectors, dropping earlier results. Readers see them
     * fill while the worker runs. The midlet argument is not read.
     */
    public ContactLoader(HitTheBeavers midlet){
        names = new Vector();
        numberValues = new Vector();
        pim = PIM.getInstance();
        worker = new Thread(this);
        worker.start();

    }

    public final void run() {
        try
        {
            String[] addressBooks = pim.listPIMLists(PIM.CONTACT_LIST);// names of the contact lists on the phone

            for (int i = 0; i < addressBooks.length; i++)
            {
                try
                {
                    // A list that fails to open is skipped.
                    pimList = pim.openPIMList(PIM.CONTACT_LIST, PIM.READ_WRITE, addressBooks[i]);// open each contact list
                }
                catch (Exception ex)
                {
                    System.out.println("somthing went wrong");
                    continue;
                }

                try
                {
                    items = pimList.items();// all contacts of the list
                }
                catch (Exception ex)
                {

                }
                while (items.hasMoreElements())
                {
                    contact = (Contact) items.nextElement();
                    // A contact lacking a name or a number is passed over, so that the two vectors
                    // stay in step.
                    if (contact.countValues(105) == 0 || contact.countValues(115) == 0)
                    {
                        continue;
                    }
                    try
                    {
                        // Values of field 105 go to numberValues, and values of field 115 go to
                        // names.
                        int field = 105;// formatted name field
                        if (pimList.isSupportedField(field)
                                && contact.countValues(field) > 0)
                        {
                            // Only the first value of each field is kept, and a contact lacking
                            // the field adds nothing.
                            numbersText += contact.getString(field, 0) + "\r\n";// first value of the field
                            numberValues.addElement(contact
                                    .getString(field, 0));
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    contact.countValues(115);
                    try
                    {
                        int field = 115;// telephone field
                        if (pimList.isSupportedField(field)
                                && contact.countValues(field) > 0)
                        {
                            namesText += contact.getString(field, 0) + "\r\n";// first value of the field
                            names.addElement(contact.getString(field, 0));
                        }
                    }
                    catch (Exception e)
                    {
                    }

                }
                pimList.close();
            }
        }
        catch (Exception ex)
        {
            // Anything reaching here stops the scan, and entries collected so far remain.
            ex.getMessage();
        }

    }

    /**
     * Copies whatever numberValues holds at call time, so an unfinished scan gives a shorter array
     * and an empty one gives a zero-length array.
     */
    public final String[] getNumbers() {
        numbers = new String[numberValues.size()];
        for (int i = 0; i < numbers.length; i++)
        {
            numbers[i] = numberValues.elementAt(i).toString();
        }
        return numbers;
    }

}
